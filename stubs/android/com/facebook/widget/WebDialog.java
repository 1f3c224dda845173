/* Stand-in for the Facebook SDK's widget.WebDialog: a requests dialog that, shown, sends the request (kept in Request.sentRequests under a new id) and completes with that id. */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Session;

import java.util.concurrent.atomic.AtomicLong;

public class WebDialog {
    private static final AtomicLong nextRequestId = new AtomicLong(1000);

    private final Bundle parameters;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private WebDialog(Bundle parameters, OnCompleteListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void show() {
        final String requestId = String.valueOf(nextRequestId.incrementAndGet());
        Request.sentRequests.put(requestId, new Bundle(parameters));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("request", requestId);
                listener.onComplete(values, null);
            }
        });
    }

    public static class RequestsDialogBuilder {
        private final Bundle parameters;
        private OnCompleteListener listener;

        /**
         * The context and session are ignored: show displays nothing and always completes with a
         * new request id, never cancelled or failed, unlike the SDK's dialog, which the user
         * answers.
         */
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(parameters, listener);
        }
    }
}

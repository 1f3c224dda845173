/* Stand-in for the Facebook like view (MyLikeView): refreshing with no object to like reports an error bundle to its error listener. */
package com.facebook.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLikeView extends View {
    private Style style;
    private String objectId;
    private OnErrorListener onErrorListener;

    public enum Style {
        BUTTON
    }

    public interface OnErrorListener {
        void onError(Bundle errorBundle);
    }

    public MyLikeView(Context context) {
        super(context);
    }

    /** The like view here starts no activity, so no result is awaited. */
    public static boolean handleOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setLikeViewStyle(Style style) {
        this.style = style;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void refresh() {
        if (TextUtils.isEmpty(objectId) && onErrorListener != null) {
            try {
                Bundle error = new Bundle();
                error.putString("com.facebook.platform.status.ERROR_TYPE", new JSONObject()
                        .put("error_code", "100")
                        .put("error_reason", "invalid_object")
                        .put("error_description", "No object to like").toString());
                onErrorListener.onError(error);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

/* Stand-in for the Facebook SDK's Request: answers Graph reads from what the stand-in holds (the requests that requests dialogs sent, and the invitable friends, a list a test can add to). */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
    /** Invitable friends of the signed-in user: id to name. */
    public static final Map<String, String> invitableFriends = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Requests sent through requests dialogs: request id to the dialog's parameters. */
    public static final Map<String, Bundle> sentRequests = Collections.synchronizedMap(new LinkedHashMap<String, Bundle>());

    private final Session session;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this(session, graphPath, parameters, httpMethod, null);
    }

    /**
     * The parameters and httpMethod are ignored, so every request is answered as a GET by its
     * graph path alone.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Response executeAndWait(Request request) {
        if (request.session == null || !request.session.isOpened()) {
            return new Response(null, new FacebookRequestError("An active access token must be used."));
        }
        try {
            JSONObject json = new JSONObject();
            if ("me/invitable_friends".equals(request.graphPath)) {
                JSONArray data = new JSONArray();
                synchronized (invitableFriends) {
                    for (Map.Entry<String, String> friend : invitableFriends.entrySet()) {
                        data.put(new JSONObject().put("id", friend.getKey()).put("name", friend.getValue()));
                    }
                }
                json.put("data", data);
            } else if (sentRequests.containsKey(request.graphPath)) {
                Bundle sent = sentRequests.get(request.graphPath);
                json.put("id", request.graphPath);
                for (String key : sent.keySet()) {
                    json.put(key, sent.getString(key));
                }
            } else {
                return new Response(null, new FacebookRequestError("Unsupported get request: " + request.graphPath));
            }
            return new Response(new GraphObject(json), null);
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
    }

    /**
     * Runs the request on the calling thread and returns nothing, where the SDK returns a
     * RequestAsyncTask and runs the request in the background; only the callback is posted to the
     * main looper.
     */
    public void executeAsync() {
        final Response response = executeAndWait(this);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(response);
                }
            });
        }
    }
}

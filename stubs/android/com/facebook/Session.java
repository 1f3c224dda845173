/* Stand-in for the Facebook SDK's Session: signing in opens it with a token it makes for one user ("user.random"), by default
   always the same; an opened token is kept in the app's preferences, from which a new session loads it. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class Session implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TOKEN_CACHE = "facebook_token_cache";
    private static Session activeSession;
    private static final String DEFAULT_USER = "fb-user-1";
    private static String signInUser = DEFAULT_USER;
    private static boolean cancelNext;

    private transient Context context;
    private SessionState state;
    private String accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;
        private List<String> permissions;

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }
    }

    public Session(Context context) {
        this(context, null, null, true);
    }

    /** The application id and the token cache are the SDK's defaults here, so both are ignored. */
    public Session(Context context, String applicationId, Object tokenCachingStrategy, boolean loadTokensFromCache) {
        this.context = context.getApplicationContext();
        String cached = this.context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE).getString("token", null);
        if (loadTokensFromCache && cached != null) {
            accessToken = cached;
            state = SessionState.CREATED_TOKEN_LOADED;
        } else {
            state = SessionState.CREATED;
        }
    }

    /** A test's own call: the Facebook user that signs in from now on; null is the default user again. */
    public static void signInAs(String userId) {
        signInUser = userId == null ? DEFAULT_USER : userId;
    }

    /** A test's own call: the user cancels the next sign-in that asks them. */
    public static void cancelNextSignIn() {
        cancelNext = true;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens a new session from the cached token; without one it opens only if login UI is allowed. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        if (session.state != SessionState.CREATED_TOKEN_LOADED && !allowLoginUI) {
            return null;
        }
        setActiveSession(session);
        session.open(callback);
        return session;
    }

    /**
     * The request's activity and permissions are ignored: the session opens at once, where the SDK
     * shows sign-in asking for those permissions.
     */
    public void openForPublish(OpenRequest openRequest) {
        open(openRequest.callback);
    }

    /**
     * There is no state check, so opening a session that is already opened opens it again, where
     * the SDK throws UnsupportedOperationException.
     */
    private void open(final StatusCallback callback) {
        final Exception error;
        if (accessToken == null && cancelNext) {
            cancelNext = false;
            state = SessionState.CLOSED_LOGIN_FAILED;
            error = new FacebookOperationCanceledException("The user cancelled sign-in.");
        } else {
            if (accessToken == null) {
                accessToken = signInUser + "." + UUID.randomUUID();
            }
            state = SessionState.OPENED;
            error = null;
            context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE).edit().putString("token", accessToken).commit();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.call(Session.this, state, error);
                }
            });
        }
    }

    /** Sign-in here starts no activity, so no result is awaited. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "{Session state:" + state + "}";
    }
}

/*
 * Wraps the Facebook session API for the game center: logging in with read and publish
 * permissions, sending invitation requests through a web dialog, fetching invitable friends,
 * reading a request's data and placing a like button. The friend features first go through
 * checkLoginState. It reuses an opened active session, silently reopens a cached token, or starts
 * a publish login, and then reports to an OnLoginStateCheckedListener. startLogin serializes the
 * active session into shared preferences after a successful login, and keeps the earlier bytes in
 * lastSession so that a failed attempt can restore the former active session. The login, friend
 * and request entry points check hasFacebookSDK first, and logins only finish once activity
 * results are forwarded through onAcvitityResult.
 */
package com.zenlanor.gamecenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.init.InitialInfoManager;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo.ErrorType;
import com.zenlanor.gamecenter.sdk.friend.bean.FriendInfo;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaGetFriendsListCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaInviteFriendsCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.Object2Byte;
import com.zenlanor.gamecenter.sdk.thridlogin.OnLoginStateCheckedListener;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.widget.MyLikeView;
import com.facebook.widget.MyLikeView.OnErrorListener;
import com.facebook.widget.MyLikeView.Style;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtils {

    /**
     * Serves both as the SharedPreferences file name and as the key inside that file for the
     * serialized session string.
     */
    private static final String KEY_SESSION = "sessionbytes";

    /**
     * Holds the saved session bytes. startLogin reads them from preferences when a session is
     * already active and sets this to null otherwise. The login callback deserializes them to
     * restore the previous active session after a failed or tokenless login. The field is shared,
     * so a second startLogin before the first callback overwrites it.
     */
    private static byte[] lastSession = null;

    /**
     * Holds the most recent view built by initLikeButton; each call replaces it with a new view.
     */
    public static MyLikeView likeView;

    // 保存session，在登录失败时恢复

    public static class LikeResult
    {
        /**
         * Filled from the JSON in the like view's error bundle; a field whose key is missing stays
         * null.
         */
        public String error_code;

        public String error_reason;

        /**
         * human-readable explanation of error
         */
        public String error_description;
    }

    /**
     * Receives like view errors after initLikeButton has parsed them into a LikeResult.
     */
    public interface LikeResultListener
    {
        void onError(LikeResult likeResult);
    }
    /**
     * Checks the login state of the given platform and opens a Facebook
     * session when needed.
     * 
     * @param type
     *            The third platform type.
     * @param mActivity
     *            The current activity.
     * @param listener
     *            Notified of the login result.
     */
    private static void checkLoginState(final ThirdPlatformType type, Activity mActivity,final OnLoginStateCheckedListener listener) {
        // Only FaceBook is handled; any other platform type reports failure at once.
        switch (type) {
            case FaceBook:
                if (hasFacebookSDK()) {
                    // OPENED with a non-empty token counts as success; OPENED with an empty token,
                    // or CLOSED_LOGIN_FAILED, counts as failure. Other states are ignored, so the
                    // listener is called only when the flow reaches one of these states.
                    Session.StatusCallback statusCallback = new Session.StatusCallback() {
                        
                        public void call(Session session, SessionState state, Exception exception) {
                            CYLog.i("checkLoginState", "StatusCallback　call　state" + state);
                            if (state == SessionState.OPENED) {
                                if (!TextUtils.isEmpty(session.getAccessToken())) {
                                    listener.onLoginSuccess();
                                } else {
                                    listener.onLoginFail();
                                }
                            } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
                                listener.onLoginFail();
                            }
                        }
                    };
                    Session session = Session.getActiveSession();
                    
                    // With no active session, a fresh one is built for the activity; it becomes
                    // active only in the last branch below.
                    if(session == null){
                        session = new Session(mActivity);
                    }
                    
                    CYLog.i("checkLoginState", "getActiveSession" + session.getState()+"  session.isOpened()"+session.isOpened());
                    
                    // A session whose token was loaded from the cache is reopened without login UI
                    // (false), and the callback above decides success.
                    if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                        CYLog.i("checkLoginState", "session.getState　" + session.getState());
                        Session.openActiveSession(mActivity, false, statusCallback);
                    } else if (session.isOpened()) {
                        listener.onLoginSuccess();
                    } else {
                        CYLog.i("checkLoginState", "openForRead");
                        // The session is made active before opening, so that showDialog and
                        // inviteRequest, which read Session.getActiveSession(), use it once it
                        // opens.
                        Session.setActiveSession(session);
                        Session.OpenRequest mOpenRequest = new Session.OpenRequest(mActivity).setCallback(statusCallback);
                        mOpenRequest.setPermissions("email","read_stream","user_friends","publish_actions");
                        // Asks for read and publish permissions in one publish request; the
                        // outcome returns through onAcvitityResult and then the status callback.
                        session.openForPublish(mOpenRequest);
                    } 
                } else {
                    listener.onLoginFail();
                }
                break;
            default:
                listener.onLoginFail();
                break;
        }
    }

    /**
     * Stores the bytes as a String with commit, which writes synchronously; getLastSessionBytes
     * turns them back with getBytes.
     */
    private static void saveLastSessionBytes(Context context, byte[] sessionBytes) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SESSION, Context.MODE_PRIVATE);
        Editor editor = prefs.edit().putString(KEY_SESSION, (new String(sessionBytes)));
        editor.commit();
    }

    private static byte[] getLastSessionBytes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SESSION, Context.MODE_PRIVATE);
        // When nothing is stored, returns the bytes of the default string rather than null.
        return prefs.getString(KEY_SESSION, "").getBytes();
    }

    /**
     * Logs in to Facebook with read and publish permissions.
     * 
     * @param mActivity
     *            The current activity.
     * @param callback
     *            The third login callback bean.
     */
    public static void startLogin(final Activity mActivity, final JalnoRiaThirdLoginCallBack callback) {
        if (hasFacebookSDK()) {
            CYLog.i("startThirdLogin", "Session.getActiveSession()" + Session.getActiveSession());
            // The saved copy is kept as a fallback only when some session was already active;
            // otherwise there is nothing to restore.
            if (Session.getActiveSession() != null) {
                lastSession = getLastSessionBytes(mActivity);
            } else {
                lastSession = null;
            }
            // A new session replaces the active one, with token loading from the cache turned off
            // (false). Each call therefore starts a fresh login instead of reusing a cached token.
            Session session = new Session(mActivity, null, null, false);
            Session.setActiveSession(session);

            StatusCallback statusCallback = new Session.StatusCallback() {

                @Override
                public void call(Session session, SessionState state, Exception exception) {
                    CYLog.i("startThirdLogin", "StatusCallback　call　session" + session + " state" + state + " exception "
                            + exception);

                    // On OPENED with a token, the new active session is serialized into
                    // preferences for the next startLogin. The token is then returned with an
                    // empty secret.
                    if (state == SessionState.OPENED) {
                        if (!TextUtils.isEmpty(session.getAccessToken())) {
                            saveLastSessionBytes(mActivity, Object2Byte.object2Byte(Session.getActiveSession()));
                            callback.onComplete(new JalnoRiaThirdLoginResult(session.getAccessToken(), ""));
                        } else {
                            // OPENED without a token restores the previous session, if there is
                            // one, and reports the not-logged-in message.
                            if (lastSession != null) {
                                Session s = (Session) Object2Byte.byte2Object(lastSession);
                                Session.setActiveSession(s);
                                callback.onError(JalnoRiaController.sActivity
                                        .getString(R.string.jalnoria_thirdPlatformLoginUtil_facebookNotLogin));
                            }
                        }
                    } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
                        // Puts back the session that was active before this login, so other
                        // features keep using it after a failed attempt.
                        if (lastSession != null) {
                            CYLog.i("startThirdLogin", "CLOSED_LOGIN_FAILED　lastSession" + lastSession);
                            Session.setActiveSession((Session) Object2Byte.byte2Object(lastSession));
                        }

                        // A user cancel gets its own message; every other failure reports the
                        // not-logged-in message.
                        if (exception instanceof FacebookOperationCanceledException) {// 用户主动取消返回canceled
                            callback.onError(JalnoRiaController.sActivity
                                    .getString(R.string.jalnoria_thirdPlatformLoginUtil_requestCancelled));
                        } else {
                            callback.onError(JalnoRiaController.sActivity
                                    .getString(R.string.jalnoria_thirdPlatformLoginUtil_facebookNotLogin));
                        }
                    }
                }

            };

            Session.OpenRequest mOpenRequest = new Session.OpenRequest(mActivity).setCallback(statusCallback);
            mOpenRequest.setPermissions("email","read_stream","user_friends","publish_actions");
            // The result comes back through onAcvitityResult, which passes it to this session
            // because it is now the active one.
            session.openForPublish(mOpenRequest);
        } else {
            // Without the Facebook classes, the login is refused with the invalid-type message.
            callback.onError(JalnoRiaController.sActivity.getString(R.string.jalnoria_thirdPlatformLoginUtil_invalidType));
        }
    }

    /**
     * Forwards activity results to the active Facebook session and the like
     * view.
     */
    public static void onAcvitityResult(Activity currentActivity,
            int requestCode, int resultCode, Intent data) {
        if (hasFacebookSDK()) {
            // Only this request code is forwarded to the active session; the session's status
            // callback runs only after such a forward.
            if (64206 == requestCode
                    && Session.getActiveSession() != null) {
                Session.getActiveSession().onActivityResult(currentActivity, requestCode, resultCode,
                        data);
            }
            CYLog.e("MyLikeView", "handleOnActivityResult"+currentActivity+" "+data);
            // The like view receives every result, whatever the request code.
            MyLikeView.handleOnActivityResult(currentActivity, requestCode, resultCode, data);
        }
    }

    /**
     * Send message to friend.
     * 
     * @param context
     *            The current activity.
     * @param thirdPlatformType
     *            The platform type which will send message.
     * @param friendID
     *            The target friend who will receive the message.
     * @param data
     *            The user custom data.
     * @param callback
     *            The CallBack for sending message.
     */
    public static void sendMessage2Friend(final Activity context, final ThirdPlatformType thirdPlatformType,
            String friendID, final String data, final JalnoRiaInviteFriendsCallBack callback) {
        // The message is sent only after checkLoginState reports success; a failed check reports
        // NETWORK_ERROR with the not-logged-in message.
        OnLoginStateCheckedListener listener = new OnLoginStateCheckedListener() {
            @Override
            public void onLoginSuccess() {
                startGetMessage(thirdPlatformType, friendID, data, context, callback);
            }

            @Override
            public void onLoginFail() {
                callback.onError(new JalnoRiaFriendErrorInfo(JalnoRiaFriendErrorInfo.ErrorType.NETWORK_ERROR, 
                        JalnoRiaController.sActivity
                        .getString(R.string.jalnoria_thirdPlatformLoginUtil_facebookNotLogin)));
            }
        };
        checkLoginState(thirdPlatformType, context, listener);
    }

    /**
     * Shows the request dialog with the configured invitation message.
     * 
     * @param thirdPlatformType
     * @param friendID
     * @param data
     * @param context
     * @param callback
     */
    private static void startGetMessage(ThirdPlatformType thirdPlatformType, String friendID, String data, Context context,
            JalnoRiaInviteFriendsCallBack callback) {
        // The dialog text comes from InitialInfoManager for the given context, not from the
        // caller.
        String showMessage = InitialInfoManager.getInvitableShowMessage(context);
        showDialog(showMessage, friendID, data, context, callback);
    }

    /**
     * 
     * @param message
     * @param friendID
     * @param data
     * @param context
     * @param callback
     */
    private static void showDialog(String message, String friendID, String data, Context context, final JalnoRiaInviteFriendsCallBack callback) {
        // Needs an opened active session; without one, the callback gets SERVER_RETURN_ERROR with
        // the not-logged-in message.
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()){
            Bundle params = new Bundle();
            // Empty or null values are left out of the bundle, so the dialog gets only the keys
            // that have content.
            if (!TextUtils.isEmpty(message)) {
                params.putString("message", message);
            }
            if (!TextUtils.isEmpty(data)) {
                params.putString("data", data);
            }
            if (!TextUtils.isEmpty(friendID)) {
                params.putString("to", friendID);
            }
            
            WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(context, session, params))
                    .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                        @Override
                        public void onComplete(Bundle values, FacebookException error) {
                            CYLog.i("ThirdPlatformLoginUtil", "onComplete: Bundle" + values);
                            CYLog.i("ThirdPlatformLoginUtil", "onComplete: error" + error);
                            
                            // A cancel exception maps to USER_CANCELED and any other error to
                            // NETWORK_ERROR.
                            if (error != null) {
                                if (error instanceof FacebookOperationCanceledException) {
                                    callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.USER_CANCELED, JalnoRiaController.sActivity
                                            .getString(R.string.jalnoria_thirdPlatformLoginUtil_requestCancelled)));
                                } else {
                                    callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR, JalnoRiaController.sActivity
                                            .getString(R.string.jalnoria_network_error)));
                                }
                            } else {
                                // Handle a completed case.
                                final String requestId = values.getString("request");
                                // A completion without a "request" id counts as failure and
                                // reports SERVER_RETURN_ERROR with the cancelled message.
                                if (requestId != null) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR,
                                            JalnoRiaController.sActivity
                                            .getString(R.string.jalnoria_thirdPlatformLoginUtil_requestCancelled)));
                                }
                            }
                        }
                    }).build();
            requestsDialog.show();
        }else{
            callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.SERVER_RETURN_ERROR, JalnoRiaController.sActivity
                    .getString(R.string.jalnoria_thirdPlatformLoginUtil_facebookNotLogin)));
        }
            
    }

    /**
     * Get invitable friends from third platform.
     * 
     * @param mActivity
     *            The current activity.
     * @param mThirdPlatformType
     *            choose one platform type
     * @param callback
     *            the JalnoRiaGetFriendsListCallBack
     */
    public static void getInvitableFriends(final Activity mActivity, final ThirdPlatformType mThirdPlatformType,
            final JalnoRiaGetFriendsListCallBack callback) {
        // Any exception thrown while starting the check is reported as NETWORK_ERROR with its
        // message.
        try {
            if (hasFacebookSDK()) {
                OnLoginStateCheckedListener listener = new OnLoginStateCheckedListener() {      
                    @Override
                    public void onLoginSuccess() {
                        inviteRequest(callback);
                    }

                    @Override
                    public void onLoginFail() {
                        // Reports PARAM_ERROR here, whereas sendMessage2Friend reports
                        // NETWORK_ERROR for the same failed check.
                        callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.PARAM_ERROR, JalnoRiaController.sActivity
                                .getString(R.string.jalnoria_thirdPlatformLoginUtil_facebookNotLogin)));
                    }
                };

                checkLoginState(mThirdPlatformType, mActivity, listener);
            } else {
                // A missing SDK is reported as LOCAL_CONFIG_ERROR with the invalid-type message.
                callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.LOCAL_CONFIG_ERROR, JalnoRiaController.sActivity.getString(R.string.jalnoria_thirdPlatformLoginUtil_invalidType)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR, e.getMessage()));
        }
    }

    /**
     * Requests the invitable friends of the current user.
     * 
     * @param callback
     */
    private static void inviteRequest(final JalnoRiaGetFriendsListCallBack callback) {
        try {
            Bundle bundle = new Bundle();
            // Asks for up to 10000 entries in a single page; no further pages are requested.
            bundle.putString("limit", "10000");
            Request request = new Request(Session.getActiveSession(), "me/invitable_friends", bundle,
                    HttpMethod.GET, new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            CYLog.i("ThirdPlatformLoginUtil", "onCompleted response:" + response);
                            List<FriendInfo> friendList = new ArrayList<FriendInfo>();
                            if (response.getError() == null) {
                                JSONArray friends;
                                try {
                                    // Each entry of the "data" array becomes a FriendInfo: "name"
                                    // as nick name, "id" as third-party user id, and platform
                                    // relation false.
                                    friends = response.getGraphObject().getInnerJSONObject().getJSONArray("data");
                                    for (int i = 0; i < friends.length(); i++) {
                                        FriendInfo friendInfo = new FriendInfo();
                                        friendInfo.setNickName(friends.getJSONObject(i).getString("name"));
                                        friendInfo.setThirdPartyUserId(friends.getJSONObject(i).getString("id"));
                                        friendInfo.setPlatformRelation(false);
                                        friendList.add(friendInfo);
                                    }

                                } catch (Exception e) {
                                    // A parse failure stops the loop but still returns the entries
                                    // read so far. For example, if the third entry lacks "name",
                                    // the first two friends are returned.
                                    e.printStackTrace();
                                }

                                callback.onComplete(friendList);
                            } else {
                                // A Graph error goes to onError with its message, and no list is
                                // returned.
                                callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR, response.getError().getErrorMessage()));
                            }
                        }
                    });
            // The request runs asynchronously, and the callback above fires when the response
            // arrives.
            request.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new JalnoRiaFriendErrorInfo(ErrorType.NETWORK_ERROR, e.getMessage()));
        }

    }

    /**
     * Gets the "data" property of a request sent from the third platform.
     * 
     * @param context
     *            The current activity.
     * @param inRequestId
     *            Which will send from third platform.
     */
    public static String getRequestData(Activity context, String inRequestId) {

        // Returned unchanged when the SDK, the session or the "data" property is missing.
        String message = "";
        if (hasFacebookSDK()) {
            Session session = Session.getActiveSession();
            if (session != null) {
                Request request = new Request(Session.getActiveSession(), inRequestId,
                        null, HttpMethod.GET);
                // executeAndWait blocks the calling thread until the Graph response arrives.
                Response response = Request.executeAndWait(request);
                GraphObject graphObject = response.getGraphObject();
                                
                CYLog.i("GraphObject", "graphObject:"+graphObject);
                if (graphObject != null) {
                    if (graphObject.getProperty("data") != null) {
                        // The property is converted with toString, so a value that is not a string
                        // comes back in its string form.
                        message = graphObject.getProperty("data").toString();
                    }
                }
            }
        }
        return message;
    }

    /**
     * 检测当前集成的SDK是否支持传递的ThridPlatform登录
     */
    private static boolean hasFacebookSDK() {
        // Detects the Facebook SDK at runtime by loading com.facebook.Session by name; a failed
        // lookup is logged and yields false.
        boolean flag = false;
        try {
            Class.forName("com.facebook.Session");// 通过反射是否有该类
            flag = true;
        } catch (Exception e) {
            CYLog.printStackTrace(e);
        }

        return flag;
    }
    
    /**
     * Adds a new MyLikeView for objectId to parentView and returns true, or returns false without
     * touching any view when an argument is null. Before building the view, it silently reopens a
     * cached-token session as checkLoginState does, and initializes the SDK settings. Errors
     * reported by the view are parsed into a LikeResult and passed to likeResultListener.
     */
    public static boolean initLikeButton(Activity activity,ViewGroup parentView,ViewGroup.LayoutParams params,String objectId,final LikeResultListener likeResultListener){
        boolean ret = false;
        if (activity!=null && parentView!=null && params!=null && objectId!=null
                && activity!=null && parentView!=null && params!=null && objectId!=null) {
            Session session = Session.getActiveSession();
            if(session == null){
                // A session built here is not made active; it is only used to check for a cached
                // token.
                session = new Session(activity);
            }
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                CYLog.i("checkLoginState", "session.getState　" + session.getState());
                Session.openActiveSession(activity, false, null);
            } 
            CYLog.i("initLikeButton", "getActiveSession  " + session.getState()+"  session.isOpened()"+session.isOpened());

          
            // The SDK settings are initialized before the like view is constructed.
            Settings.sdkInitialize(activity);
            
            likeView = new MyLikeView(activity);
            parentView.addView(likeView,params);
            OnErrorListener listener = new OnErrorListener() {
                
                @Override
                public void onError(Bundle bundle) {
                    try {
                        // The error bundle carries a JSON string under this key; if the string is
                        // missing or is not valid JSON, the listener is not called.
                        JSONObject jo = new JSONObject(bundle.getString("com.facebook.platform.status.ERROR_TYPE"));
                        LikeResult result = new LikeResult();
                        try {
                            // Each field is read in its own try, so a missing key leaves only that
                            // field null while the others are still filled.
                            result.error_code = jo.getString("error_code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                        try {
                            result.error_reason = jo.getString("error_reason");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                        try {
                            result.error_description = jo.getString("error_description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        likeResultListener.onError(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            
            likeView.setLikeViewStyle(Style.BUTTON);
            
            likeView.setOnErrorListener(listener);
            likeView.setObjectId(objectId);
            // Loads the like state for the object id set just above.
            likeView.refresh();
            ret = true;
        }
        return ret;
    }
}

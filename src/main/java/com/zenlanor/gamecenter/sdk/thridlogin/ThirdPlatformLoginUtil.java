/*
 * Static entry points that route third-party account work to platform helpers by
 * ThirdPlatformType. Login goes to Facebook or VK, while friend messaging and invitable-friend
 * lookup go only to Facebook. JalnoRiaLoginManager calls startThirdLogin and onAcvitityResult
 * through reflection by their exact names and parameter types, so changing either signature breaks
 * that lookup at run time. init and onDestroy do nothing; onResume only refreshes the Facebook
 * like view when one exists.
 */
package com.zenlanor.gamecenter.sdk.thridlogin;

import android.app.Activity;
import android.content.Intent;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.friend.bean.JalnoRiaFriendErrorInfo;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaGetFriendsListCallBack;
import com.zenlanor.gamecenter.sdk.friend.callback.JalnoRiaInviteFriendsCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack;
import com.zenlanor.gamecenter.utils.FacebookUtils;
import com.zenlanor.gamecenter.utils.VKLoginUtils;

//第三方账号使用工具
public class ThirdPlatformLoginUtil {

    public static void init(Activity activity) {

    }

    public static void onResume(Activity activity) {
	try {
	    // Any exception from the refresh is printed and ignored, so onResume never throws.
	    if (FacebookUtils.likeView != null) {
		FacebookUtils.likeView.refresh();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    public static void onDestroy(Activity activity) {

    }

    public static void startThirdLogin(ThirdPlatformType platformType, Activity activity, JalnoRiaThirdLoginCallBack listener) {
	// A null platformType throws NullPointerException from the switch before any listener call.
	switch (platformType) {
	case FaceBook:
	    FacebookUtils.startLogin(activity, listener);
	    break;
	case VK:
	    VKLoginUtils.startLogin(listener);
	    break;
	default:
	    // Any other type is reported through onError, with a message read from the static
	    // JalnoRiaController.sActivity.
	    listener.onError(JalnoRiaController.sActivity.getString(R.string.jalnoria_thirdPlatformLoginUtil_invalidType));
	    break;
	}
    }

    public static void onAcvitityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	CYLog.e("ThirdPlatformLoginUtil", "handleOnActivityResult" + activity + " " + data);
	// Every result goes to both helpers, whichever platform started the login.
	FacebookUtils.onAcvitityResult(activity, requestCode, resultCode, data);
	VKLoginUtils.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void sendMessage2Friend(Activity activity, ThirdPlatformType mThirdPlatformType, String accountID, String message,
	    JalnoRiaInviteFriendsCallBack listener) {
	switch (mThirdPlatformType) {
	case FaceBook:
	    FacebookUtils.sendMessage2Friend(activity, mThirdPlatformType, accountID, message, listener);
	    break;
	default:
	    // Any platform other than Facebook is reported to the listener as LOCAL_CONFIG_ERROR.
	    listener.onError(new JalnoRiaFriendErrorInfo(JalnoRiaFriendErrorInfo.ErrorType.LOCAL_CONFIG_ERROR, JalnoRiaController.sActivity
		    .getString(R.string.jalnoria_thirdPlatformLoginUtil_invalidType)));
	    break;
	}
    }

    public static String getFacebookRequestData(Activity activity, String requestId) {
	return FacebookUtils.getRequestData(activity, requestId);
    }

    public static void getInvitableFriends(Activity activity, ThirdPlatformType mThirdPlatformType, JalnoRiaGetFriendsListCallBack listener) {
	switch (mThirdPlatformType) {
	case FaceBook:
	    FacebookUtils.getInvitableFriends(activity, mThirdPlatformType, listener);
	    break;
	default:
	    // For any other platform the listener is never called, so a caller waiting on it gets no
	    // reply.
	    break;
	}
    }
}

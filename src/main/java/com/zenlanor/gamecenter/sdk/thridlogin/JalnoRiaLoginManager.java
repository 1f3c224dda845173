/*
 * Drives one login attempt in one of three modes chosen by the constructor: guest auto-login,
 * account name and password, or a third-party platform. login() decides whether a third-party
 * token must first be fetched. tempLogin() then checks the network, shows a progress dialog and
 * posts the mode's parameters, passing the reply to the inherited mAuthorizationCodeListener.
 * Failures before the post go straight to the callback's onGetAuthorizationCodeFailed through the
 * inherited errorCode object. The platform helper is reached by reflection, so a missing helper
 * class becomes a reported failure rather than a link error. retry() restarts the whole flow.
 */
package com.zenlanor.gamecenter.sdk.thridlogin;

import android.app.Activity;
import android.content.Intent;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class JalnoRiaLoginManager extends JalnoRiaAccountManager {

    private boolean isAutoBinding = true;
    protected String mVKSigSecret;

    /**
     * 游客自动登录
     * 
     * @param activity
     * @param callback
     */
    public JalnoRiaLoginManager(Activity activity, JalnoRiaLoginCallback callback) {
	// The message is read from JalnoRiaController.sActivity, not from the activity argument, so that
	// static must already be set.
	if (activity == null || callback == null) {
	    throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
	}

	// Guest mode sets both mIsGuest and isAutoLogin. mThirdPlatformType is not set here, so
	// login() goes straight to tempLogin and posts the guest registration parameters.
	mOperationType = OperationType.GUEST_AUTO_LOGIN;
	mActivity = activity;
	mJalnoRiaLoginCallback = callback;
	mIsGuest = true;
	initListeners();
	isAutoLogin = true;
    }

    /**
     * 手动登录
     * 
     * @param activity
     * @param callback
     */
    public JalnoRiaLoginManager(Activity activity, JalnoRiaLoginCallback callback, String accountName, String password, boolean saveAccountInfoLocal) {
	// Same null checks as the guest constructor; the message again comes from the static
	// JalnoRiaController.sActivity.
	if (activity == null || callback == null || accountName == null || password == null) {
	    throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
	}

	mActivity = activity;
	mJalnoRiaLoginCallback = callback;
	mAccountName = accountName;// not null
	mPassword = password;// not null
	mSaveAccountInfoLocal = saveAccountInfoLocal;
	mIsGuest = false;
	mOperationType = OperationType.USER_LOGIN;
	initListeners();
    }

    /**
     * 第三方登录
     * 
     * @param activity
     * @param thirdPlatformType
     * @param callback
     */
    public JalnoRiaLoginManager(Activity activity, ThirdPlatformType thirdPlatformType, JalnoRiaLoginCallback callback) {
	if (activity == null || callback == null || thirdPlatformType == null) {
	    throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
	}

	// Setting mThirdPlatformType is what makes login() take the third-party branch and tempLogin()
	// pick the third-party endpoint.
	mThirdPlatformType = thirdPlatformType;
	mOperationType = OperationType.THIRD_PARTY_LOGIN;
	mActivity = activity;
	mJalnoRiaLoginCallback = callback;
	mIsGuest = false;
	initListeners();
    }

    public void login() {
	if (mThirdPlatformType != null) {
	    // With isAutoLogin set, the last saved third-party token is reused instead of opening the
	    // platform's login screen.
	    if (isAutoLogin) {
		mThirdAccessToken = JalnoRiaAutoLoginUtil.getLastLoginAccessToken(mActivity);
		tempLogin();
	    } else {
		try {
		    // The class and method are looked up by name and exact parameter types, so a rename or
		    // signature change in ThirdPlatformLoginUtil surfaces only at run time, through the
		    // catch below.
		    Class<?> clazz = Class.forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
		    Method method = clazz.getMethod("startThirdLogin", ThirdPlatformType.class, Activity.class,
			    JalnoRiaThirdLoginCallBack.class);
		    method.invoke(null, mThirdPlatformType, mActivity, new JalnoRiaThirdLoginCallBack() {
			@Override
			public void onError(String errorMsg) {
			    // A platform-side error is reported as PARAM_ERROR, and tempLogin is not called.
			    errorCode.setErrorMessage(errorMsg);
			    errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR);
			    mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
			}

			@Override
			public void onComplete(JalnoRiaThirdLoginResult jalnoRiaThirdLoginResult) {
			    // Only a successful platform login continues to the server request, carrying the
			    // platform token and, for VK, its signature secret.
			    mThirdAccessToken = jalnoRiaThirdLoginResult.getAccess_token();
			    mVKSigSecret = jalnoRiaThirdLoginResult.getVkSigSecret();
			    tempLogin();
			}
		    });
		} catch (Exception e) {
		    // Any reflection failure (class or method not found, or an exception from invoke) is
		    // reported to the callback as PARAM_ERROR.
		    errorCode.setErrorMessage(e.getMessage());
		    errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR);
		    mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
		    CYLog.printStackTrace(e);
		}
	    }
	} else {
	    tempLogin();
	}
    }

    private void tempLogin() {
	// With no network, the attempt fails locally: the callback is notified, a toast is shown and
	// onProcessFail() runs, and no request is sent.
	if (!CyouUtil.isNetworkAvailable(mActivity)) {
	    errorCode.setErrorMessage(mActivity.getString(R.string.jalnoria_network_error));
	    errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR);
	    mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
	    ToastMaster.makeText(mActivity, R.string.jalnoria_network_error, 2000);
	    onProcessFail();
	} else {
	    ProgressUtil.show(mActivity, R.string.jalnoria_login_progressDialog_title, R.string.jalnoria_login_progressDialog_message);

	    String url = null;
	    HashMap<String, String> params = new HashMap<String, String>();
	    // The endpoint depends on the mode: guest registration, name and password login, or
	    // third-party login. Guests and third-party logins also send device identifiers.
	    if (mIsGuest) {
		url = Constants.IP_ADDRESS + "/register/oauthReg.do";
		params.put("guest", "1");
		params.put("imei", CyouUtil.getIMEI(mActivity));
		params.put("unionKey", CyouUtil.getUSERID(mActivity));
	    } else {
		if (mThirdPlatformType == null) {
		    url = Constants.IP_ADDRESS + "/oauth/login.do";
		    params.put("username", mAccountName);
		    params.put("password", mPassword);
		} else {
		    url = Constants.IP_ADDRESS + "/thirdoauth/thirdPartyLogin";
		    params.put("thirdPartyToken", mThirdAccessToken);
		    params.put("imei", CyouUtil.getIMEI(mActivity));
		    params.put("unionKey", CyouUtil.getUSERID(mActivity));
		    params.put("thirdParty", mThirdPlatformType.getName());
		    params.put("tokenChanged", "true");

		    // The direct flag mirrors isAutoBinding, which nothing in this class changes from
		    // true.
		    if (isAutoBinding) {
			params.put("direct", "true");
		    } else {
			params.put("direct", "false");
		    }
		    // mVKSigSecret is set only in onComplete, so on the auto-login path it is still null
		    // when put here.
		    if (mThirdPlatformType == ThirdPlatformType.VK) {
			params.put("sigSecret", mVKSigSecret);
		    }
		    // HashMap keeps one value per key, so these repeated puts leave imei and direct with
		    // the values already set.
		    params.put("imei", CyouUtil.getIMEI(mActivity));
		    if (isAutoBinding) {
			params.put("direct", "true");
		    } else {
			params.put("direct", "false");
		    }
		    params.put("imei", CyouUtil.getIMEI(mActivity));
		}
	    }
	    // These authorization-code request fields are added in every mode.
	    params.put("client_id", JalnoRiaController.sClientId);
	    params.put("response_type", "code");
	    params.put("redirect_uri", "none");
	    params.put("user_oauth_approval", "true");

	    SdkHttpTask.doPost(url, params, mAuthorizationCodeListener);
	}
    }

    @Override
    protected void retry() {
	login();
    }

    /**
     * Forwards activity results through reflection to ThirdPlatformLoginUtil.onAcvitityResult; any
     * failure is only logged.
     */
    public void onAcvitityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	try {
	    Class<?> clazz = Class.forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
	    Method method = clazz.getMethod("onAcvitityResult", Activity.class, int.class, int.class, Intent.class);
	    method.invoke(null, activity, requestCode, resultCode, data);
	} catch (Exception e) {
	    CYLog.printStackTrace(e);
	}
    }

}

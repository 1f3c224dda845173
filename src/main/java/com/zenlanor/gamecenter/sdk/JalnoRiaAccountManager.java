/*
 * Shared base for login, registration and related account operations: a subclass sets
 * mOperationType and the credential fields, calls initListeners, and hands
 * mAuthorizationCodeListener to its HTTP request. The listener parses the server JSON into
 * ResultInfo; a non-null code reports success to mJalnoRiaLoginCallback and saves credentials, and
 * anything else is classed as a network, parameter or server error and reported as a failure. For
 * JalnoRiaRegisterManager both outcomes are also sent as an analytics event timed from startTime.
 * After a failed auto-login, onProcessFail may show a dialog whose buttons come back to onClick,
 * which calls the subclass's retry or opens the regular login flow.
 */
package com.zenlanor.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.tracker.CYAnalyticsTracker;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.model.AccountInfo;
import com.zenlanor.gamecenter.sdk.model.ResultInfo;
import com.zenlanor.gamecenter.sdk.model.SdkHttpListener;
import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import org.json.JSONObject;

public abstract class JalnoRiaAccountManager implements DialogInterface.OnClickListener {
	protected boolean mSaveAccountInfoLocal = true;
	protected boolean mIsGuest = false;
	/**
	 * Start of the timed operation; initListeners resets it and both analytics events report the
	 * time elapsed since.
	 */
	protected long startTime = System.currentTimeMillis();
	protected boolean  isAutoLogin =false;
	/**
	 * Last parsed server result; the listener clears it at the start of every response, so failure
	 * handling never sees an earlier one.
	 */
	ResultInfo resultInfo;
	
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	protected SdkHttpListener mAuthorizationCodeListener;
	protected Activity mActivity;
	protected String mAccountName;
	protected String mPassword;
	protected String mNickName;
	protected ThirdPlatformType mThirdPlatformType;
	protected String mThirdAccessToken;
	protected JalnoRiaLoginCallback mJalnoRiaLoginCallback;
	/**
	 * One error object reused for every failure; initListeners sets its authorization type from
	 * mOperationType.
	 */
	protected AuthorizationErrorCode errorCode = new AuthorizationErrorCode();
	protected OperationType mOperationType = OperationType.UNKNOWN;
	public static AccountInfo sAccountInfo;

	public enum OperationType {
		/**
		 * Each constant's toString returns the string given here, which equals its Java name.
		 */
		UNKNOWN("UNKNOWN"), USER_LOGIN("USER_LOGIN"), GUEST_AUTO_LOGIN("GUEST_AUTO_LOGIN"), THIRD_PARTY_LOGIN("THIRD_PARTY_LOGIN"), REGISTER("REGISTER"), UPDATE_ACCOUNT("UPDATE_ACCOUNT"), BINDING("BINDING"),
		CHANGE_ACCOUNT("CHANGE_ACCOUNT"), RESER_PASSWORD("RESER_PASSWORD");
		private String name;

		private OperationType(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
	
	

	/**
	 * Call after mOperationType is set, because the type is copied into errorCode here and the
	 * listener reads it again when the response arrives; the call also restarts the timer.
	 */
	protected void initListeners() {
		
		startTime = System.currentTimeMillis();
		errorCode.setAuthorizationType(mOperationType);
		
		mAuthorizationCodeListener = new SdkHttpListener() {
			@Override
			public void onResponse(JalnoRiaHttpResponse response) {
				boolean hasResponse = false;
				boolean validResponse = false;
				String errorMessage = "";
				AuthorizationErrorCode.AuthorizationErrorType errorType;
				// A response counts only if both the wrapper and its body are non-null; otherwise
				// it becomes a NETWORK_ERROR below.
				hasResponse = response != null && response.getResponse() != null;
				ProgressUtil.dismiss();
				 resultInfo = null;
				if (hasResponse) {
					try {
						JSONObject jsonObject = new JSONObject(response.getResponse());
						resultInfo = ResultInfo.parseJson(jsonObject);
						validResponse = (resultInfo != null);
						// Success needs a parsed result with a non-null code. A JSON parse error
						// leaves resultInfo null and gives the invalid-response message; a parsed
						// result without a code falls through to SERVER_RETURN_ERROR or
						// PARAM_ERROR.
						if (validResponse && resultInfo.mCode != null) {
							if (mJalnoRiaLoginCallback != null) {
								mJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(mActivity, new AuthorizationResult(resultInfo.mCode, mOperationType));
							}
							// 本地保存账号的用户名和密码
							processLoginInfo();
							// Analytics errors are caught so they cannot disturb a success already
							// reported, and the return skips all failure handling below.
							try {
								if (JalnoRiaAccountManager.this instanceof JalnoRiaRegisterManager) {

										CYAnalyticsTracker analytics = CYAnalyticsTracker.getInstance(mActivity, "",0);
									
										JSONObject jo = new JSONObject();
										jo.put("uname",mAccountName );
										jo.put("unickname",mNickName);
										jo.put("result",resultInfo.mResult);
										jo.put("resultMsg", resultInfo.mMessage);
										analytics.trackCustomEvent("regResultEvnet","-1",jo.toString(),System.currentTimeMillis()-startTime);
								
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();

						JalnoRiaAutoLoginUtil.deleteInfoByAccountName(mActivity, mAccountName);
					}
					// Reached whenever a body arrived but gave no code, parse errors included, so
					// the stored entry for this account name is removed.
					JalnoRiaAutoLoginUtil.deleteInfoByAccountName(mActivity, mAccountName);
				}

				if (!hasResponse) {
					errorType = AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR;
					errorMessage = mActivity.getString(R.string.jalnoria_network_error);
				} else if (!validResponse) {
					errorType = AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR;
					errorMessage = mActivity.getString(R.string.jalnoria_accountManager_invalid_response);
				} else {
					// Example: an auto-login answered with result "OVER_DUE" in any letter case
					// becomes PARAM_ERROR, which alertThirdPartyAutoLoginFailDialog turns into a
					// token-expired toast and the regular login flow instead of a retry dialog.
					if (isAutoLogin && "OVER_DUE".equalsIgnoreCase( resultInfo.mResult)){
						errorType = AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR;
					}else{
						errorType = AuthorizationErrorCode.AuthorizationErrorType.SERVER_RETURN_ERROR;
					}
					errorMessage = resultInfo.mMessage;
				}
				if (mJalnoRiaLoginCallback != null) {
					errorCode.setErrorMessage(errorMessage);
					errorCode.setErrorType(errorType);
					// The HTTP status is attached as the tag only when a response object exists.
					if (response != null) {
						errorCode.setTag(response.getHttpCode());
					}

					mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
				}
				try {
					if (JalnoRiaAccountManager.this instanceof JalnoRiaRegisterManager) {

							CYAnalyticsTracker analytics = CYAnalyticsTracker.getInstance(mActivity, JalnoRiaController.sClientId,JalnoRiaController.sAppChannelId);
							
							JSONObject jo = new JSONObject();
							jo.put("uname",mAccountName );
							jo.put("unickname",mNickName);
							// When the server gave no result string, the error message is sent in
							// its place.
							if (resultInfo == null || TextUtils.isEmpty(resultInfo.mResult)) {
								jo.put("result", errorMessage);
							}else{
								jo.put("result",resultInfo.mResult);
							}
							
							jo.put("resultMsg", errorMessage);
							analytics.trackCustomEvent("regResultEvnet","-1",jo.toString(),System.currentTimeMillis()-startTime);
					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the failure handling above, even when no login callback is set.
				onProcessFail();
			}

		};
	}

	protected void onProcessFail() {
		// Dialogs appear only for auto-login and only when the controller allows retry dialogs; in
		// every other case the failure callback is all the caller gets.
		if (!isAutoLogin ||  JalnoRiaController.isShowRetryDialog() == false){
			return;
		}
		// Only the three login types have a dialog; other types, such as REGISTER, show nothing.
		switch (mOperationType) {
			case USER_LOGIN :
				alertUserLoginFailDialog();
				break;
			case GUEST_AUTO_LOGIN :
				alertGuestLoginFailDialog();
				break;
			case THIRD_PARTY_LOGIN :
				alertThirdPartyAutoLoginFailDialog();
				break;
			default : 
				break;
		}
	}

	/**
	 * 用户自动登陆失败警告对话框
	 */
	private void alertUserLoginFailDialog() {
		getErrorBuilder()
				.setMessage(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_RetryTitle))
				.setPositiveButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Retry), this)
				.setNegativeButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Edit),
						this).show();
	}

	/**
	 * 第三方自动登陆失败警告对话框
	 */
	private void alertThirdPartyAutoLoginFailDialog() {
		// PARAM_ERROR skips the retry dialog and sends the user straight to the regular login
		// flow.
		if (errorCode.getErrorType() == AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR){
			ToastMaster.makeText(mActivity, JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_token_overDue), 2000);
			JalnoRiaController.startRegularLoginProcess(mActivity, mJalnoRiaLoginCallback);
		}else{
			getErrorBuilder()
			.setMessage(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_thirdpatty_login_fail_title))
			.setPositiveButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Retry), this)
			.setNegativeButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Edit),
					this).show();
		}
		
	}

	private void alertGuestLoginFailDialog() {
		getErrorBuilder().setMessage(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_guest_loginFail))
				.setPositiveButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Retry), this)
				.setNegativeButton(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_autoLoginFail_Edit),
						this).show();
	}

	private AlertDialog.Builder getErrorBuilder() {
		// Not cancelable, so the dialog is closed only through one of its two buttons, which both
		// land in onClick.
		return new AlertDialog.Builder(mActivity).setTitle(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_notice)).setCancelable(false);
	}

	/**
	 * 自动登录失败警告对话框的按钮回调
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive button always retries the same operation through the subclass; what the
		// negative button does depends on the operation type.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				retry();
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE :
				// Declining a guest retry reports USER_CANCELED to the callback; a third-party
				// login opens regular login with no account, and other types open it with
				// mAccountName filled in.
				if (OperationType.GUEST_AUTO_LOGIN == mOperationType) {
					errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.USER_CANCELED);
					errorCode.setErrorMessage(JalnoRiaController.sActivity.getString(R.string.jalnoria_AccountManager_user_cancel));
					mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
				} else if (OperationType.THIRD_PARTY_LOGIN == mOperationType) {
					JalnoRiaController.startRegularLoginProcess(mActivity, mJalnoRiaLoginCallback);
				} else {
					JalnoRiaController.startRegularLoginProcess(mActivity, mJalnoRiaLoginCallback, mAccountName);
				}
				dialog.dismiss();
				break;
			default :
				break;
		}
	}

	/**
	 * Retries the failed operation.
	 */
	protected abstract void retry();

	/**
	 * 保存帐号信息
	 */
	private void processLoginInfo() {
		// Password-based types always save the last-used account and add it to the saved accounts
		// only when mSaveAccountInfoLocal is true; third-party logins save platform and token;
		// other types save nothing.
		switch (mOperationType) {
			case USER_LOGIN :
			case REGISTER :
			case UPDATE_ACCOUNT :
			case RESER_PASSWORD :
				JalnoRiaAutoLoginUtil.saveLastAccountInfo(mActivity, mAccountName, mPassword);
				if (mSaveAccountInfoLocal) {
					JalnoRiaAutoLoginUtil.saveAccountInfo(mActivity, mAccountName, mPassword);
				}
				break;
			case THIRD_PARTY_LOGIN :
				JalnoRiaAutoLoginUtil.saveLastThridPartyAccountInfo(mActivity, mThirdPlatformType, mThirdAccessToken);
				break;
			default :
				break;
		}
	}

}

/*
 * Binds a third-party login, given by a JalnoRiaThirdLoginResult, to the server either with an
 * existing account or with the device's guest account. A constructor picks the case and sets the
 * inherited JalnoRiaAccountManager fields that binding() reads. binding() then checks the network,
 * shows a progress dialog and posts a form asking for an authorization code. The response goes to
 * the inherited mAuthorizationCodeListener, and retry() repeats the whole request with the same
 * fields.
 */
package com.zenlanor.gamecenter.sdk;

import android.app.Activity;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.util.HashMap;

public class JalnoRiaBindingManager extends JalnoRiaAccountManager {
	private JalnoRiaThirdLoginResult jalnoRiaThirdLoginResult;

	/**
	 * 绑定已有账号
	 */
	public JalnoRiaBindingManager(Activity activity, JalnoRiaLoginCallback callback, ThirdPlatformType mThirdPlatformType, JalnoRiaThirdLoginResult jalnoRiaThirdLoginResult, String accountName, String password) {
		if (activity == null || callback == null || accountName == null || password == null)
			throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));

		mActivity = activity;
		mJalnoRiaLoginCallback = callback;
		mAccountName = accountName;
		mPassword = password;
		mOperationType = OperationType.BINDING;
		mIsGuest = false;
		// jalnoRiaThirdLoginResult is not null-checked above, so a null result fails here with a
		// NullPointerException.
		mThirdAccessToken = jalnoRiaThirdLoginResult.getAccess_token();

		this.jalnoRiaThirdLoginResult = jalnoRiaThirdLoginResult;
		this.mThirdPlatformType = mThirdPlatformType;
		initListeners();
	}

	/**
	 * 绑定游客
	 */
	public JalnoRiaBindingManager(Activity activity, JalnoRiaLoginCallback callback, ThirdPlatformType mThirdPlatformType, JalnoRiaThirdLoginResult jalnoRiaThirdLoginResult) {
		if (activity == null || callback == null)
			throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));

		mActivity = activity;
		mJalnoRiaLoginCallback = callback;
		mOperationType = OperationType.BINDING;
		// Guest binding sets no account name or password, so binding() sends only device
		// identifiers with the token.
		mIsGuest = true;
		mThirdAccessToken = jalnoRiaThirdLoginResult.getAccess_token();

		this.jalnoRiaThirdLoginResult = jalnoRiaThirdLoginResult;
		this.mThirdPlatformType = mThirdPlatformType;
		initListeners();
	}

	public void binding() {
		if (!CyouUtil.isNetworkAvailable(mActivity)) {
			errorCode.setErrorMessage(mActivity.getString(R.string.jalnoria_network_error));
			errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR);
			mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(mActivity, errorCode);
			ToastMaster.makeText(mActivity, R.string.jalnoria_network_error, 2000);
			// A network failure reports NETWORK_ERROR to the callback, shows a toast and ends the
			// process without sending any request.
			onProcessFail();
			return;
		}
		ProgressUtil.show(mActivity, R.string.jalnoria_login_progressDialog_title, R.string.jalnoria_login_progressDialog_message);

		HashMap<String, String> hashMap = new HashMap<String, String>();
		String url = Constants.IP_ADDRESS + "/thirdoauth/thirdPartyUpg";
		// Existing-account binding sends username and password, while guest binding sends neither.
		// imei is put again below, so every request carries imei and unionKey.
		if (mIsGuest) {
			hashMap.put("imei", CyouUtil.getIMEI(mActivity));
		} else {
			hashMap.put("username", mAccountName);
			hashMap.put("password", mPassword);
		}
		hashMap.put("thirdPartyToken", mThirdAccessToken);
		hashMap.put("thirdParty", mThirdPlatformType.getName());
		hashMap.put("imei", CyouUtil.getIMEI(mActivity));
		hashMap.put("unionKey", CyouUtil.getUSERID(mActivity));
		// VK binding also needs the sigSecret taken from the third-party login result.
		if (mThirdPlatformType == ThirdPlatformType.VK) {
			hashMap.put("sigSecret", jalnoRiaThirdLoginResult.getVkSigSecret());
		}

		hashMap.put("client_id", JalnoRiaController.sClientId);
		// These OAuth-style fields ask the server to answer with an authorization code for this
		// client.
		hashMap.put("response_type", "code");
		hashMap.put("redirect_uri", "none");
		hashMap.put("user_oauth_approval", "true");

		SdkHttpTask.doPost(url, hashMap, mAuthorizationCodeListener);
	}

	@Override
	protected void retry() {
		// Rebuilds the form from the stored fields, so a retry shows the progress dialog again and
		// reads the device identifiers afresh.
		binding();
	}
}

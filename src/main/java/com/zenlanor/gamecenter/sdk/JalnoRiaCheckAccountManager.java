/*
 * Asks the server, through the /register/pwdResetable endpoint, about one account name and reports
 * the answer through a JalnoRiaCheckAccountCallback. checkAccount() either fails at once when
 * there is no network, or shows a progress dialog and posts the username with device identifiers.
 * The anonymous listener then dismisses the dialog and maps the JSON result to onChecked or
 * onError.
 */
package com.zenlanor.gamecenter.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaCheckAccountCallback;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.model.ResultInfo;
import com.zenlanor.gamecenter.sdk.model.SdkHttpListener;
import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class JalnoRiaCheckAccountManager {
	private Activity mActivity;
	private JalnoRiaCheckAccountCallback mJalnoRiaCheckAccountCallback;
	private String mAccountName;

	public JalnoRiaCheckAccountManager(Activity activity, JalnoRiaCheckAccountCallback callback, String accountName) {
		if (activity == null || callback == null || accountName == null)
			throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
		mActivity = activity;
		mJalnoRiaCheckAccountCallback = callback;
		mAccountName = accountName;
	}

	public void checkAccount() {
		if (!CyouUtil.isNetworkAvailable(mActivity)) {
			// No request is sent and no progress dialog is shown in this case, so there is nothing
			// to dismiss.
			mJalnoRiaCheckAccountCallback.onError(mActivity.getString(R.string.jalnoria_network_error));
			ToastMaster.makeText(mActivity, R.string.jalnoria_network_error, 2000);
		} else {
			ProgressUtil.show(mActivity, R.string.jalnoria_checkAccount_progressDialog_title, R.string.jalnoria_checkAccount_progressDialog_message);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			String url = Constants.IP_ADDRESS + "/register/pwdResetable";
			hashMap.put("username", mAccountName);
			hashMap.put("imei", CyouUtil.getIMEI(mActivity));
			hashMap.put("unionKey", CyouUtil.getUSERID(mActivity));
			SdkHttpTask.doPost(url, hashMap, new SdkHttpListener() {

				@Override
				public void onResponse(JalnoRiaHttpResponse response) {
					// The dialog is dismissed first, so it closes on every outcome, including
					// parse failures.
					ProgressUtil.dismiss();
					JSONObject jsonObject;
					if (!TextUtils.isEmpty(response.getResponse())) {
						try {
							jsonObject = new JSONObject(response.getResponse());
							ResultInfo resultInfo = ResultInfo.parseJson(jsonObject);
							// Only the exact strings "true" and "false" lead to onChecked; any
							// other result value passes the server's message to onError instead.
							if (resultInfo.mResult.equals("true")) {
								mJalnoRiaCheckAccountCallback.onChecked(true, resultInfo.mMessage);
							} else if (resultInfo.mResult.equals("false")) {
								mJalnoRiaCheckAccountCallback.onChecked(false, resultInfo.mMessage);
							} else {
								mJalnoRiaCheckAccountCallback.onError(resultInfo.mMessage);
							}
						} catch (Throwable e) {
							// Catches Throwable, so malformed JSON or a null result field both end
							// in the generic network-error message.
							mJalnoRiaCheckAccountCallback.onError(mActivity.getString(R.string.jalnoria_network_error));
						}
					} else {
						// An empty response body is treated like a network failure.
						mJalnoRiaCheckAccountCallback.onError(mActivity.getString(R.string.jalnoria_network_error));

					}

				}

			});
		}
	}

}

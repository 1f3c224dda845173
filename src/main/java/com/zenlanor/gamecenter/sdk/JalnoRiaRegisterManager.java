/*
 * Registers a new account. The constructor checks the account, nickname, password and save flag,
 * stores them in fields inherited from JalnoRiaAccountManager, tags the operation as REGISTER and
 * calls initListeners. register() either reports a network failure through the login callback, or
 * shows a progress dialog and posts the stored values to the register endpoint, handing the
 * response to mAuthorizationCodeListener. retry() runs register() again with the same stored
 * values.
 */
package com.zenlanor.gamecenter.sdk;

import android.app.Activity;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.util.HashMap;

/**
 * 注册账号
 */
public class JalnoRiaRegisterManager extends JalnoRiaAccountManager {

    /**
     * @param context
     *            当前Activity
     * @param callback
     *            授权code回调
     * @param accountName
     *            用户注册的账号
     * @param nickName
     *            用户注册的昵称
     * @param password
     *            用户注册的密码
     * 
     */
    public JalnoRiaRegisterManager(Activity context,
            JalnoRiaLoginCallback callback,
            String accountName, String nickName, String password, boolean isSaveAccountInfo) {

        // nickName is not checked, so a null nickname is stored and later put into the request map
        // as a null value.
        if (context == null || callback == null || accountName == null
                || password == null) {
            // The message comes from JalnoRiaController.sActivity, not from context, so sActivity
            // must already be set when this throws.
            throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
        }
        this.mActivity = context;
        mJalnoRiaLoginCallback = callback;
        mAccountName = accountName;
        mPassword = password;
        mNickName = nickName;
        mSaveAccountInfoLocal = isSaveAccountInfo;
        this.mOperationType = OperationType.REGISTER;
        initListeners();
    }

    /**
     * 开始注册
     */
    public void register() {

        // With no network, the error goes to the callback first and a toast follows. No progress
        // dialog is shown and nothing is posted, so there is nothing to dismiss.
        if (!CyouUtil.isNetworkAvailable(this.mActivity)) {
            errorCode.setErrorMessage(this.mActivity.getString(R.string.jalnoria_network_error));
            errorCode.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR);
            mJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(this.mActivity,
                    errorCode);

            ToastMaster.makeText(this.mActivity, R.string.jalnoria_network_error,
                    2000);
            return;
        }

        // init progress dialog
        ProgressUtil.show(mActivity, R.string.jalnoria_registe_progressDialog_title,
                R.string.jalnoria_registe_progressDialog_message);

        String url = Constants.IP_ADDRESS + "/register/oauthReg.do";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", mAccountName);
        map.put("password", mPassword);
        map.put("nickname", mNickName);
        map.put("imei", CyouUtil.getIMEI(this.mActivity));
        map.put("unionKey", CyouUtil.getUSERID(this.mActivity));
        map.put("client_id", JalnoRiaController.sClientId);
        // These three fields ask the server to answer with an authorization code, with no redirect
        // and with the user's approval already given.
        map.put("response_type", "code");
        map.put("redirect_uri", "none");
        map.put("user_oauth_approval", "true");

        SdkHttpTask.doPost(url, map, mAuthorizationCodeListener);
    }

    /**
     * Resends from scratch, repeating the network check and showing a new progress dialog.
     */
    @Override
    protected void retry() {
        this.register();
    }
}

/*
 * Upgrades a guest account to a regular one. The constructor checks and stores the account,
 * nickname, password and save flag, tags the operation as UPDATE_ACCOUNT and copies that type into
 * the shared errorCode. updateAccount() either reports a network failure through the callback, or
 * shows a progress dialog and posts the upgrade request with guest set to 1, leaving the answer to
 * mAuthorizationCodeListener. retry() runs updateAccount() again.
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
 * 游客升级为普通用户
 */
public class JalnoRiaUpdateAccountManager extends JalnoRiaAccountManager {
    /**
     * The nickname sent in the upgrade request. The constructor does not check it, so it can be
     * null.
     */
    private String mNickName;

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
    public JalnoRiaUpdateAccountManager(Activity context,
            JalnoRiaLoginCallback callback,
            String accountName, String nickName, String password, boolean isSaveAccountInfo) {

        if (context == null || callback == null || accountName == null
                || password == null) {
            throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
        }
        this.mActivity = context;
        mJalnoRiaLoginCallback = callback;
        mAccountName = accountName; 
        mNickName = nickName;
        mPassword = password;
        mSaveAccountInfoLocal = isSaveAccountInfo;
        this.mOperationType = OperationType.UPDATE_ACCOUNT;
        initListeners();
        // Must follow the assignment of mOperationType, or errorCode would be tagged with whatever
        // type the field held before.
        errorCode.setAuthorizationType(mOperationType);
    }

    /**
     * 升级账号
     */
    public void updateAccount() {

        // Only the message and error type are filled in here, so errorCode keeps the
        // UPDATE_ACCOUNT tag set in the constructor.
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
        ProgressUtil.show(mActivity, R.string.jalnoria_updateAccount_progressDialog_title,
                R.string.jalnoria_updateAccount_progressDialog_message);

        String url = Constants.IP_ADDRESS + "/register/oauthUpgrade.do";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", mAccountName);
        map.put("password", mPassword);
        map.put("nickname", mNickName);
        map.put("imei", CyouUtil.getIMEI(this.mActivity));
        map.put("unionKey", CyouUtil.getUSERID(this.mActivity));
        map.put("client_id", JalnoRiaController.sClientId);
        map.put("response_type", "code");
        map.put("redirect_uri", "none");
        // Unlike registration, this request marks the caller as a guest and sends no
        // user_oauth_approval field.
        map.put("guest", "1");

        SdkHttpTask.doPost(url, map, mAuthorizationCodeListener);
    }

    @Override
    protected void retry() {
        // Repeats the upgrade from the network check on, using the stored values.
        this.updateAccount();
    }
}

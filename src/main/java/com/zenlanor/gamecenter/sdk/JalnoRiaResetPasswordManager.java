/*
 * Resets an account password. The constructor checks and stores the account, new password and sid,
 * clears the guest flag and tags the operation as RESER_PASSWORD before calling initListeners.
 * startResetPassword() either reports a network failure through the callback, or shows a progress
 * dialog and posts the reset request, whose answer goes to mAuthorizationCodeListener. retry()
 * repeats startResetPassword() with the same values.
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
 * 重置密码
 */
public class JalnoRiaResetPasswordManager extends JalnoRiaAccountManager {

    /**
     * @param context
     *            当前Activity
     * @param callback
     *            授权code回调
     * @param accountName
     *            重置密码的账号
     * @param password
     *            新密码
     * 
     */
    public JalnoRiaResetPasswordManager(Activity context,
            JalnoRiaLoginCallback callback, String accountName, String password, String sid) {

        // sid is not checked, so a null sid replaces the empty default of msid and is sent as a
        // null value.
        if (context == null || callback == null || accountName == null
                || password == null) {
            throw new NullPointerException(JalnoRiaController.sActivity.getString(R.string.jalnoria_JalnoRiaBindingManager_param_null));
        }
        this.mActivity = context;
        mJalnoRiaLoginCallback = callback;
        mAccountName = accountName;
        mPassword = password;
        msid = sid;
        this.mIsGuest = false;
        this.mOperationType = OperationType.RESER_PASSWORD;
        initListeners();
    }

    /**
     * 开始重置密码
     */
    public void startResetPassword() {

        // On no network the callback hears of it before the toast, and the method returns before
        // any dialog or request.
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
        ProgressUtil.show(mActivity,
                R.string.jalnoria_resetpassword_progressDialog_title,
                R.string.jalnoria_resetpassword_progressDialog_message);

        HashMap<String, String> map = new HashMap<String, String>();
        String url = Constants.IP_ADDRESS + "/register/resetPwd";

        map.put("username", mAccountName);
        // The new password is sent twice, as the value and as its repetition, so the two always
        // match.
        map.put("newPassword", mPassword);
        map.put("newPasswordRep", mPassword);
        map.put("sid", msid);
        map.put("client_id", JalnoRiaController.sClientId);
        map.put("response_type", "code");
        map.put("redirect_uri", "none");
        map.put("user_oauth_approval", "true");

        
        SdkHttpTask.doPost(url, map, mAuthorizationCodeListener);
    }

    @Override
    protected void retry() {
        // Runs the whole reset again, including the network check and the progress dialog.
        this.startResetPassword();
    }
    
    /**
     * The constructor always overwrites this empty default, since field initializers run before
     * the constructor body.
     */
    private String msid = "";
}

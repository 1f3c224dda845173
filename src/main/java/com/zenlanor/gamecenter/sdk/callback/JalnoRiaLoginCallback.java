package com.zenlanor.gamecenter.sdk.callback;

import android.app.Activity;

import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;

/**
 * 用户授权结果回调接口
 */
public interface JalnoRiaLoginCallback {

    /**
     * 获取授权结果成功
     * 
     * @param context
     *            <code>Activity</code>
     * @param data
     *            <code>AuthorizationResult</code>
     */
    public void onGetAuthorizationCodeSuccess(Activity context,
            AuthorizationResult data);

    /**
     * 获取授权结果失败
     * 
     * @param context
     *            <code>Activity</code>
     * @param data
     *            <code>AuthorizationErrorCode</code>
     */
    public void onGetAuthorizationCodeFailed(Activity context,
            AuthorizationErrorCode data);

}

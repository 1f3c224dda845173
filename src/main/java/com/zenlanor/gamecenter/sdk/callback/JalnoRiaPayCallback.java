package com.zenlanor.gamecenter.sdk.callback;

import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentResultInfo;

/**
 * 充值结果回调接口
 */
public interface JalnoRiaPayCallback {

    /**
     * 获取充值结果成功
     * 
     * @param paymentResultInfo
     *            <code>JalnoRiaPaymentResultInfo</code>
     */
    public void onPaymentSuccess(
            JalnoRiaPaymentResultInfo paymentResultInfo);

    /**
     * 获取充值结果失败
     * 
     * @param paymentErrorCode
     *            <code>JalnoRiaPaymentErrorCode</code>
     */
    public void onPaymentError(JalnoRiaPaymentErrorCode paymentErrorCode);
}

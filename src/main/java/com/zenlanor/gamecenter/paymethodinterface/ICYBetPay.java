package com.zenlanor.gamecenter.paymethodinterface;

import android.content.Context;
import android.content.Intent;

import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;

/**
 * 支付时，开发者可以根据需要，在支付时选择使用不同的支付方式，各支付方式对应各自的支付类型。
 *
 */
public interface ICYBetPay {

    /**
     * Called once per available channel by JalnoRiaPayUtil.init, before any startPay.
     */
    void init(Context pContext, String p_ClientID);

    void startPay(JalnoRiaOrderInfo mOrderInfo, JalnoRiaPayCallback callback);

    /**
     * The return value is passed back from JalnoRiaPayUtil.handleActivityResult.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestory();
}

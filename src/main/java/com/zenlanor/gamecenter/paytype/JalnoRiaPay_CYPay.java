/*
 * Adapts the CYPay SDK to ICYBetPay. startPay keeps the callback and order in fields, turns the
 * order into an SDK Price and Order, and launches the SDK flow. The outcome comes back through
 * onActivityResult, which JalnoRiaPayUtil.handleActivityResult forwards. onPaymentResult then
 * reads the intent extras and reports either success on the main thread or a mapped error code.
 * Each object holds only one callback and one order, so a second startPay before a result arrives
 * replaces both. The earlier result is then reported to the newer callback with the newer order.
 */
package com.zenlanor.gamecenter.paytype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.pay.JalnoRiaPayType;
import com.zenlanor.gamecenter.paymethodinterface.ICYBetPay;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentResultInfo;
import com.cypay.bean.Price;
import com.cypay.errorcode.PaymentErrorCode;
import com.cypay.paysdk.CYPay;
import com.cypay.paysdk.PaymentResult;

/**
 * Channel backed by the CYPay SDK. One object serves both the normal and the SMS flow, selected by
 * mJalnoRiaPayType.
 */
public class JalnoRiaPay_CYPay implements ICYBetPay {

    private Context context;
    private JalnoRiaPayCallback mJalnoRiaPayCallback;
    private JalnoRiaOrderInfo mJalnoRiaOrderInfo;
    /**
     * Static, so every instance shares it. Once set it is never cleared, so CYPay.init runs at
     * most once while this class is loaded.
     */
    private static boolean isInitialed = false;
    private JalnoRiaPayType mJalnoRiaPayType;

    public void setmJalnoRiaPayType(JalnoRiaPayType mJalnoRiaPayType) {
        this.mJalnoRiaPayType = mJalnoRiaPayType;
    }

    public JalnoRiaPay_CYPay(Context context) {
        CYLog.e("JalnoRiaPay_CYPay", "init with param mJalnoRiaPayType = type");
        // SDK setup happens already at construction, with the context given here. JalnoRiaPayUtil
        // passes an Activity, and startPay later casts the context to Activity.
        checkInit(context);
        this.context = context;
    }

    @Override
    public void startPay(JalnoRiaOrderInfo mOrderInfo, JalnoRiaPayCallback callback) {
        CYLog.e("JalnoRiaPay_CYPay startPay", "start");
        // Kept in fields so that onPaymentResult, which runs later from onActivityResult, can
        // reach them.
        mJalnoRiaPayCallback = callback;
        mJalnoRiaOrderInfo = mOrderInfo;
        checkInit(context);
        if(!isInitialed) {
            callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
            CYLog.e("checkInit", "LOCAL_CONFIG_ERROR");
            return;
        }
        try {
            // The order's product name, country, currency and amount become the single Price
            // attached to the SDK order.
            Price priceTmp = new com.cypay.bean.Price();
            priceTmp.setProductName(mOrderInfo.getProductName());
            priceTmp.setCountry(mOrderInfo.getCountry());
            priceTmp.setCurrency(mOrderInfo.getCurrency());
            priceTmp.setAmount(mOrderInfo.getAmount());

            com.cypay.paysdk.Order mOrder = new com.cypay.paysdk.Order();
            mOrder.setAppSecret(mOrderInfo.getAppSecretString());
            mOrder.setCpOrderTime(mOrderInfo.getOrderTimeString());
            mOrder.setCpUserId(mOrderInfo.getUserIdString());
            mOrder.setIsCpDeal(false);
            mOrder.setOrderID(mOrderInfo.getOrderId());

            mOrder.addPrice(priceTmp);

            // mJalnoRiaPayType stays null until JalnoRiaPayUtil.startPay sets it. Null or any other type
            // falls to the LOCAL_CONFIG_ERROR branch.
            if(mJalnoRiaPayType == JalnoRiaPayType.PAY_TPYE_CYPAY) {
                CYLog.e("JalnoRiaPay_CYPay startPay", "if(mJalnoRiaPayType == JalnoRiaPayType.PAY_TPYE_CYPAY");
                com.cypay.paysdk.CYPay.pay((Activity) context, mOrder);
            } else if(mJalnoRiaPayType == JalnoRiaPayType.PAY_TPYE_CYPAY_SMS) {
                //sms
                com.cypay.paysdk.CYPay.payWithMobile((Activity) context, mOrder);
            } else {
                callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
                CYLog.e("mJalnoRiaPayType not vailed", "LOCAL_CONFIG_ERROR");
            }

        } catch (Throwable e) {
            callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
            CYLog.e("mJalnoRiaPayType getInstance().pay", "LOCAL_CONFIG_ERROR");
            e.printStackTrace();
        }
    }

    /**
     * Calls CYPay.init on the first call only; later calls do nothing, whatever context they pass.
     */
    private static boolean checkInit(Context context) {
        if (!isInitialed) {
            isInitialed = true;
            CYLog.e("CYPay", "Initialed");
            CYPay.init(context);
        }
        return isInitialed;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled, and only for it is true returned.
        if(requestCode == 1000) {
            onPaymentResult(resultCode, data);
            return true;
        }
        return false;
    }

    @Override
    public void onDestory() {
    }

    /**
     * JalnoRiaPayUtil.init calls this after the constructor has already run checkInit, so by then
     * it adds nothing.
     */
    @Override
    public synchronized void init(Context pContext, String p_ClientID) {
        checkInit(pContext);
    }

    /**
     * Result code 200 means success and 201 means failure. Any other code reports nothing to the
     * callback.
     */
    private void onPaymentResult(int resultCode, Intent data) {
        if(resultCode == 200) {
            // If the "result" extra is absent, mPaymentResult is null. The first getter then
            // throws inside the try below, and the failure is reported as PAYMENT_FAILED.
            PaymentResult mPaymentResult = (PaymentResult) data.getSerializableExtra("result");
            CYLog.e("PaymentResultCallback", "onPaymentSuccess" + mPaymentResult);
            try {
                final JalnoRiaPaymentResultInfo resultInfo =  new JalnoRiaPaymentResultInfo();
                resultInfo.setOrderID(mPaymentResult.getCyOrderId());
                resultInfo.setOrderInfo(mJalnoRiaOrderInfo);
                resultInfo.setRate(mPaymentResult.getRate());
                resultInfo.setRealAmount(mPaymentResult.getRealAmount());
                resultInfo.setRealCurrency(mPaymentResult.getRealCurrency());

                // Success is posted to the main looper so the callback runs on the UI thread.
                // Failures go through onPaymentFailed, which calls the callback directly on the
                // current thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mJalnoRiaPayCallback.onPaymentSuccess(resultInfo);
                    }
                });
            }catch (Throwable e){
                onPaymentFailed(PaymentErrorCode.PAYMENT_FAILED);
                e.printStackTrace();
            }
        } else if(resultCode == 201) {
            // For a failure, the SDK error code is read from the "ec" extra.
            PaymentErrorCode mPaymentErrorCode = (PaymentErrorCode) data.getSerializableExtra("ec");
            onPaymentFailed(mPaymentErrorCode);
        }
    }

    /**
     * Maps SDK codes to JalnoRia codes. PAYMENT_UNCONSUMED is reported as USER_CANCELED, and unknown
     * codes as PAYMENT_FAILED.
     */
    public void onPaymentFailed(PaymentErrorCode mPaymentErrorCode) {
        CYLog.e("PaymentResultCallback", "onPaymentFailed" + mPaymentErrorCode);
        JalnoRiaPaymentErrorCode resultCode = JalnoRiaPaymentErrorCode.PAYMENT_FAILED;
        switch (mPaymentErrorCode) {
            case USER_CANCELED:
                resultCode = JalnoRiaPaymentErrorCode.USER_CANCELED;
                break;
            case PRE_PLACE_ORDER_FAILED:
                resultCode = JalnoRiaPaymentErrorCode.PRE_PLACE_ORDER_FAILED;
                break;
            case PAYMENT_FAILED:
                resultCode = JalnoRiaPaymentErrorCode.PAYMENT_FAILED;
                break;
            case PAYMENT_SERVER_ERROR:
                resultCode = JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR;
                break;
            case PAYMENT_UNCONSUMED:
                resultCode = JalnoRiaPaymentErrorCode.USER_CANCELED;
                break;
            case CHECK_ORDER_FAILED:
                resultCode = JalnoRiaPaymentErrorCode.CHECK_ORDER_FAILED;
                break;
            case CONNECTION_ERROR:
                resultCode = JalnoRiaPaymentErrorCode.CONNECTION_ERROR;
                break;
            default:
                resultCode = JalnoRiaPaymentErrorCode.PAYMENT_FAILED;
                break;
        }
        mJalnoRiaPayCallback.onPaymentError(resultCode);
    }
}

/*
 * Connects the code-recharge flow in CodeRechageMain to ICYBetPay. startPay parses the user id and
 * calls CodeRechageMain.pay with a callback. On success that callback builds result info from the
 * order; on error it maps the recharge error type to a JalnoRia error code tagged with the type's
 * name. Activity results are forwarded to CodeRechageMain but are never reported as handled.
 */
package com.zenlanor.gamecenter.paytype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.coderecharge.main.JalnoRiaCodeRechargeCallBack;
import com.zenlanor.coderecharge.main.CodeRechageMain;
import com.zenlanor.coderecharge.main.RechargeError;
import com.zenlanor.coderecharge.main.RechargeResult;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.paymethodinterface.ICYBetPay;
import com.zenlanor.gamecenter.rechargecode.bean.ResponseType;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentResultInfo;

public class JalnoRiaPay_CYRechargeCode implements ICYBetPay {
    /**
     * Static, so every instance uses the activity and client id passed to the most recently
     * constructed object.
     */
    private static Activity sActivity;
    private static String sClientID;

    public JalnoRiaPay_CYRechargeCode(Activity activity, String clientID) {
        sActivity = activity;
        sClientID = clientID;
    }

    /**
     * Nothing to set up here, because the constructor already stored the activity and client id.
     */
    @Override
    public void init(Context pContext, String p_ClientID) {
    }

    @Override
    public void startPay(final JalnoRiaOrderInfo mOrderInfo, final JalnoRiaPayCallback callback) {
        // The user id stays 0 when it is null or not numeric; for example, "abc" makes parseLong
        // throw, and 0 is passed on.
        long oauthUserID = 0l;
        try {
            oauthUserID = Long.parseLong(mOrderInfo.getUserIdString());
        } catch (Exception e) {}
        CodeRechageMain.pay(sActivity, sClientID, mOrderInfo.getOrderId(), oauthUserID, new JalnoRiaCodeRechargeCallBack() {
            @Override
            public void onSuccess(RechargeResult result){
                CYLog.e("CodeRechageMain", "onSuccess");
                // Success info is built from the order's own amount, currency and id with a fixed
                // rate of 1.0, not from the RechargeResult.
                JalnoRiaPaymentResultInfo info = new JalnoRiaPaymentResultInfo(mOrderInfo, mOrderInfo.getAmount(), mOrderInfo.getCurrency(), 1.0, mOrderInfo.getOrderId());
                callback.onPaymentSuccess(info);
            }
            @Override
            public void onError(RechargeError error){
                CYLog.e("CodeRechageMain", "onError");
                JalnoRiaPaymentErrorCode result = null;
                switch (error.getErrorType()){
                    case SERVER_ERROR:
                        result = JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR;
                        break;
                    case NETWORK_ERROR:
                        result = JalnoRiaPaymentErrorCode.CONNECTION_ERROR;
                        break;
                    // An invalid app key is reported the same way as a server error.
                    case INVALID_APPKEY:
                        result = JalnoRiaPaymentErrorCode.PAYMENT_SERVER_ERROR;
                        break;
                    case USER_CANCELLED:
                        result = JalnoRiaPaymentErrorCode.USER_CANCELED;
                        break;
                    case INVALID_CARD:
                    case ERROR_ORDERID:
                    case EXPIRE_CARD:
                        result = JalnoRiaPaymentErrorCode.PAYMENT_FAILED;
                        break;
                    // INVALID_PARAM, UNAVAILABLE_CARD and any type not listed all fall through to
                    // PRE_PLACE_ORDER_FAILED. The default label sits inside this group, so it
                    // shares the same assignment.
                    case INVALID_PARAM:
                    default :
                    case UNAVAILABLE_CARD :
                        result = JalnoRiaPaymentErrorCode.PRE_PLACE_ORDER_FAILED;
                        break;
                }
                // The tag carries the raw error type name, such as EXPIRE_CARD, next to the
                // coarser code, such as PAYMENT_FAILED.
                result.setTag(error.getErrorType().name());
                callback.onPaymentError(result);
            }
        });

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded. Returning false makes JalnoRiaPayUtil.handleActivityResult
        // report the result as not handled, even when CodeRechageMain used it.
        CodeRechageMain.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onDestory() {

    }

}

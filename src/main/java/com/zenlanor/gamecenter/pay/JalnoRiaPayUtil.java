/*
 * Routes each payment request to one of up to three channel objects, chosen by which SDK classes
 * are present at runtime. init asks getUsefulPayTypes which channels exist, builds one ICYBetPay
 * per channel, calls its init and stores it in a static map keyed by type. startPay looks up the
 * object for the requested type, records it as currentpayInstence and hands it the order and
 * callback. handleActivityResult and onDestory then forward only to the object that startPay last
 * chose. All state is static, so every caller shares it.
 */
package com.zenlanor.gamecenter.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenlanor.gamecenter.paymethodinterface.ICYBetPay;
import com.zenlanor.gamecenter.paytype.JalnoRiaPay_CYPay;
import com.zenlanor.gamecenter.paytype.JalnoRiaPay_CYRechargeCode;
import com.zenlanor.gamecenter.paytype.JalnoRiaPay_GoogleInAppPay;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;

import java.util.HashMap;
import java.util.Map;

public class JalnoRiaPayUtil {

    /**
     * Filled only by init, which creates keys only for types that getUsefulPayTypes returns.
     * PAY_TPYE_CYPAY_SMS is never one of them, so startPay looks that type up under
     * PAY_TPYE_CYPAY.
     */
    private static HashMap<JalnoRiaPayType, ICYBetPay> payInstenceMap = new HashMap<JalnoRiaPayType, ICYBetPay>();
    /**
     * Each lookup branch of startPay assigns this, even when the lookup finds nothing. A failed
     * lookup therefore clears it to null, and later activity results go nowhere. The default
     * branch leaves it unchanged.
     */
    public static ICYBetPay currentpayInstence;

    /**
     * A null type becomes PAY_TPYE_AUTO. That type has no case below, so it reaches the default
     * branch and reports LOCAL_CONFIG_ERROR, as does a channel that init has not set up.
     */
    public static void startPay(Context context, JalnoRiaOrderInfo mOrderInfo, JalnoRiaPayCallback callback, JalnoRiaPayType mJalnoRiaPayType) {
        if(mJalnoRiaPayType == null) {
            mJalnoRiaPayType = JalnoRiaPayType.PAY_TPYE_AUTO;
        }
        switch(mJalnoRiaPayType){
            case PAY_TPYE_CYPAY_SMS:
            case PAY_TPYE_CYPAY:
                // both CYPay variants share the CYPay instance
                currentpayInstence = payInstenceMap.get(JalnoRiaPayType.PAY_TPYE_CYPAY);
                if(currentpayInstence == null) {
                    callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
                    break;
                }
                ((JalnoRiaPay_CYPay)currentpayInstence).setmJalnoRiaPayType(mJalnoRiaPayType);
                currentpayInstence.startPay(mOrderInfo, callback);
                break;
            case PAY_TPYE_GOOGLE_INAPP:
                currentpayInstence = payInstenceMap.get(mJalnoRiaPayType);
                if(currentpayInstence == null) {
                    callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
                    break;
                }
                currentpayInstence.startPay(mOrderInfo, callback);
                break;
            case JALNORIA_RECHARGE_CODE:
                currentpayInstence = payInstenceMap.get(mJalnoRiaPayType);
                if(currentpayInstence == null) {
                    callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
                    break;
                }
                currentpayInstence.startPay(mOrderInfo, callback);
                break;
            default:
                callback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
                break;
        }
    }

    /**
     * Returns false until startPay has chosen a channel. After that it returns the channel's own
     * answer; for example, the CYPay channel returns true only for request code 1000.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(currentpayInstence != null) {
            return currentpayInstence.onActivityResult(requestCode, resultCode, data);
        }else {
            return false;
        }
    }

    /**
     * Each channel is probed with Class.forName. A missing class throws, the exception is
     * swallowed, and that channel is left out. The map can end up empty, and then init creates no
     * channels.
     */
    public static Map<JalnoRiaPayType, String> getUsefulPayTypes() {
        Map<JalnoRiaPayType, String> classList = new HashMap<JalnoRiaPayType, String>();
        String classCYPay = "com.cypay.paysdk.CYPay";
        try {
            Class.forName(classCYPay);
            classList.put(JalnoRiaPayType.PAY_TPYE_CYPAY, classCYPay);
            Log.e("getUsefulPayTypes", classCYPay);
        } catch (Exception e) {
        }
        String classGooglePay = "com.android.vending.billing.IInAppBillingService";
        try {
            Class.forName(classGooglePay);
            // The value stored here is a package name rather than the probed class name. Only the
            // keys of this map are read by init.
            classList.put(JalnoRiaPayType.PAY_TPYE_GOOGLE_INAPP, "com.android.vending.billing");
            Log.e("getUsefulPayTypes", classGooglePay);
        } catch (Exception e) {
        }

        String classRecharge_CODE = "com.zenlanor.coderecharge.main.CodeRechageMain";
        try {
            Class.forName(classRecharge_CODE);
            classList.put(JalnoRiaPayType.JALNORIA_RECHARGE_CODE, classRecharge_CODE);
            Log.e("getUsefulPayTypes", classRecharge_CODE);
        } catch (Exception e) {
        }
        return classList;
    }

    /**
     * Only the channel that startPay chose last is told to release its resources. Any exception it
     * throws is printed rather than passed to the caller.
     */
    public static void onDestory() {
        if(currentpayInstence != null) {
            try {
                currentpayInstence.onDestory();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before startPay, or the map lookups there find nothing and startPay reports
     * LOCAL_CONFIG_ERROR. Calling it again replaces
     * each channel's object.
     */
    public static void init(Activity sActivity, String clientId) {
        Map<JalnoRiaPayType, String> usefulPayTypes = getUsefulPayTypes();
        // HashMap key order is unspecified, so the order in which channels are initialised is not
        // fixed.
        for(JalnoRiaPayType key : usefulPayTypes.keySet()) {
            ICYBetPay instence = null;
            // The cases cover exactly the three keys that getUsefulPayTypes can produce, so
            // instence is non-null by the time init is called on it below.
            switch (key){
                case PAY_TPYE_CYPAY:
                    instence = new JalnoRiaPay_CYPay(sActivity);
                    break;
                case PAY_TPYE_GOOGLE_INAPP:
                    instence = new JalnoRiaPay_GoogleInAppPay();
                    break;
                case JALNORIA_RECHARGE_CODE:
                    // The recharge channel takes the client id at construction, while CYPay takes
                    // only the activity. Both still get the init call below.
                    instence = new JalnoRiaPay_CYRechargeCode( sActivity, clientId);
                    break;
            }
            instence.init(sActivity, clientId);
            // On a repeated init, put replaces the earlier object stored for the same key.
            payInstenceMap.put(key, instence);
        }
    }
}

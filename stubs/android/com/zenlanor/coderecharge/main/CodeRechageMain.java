/* Stand-in for the recharge-code module's entry CodeRechageMain: pay takes the order and answers its callback
   at once. Plain: it answers unpaid (RechargeError of type USER_CANCELLED, or the type a test gives with
   setUnpaidAnswer) unless a test's own call setPaid(true) makes it answer paid. It opens no screen, so
   onActivityResult has nothing to take. */
package com.zenlanor.coderecharge.main;

import android.app.Activity;
import android.content.Intent;

import com.zenlanor.gamecenter.rechargecode.bean.ResponseType;

public class CodeRechageMain {
    private static boolean sPaid;
    private static ResponseType sUnpaidAnswer = ResponseType.USER_CANCELLED;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void setUnpaidAnswer(ResponseType type) {
        sUnpaidAnswer = type;
    }

    public static void pay(Activity activity, String clientId, String orderId, long userId, JalnoRiaCodeRechargeCallBack callBack) {
        if (sPaid) {
            callBack.onSuccess(new RechargeResult(orderId));
        } else {
            callBack.onError(new RechargeError(sUnpaidAnswer));
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

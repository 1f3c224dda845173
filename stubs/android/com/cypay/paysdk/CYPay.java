/* Stand-in for the CYPay SDK's entry CYPay: pay and payWithMobile (pay through the phone bill) start its pay
   screen, CYPayActivity, for result with request code 1000 on the game's activity. Plain: the screen answers
   unpaid unless a test's own call setPaid(true) has made it answer paid. */
package com.cypay.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CYPay {
    public static final int REQUEST_CODE = 1000;
    static boolean sPaid;

    public static void init(Context context) {
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void pay(Activity activity, Order order) {
        start(activity, order, false);
    }

    public static void payWithMobile(Activity activity, Order order) {
        start(activity, order, true);
    }

    private static void start(Activity activity, Order order, boolean withMobile) {
        Intent intent = new Intent(activity, CYPayActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("withMobile", withMobile);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

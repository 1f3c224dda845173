/* Stand-in for the CYPay SDK's pay screen: it answers at once, 201 with PaymentErrorCode.USER_CANCELED under
   "ec" (unpaid) unless a test has called CYPay.setPaid(true), then 200 with a PaymentResult under "result"
   for the order's first price. */
package com.cypay.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cypay.bean.Price;
import com.cypay.errorcode.PaymentErrorCode;

public class CYPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Order order = (Order) getIntent().getSerializableExtra("order");
        if (CYPay.sPaid) {
            Price price = order.getPrices().get(0);
            setResult(200, new Intent().putExtra("result",
                    new PaymentResult("cy-" + order.getOrderID(), 1.0, price.getAmount(), price.getCurrency())));
        } else {
            setResult(201, new Intent().putExtra("ec", PaymentErrorCode.USER_CANCELED));
        }
        finish();
    }
}

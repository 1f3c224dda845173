/* Stand-in for the Play Store's pay screen that the billing service's BUY_INTENT opens: it answers at once,
   RESULT_CANCELED (unpaid) unless a test has set a paid purchase with StandInBillingService.setPaid, then
   RESULT_OK with that purchase's data and signature. */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInBuyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sku extra is never read, so the purchase set by the test is answered whatever was
        // bought.
        if (StandInBillingService.sPaidData == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", StandInBillingService.OK)
                    .putExtra("INAPP_PURCHASE_DATA", StandInBillingService.sPaidData)
                    .putExtra("INAPP_DATA_SIGNATURE", StandInBillingService.sPaidSignature));
        }
        finish();
    }
}

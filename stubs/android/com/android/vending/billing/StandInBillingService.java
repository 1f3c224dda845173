/* Stand-in for the Play Store app's billing service behind IInAppBillingService (binder for the
   "com.android.vending.billing.InAppBillingService.BIND" intent). Plain: it knows the products a test adds
   and owns nothing, so it answers unpaid (empty purchase list, a pay screen that cancels) unless a test's
   own call sets a paid purchase, given with the signature the test made for it. Under Robolectric a test
   registers it with ShadowApplication.setComponentNameAndServiceForBindServiceForIntent. */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInBillingService extends IInAppBillingService.Stub {
    static final int OK = 0, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    private static final Map<String, String> sProducts = new LinkedHashMap<String, String>();
    static String sPaidData, sPaidSignature;

    private final Context mContext;

    public StandInBillingService(Context context) {
        mContext = context;
    }

    /** The store sells this product: skuDetailsJson as getSkuDetails answers it (productId, price_amount_micros, ...). */
    public static void addProduct(String skuDetailsJson) {
        try {
            sProducts.put(new JSONObject(skuDetailsJson).getString("productId"), skuDetailsJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: the next purchase is paid and owned with this data and signature; null makes it unpaid again. */
    public static void setPaid(String purchaseData, String signature) {
        sPaidData = purchaseData;
        sPaidSignature = signature;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? OK : ITEM_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (sProducts.containsKey(sku)) details.add(sProducts.get(sku));
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        if (!sProducts.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
            return b;
        }
        Intent pay = new Intent(mContext, StandInBuyActivity.class).putExtra("sku", sku);
        b.putInt("RESPONSE_CODE", OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, pay, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
        if (sPaidData != null) {
            try {
                items.add(new JSONObject(sPaidData).getString("productId"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            data.add(sPaidData);
            signatures.add(sPaidSignature);
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        try {
            if (sPaidData != null && purchaseToken.equals(new JSONObject(sPaidData).optString("purchaseToken"))) {
                setPaid(null, null);
                return OK;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ITEM_NOT_OWNED;
    }
}

/*
 * Parses one product record from Play, keeping the SKU, the price text and the price in
 * millionths, plus the raw JSON for toString.
 */
package com.zenlanor.gamecenter.googleinapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as Play's getSkuDetails reports them (one JSON string per product).
 */
public class SkuDetails {
	private String mSku;
	private String mPrice;
	private long mPriceAmountMicros;
	private String mJson;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
		mPriceAmountMicros = o.optLong("price_amount_micros");
	}

	public String getSku() {
		return mSku;
	}

	/**
	 * The price in the store's currency units (Play gives it in millionths).
	 */
	public double getPriceAmount() {
		// Dividing by 1000000d gives a double, so 1990000 micros becomes 1.99; a missing
		// price_amount_micros reads as 0.
		return mPriceAmountMicros / 1000000d;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mJson;
	}
}

/*
 * Parses one purchase record from Play into fields and keeps the raw JSON, which is the text the
 * signature covers; only the constructor writes, so a Purchase does not change after it is built.
 */
package com.zenlanor.gamecenter.googleinapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Play reports it: the purchase data JSON and the signature Play made over it.
 */
public class Purchase {
	private String mItemType;
	private String mOrderId;
	private String mSku;
	private long mPurchaseTime;
	private int mPurchaseState;
	private String mDeveloperPayload;
	private String mToken;
	private String mOriginalJson;
	private String mSignature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mItemType = itemType;
		mOriginalJson = jsonPurchaseInfo;
		// Only text that is not a JSON object throws; the opt getters give defaults for missing
		// keys, so a record without productId gets an empty SKU and one without purchaseTime gets
		// 0.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// A missing purchaseToken gives an empty token, which IabHelper's consume rejects before
		// calling Play.
		mToken = o.optString("purchaseToken");
		mSignature = signature;
	}

	public String getItemType() {
		return mItemType;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
	}
}

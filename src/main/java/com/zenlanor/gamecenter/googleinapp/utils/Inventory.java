/*
 * Collects what queryInventory found in two maps keyed by SKU; the constructor and add methods are
 * package-private, so only this package fills it, while the getters serve any caller.
 */
package com.zenlanor.gamecenter.googleinapp.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What IabHelper.queryInventory found: the owned purchases and the product details, by SKU.
 */
public class Inventory {
	private Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	/**
	 * Hands out the live map, not a copy, so a caller's changes show in this Inventory.
	 */
	public Map<String, SkuDetails> getmSkuMap() {
		return mSkuMap;
	}

	/**
	 * Both lookups return null for a SKU that was not found.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	/**
	 * Returns a new list, so the caller may change it without touching the map.
	 */
	List<String> getAllOwnedSkus() {
		return new ArrayList<String>(mPurchaseMap.keySet());
	}

	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}

	@Override
	public String toString() {
		return "Inventory skus:" + mSkuMap.keySet() + " purchases:" + mPurchaseMap.keySet();
	}
}

/*
 * Picks a two-letter country or a currency from the SIM country and converts between the two
 * through a pair of parallel arrays, falling back to US or USD, or to null, when nothing matches.
 */
package com.jalnoria.th;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
* 国家工具类 
* 
*/
public class CountryUtils {
	/**
	 * Parallel to currencyCodes: entry i of each array forms one pair, so both must keep the same
	 * length and order.
	 */
	private static String[] countryCodes = { "CN", "US", "BR", "IN", "AE", "EG", "ID", "TH", "RU", "VN", "EE", "FR", "IL", "IQ", "KR", "MA", "MX", "MY", "PK", "TR", "DE" ,"SA", "TT" };
	/**
	 * Currencies repeat (EUR three times, USD twice), so a reverse lookup returns the first
	 * pairing: EUR gives EE and USD gives US.
	 */
	private static String[] currencyCodes = { "CNY", "USD", "BRL", "INR", "AED", "EGP", "IDR", "THB", "RUB", "VND", "EUR",  "EUR", "ILS", "IQD", "KRW", "MAD", "MXN", "MYR", "PKR", "TRY" , "EUR", "SAR", "USD" };
	/**
	 * 获取国家代码，如果没有获取到，默认为US
	 * @param pContext
	 * @return
	 */
	public static String getCountry(Context pContext) {
		TelephonyManager telManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telManager.getSimCountryIso();
		// An empty or unlisted SIM country falls back to US; a match returns the array entry,
		// which is already upper case.
		if (!TextUtils.isEmpty(country)) {
			country = country.toUpperCase(Locale.getDefault());
			for (String countryItem : countryCodes) {
				if (countryItem.equalsIgnoreCase(country)) {
					return countryItem;
				}
			}
		}
		return "US";
	}
	/**
	 * 通过sim卡信息获取货币代码，默认为USD
	 * @param pContext
	 * @return
	 */
	public static String getCurrency(Context pContext) {
		TelephonyManager telManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telManager.getSimCountryIso();
		// A null SIM country matches nothing through equalsIgnoreCase and yields USD.
		for (int i =0; i < countryCodes.length; i ++) {
			if (countryCodes[i].equalsIgnoreCase(country)) {
				return currencyCodes[i];
			}
		}
		return "USD";
	}
	/**
	 * 通过货币代码获取国家代码
	 * @param pContext
	 * @param currency
	 * @return
	 */
	public static String getCountryByCurrency(Context pContext, String currency) {
		// These two lookups compare case-sensitively and return null when nothing matches, unlike
		// the SIM-based methods.
		for (int i = 0; i < currencyCodes.length; i ++) {
			if (currencyCodes[i].equals(currency)) {
				return countryCodes[i];
			}
		}
		return null;
	}
	/**
	 * 通过国家代码获取货币代码
	 * @param pContext
	 * @param country
	 * @return
	 */
	public static String getCurrencyByCountry(Context pContext, String country) {
		for (int i = 0; i < countryCodes.length; i ++) {
			if (countryCodes[i].equals(country)) {
				return currencyCodes[i];
			}
		}
		return null;
	}
}

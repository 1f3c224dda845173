/*
 * Keeps a single public key string in a private SharedPreferences file under a fixed key.
 * savePublicKey writes only non-empty values, so a null or empty argument leaves any earlier key
 * in place. The commit blocks until the value is written, and its result is ignored. getPublicKey
 * returns an empty string when nothing is stored.
 */
package com.zenlanor.gamecenter.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PublicKeyPreference {
	public static final String PREF_NAME = "public_key_preference";
	public static final String PUBLIC_KEY = "public_key";

	/*
	 * returns whether a non-empty public key has been saved
	 */
	public static boolean hasPublicKey(Context context) {
		SharedPreferences setting = getSetting(context);
		String publicKey = setting.getString(PUBLIC_KEY, "");
		if (!TextUtils.isEmpty(publicKey)) {
			return true;
		} else {
			return false;
		}
	}

	public static String getPublicKey(Context context) {
		SharedPreferences setting = getSetting(context);
		return setting.getString(PUBLIC_KEY, "");
	}

	public static void savePublicKey(Context mContext, String mPublicKey) {
		if (!TextUtils.isEmpty(mPublicKey)) {
			getSetting(mContext).edit().putString(PUBLIC_KEY, mPublicKey)
					.commit();
		}
	}

	private static SharedPreferences getSetting(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}

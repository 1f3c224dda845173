/*
 * Keeps the most recent login and a set of per-account credentials in the private
 * SharedPreferences file "lastest_userinfo". Every account name and password is DES-encrypted
 * under one shared key and then hex-encoded before it is stored. Two fixed keys hold the
 * last-login pair, while saveAccountInfo adds entries whose key is the encrypted name itself and
 * whose value is the encrypted password. Third-party logins reuse the last-login pair by storing
 * "TP:" plus the platform name as the account and the access token as the password. isThirdLogin,
 * getLastThirdPartyLoginType and getLastLoginAccessToken read that pair back, and every reader
 * reverses the save order: hex-decode, then decrypt.
 */
package com.zenlanor.gamecenter.sdk;

import static com.zenlanor.gamecenter.sdk.util.HexStringUtil.hexStr2Str;
import static com.zenlanor.gamecenter.sdk.util.HexStringUtil.str2HexStr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlanor.gamecenter.sdk.codecutil.DESCoder;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;

public class JalnoRiaAutoLoginUtil {
	private final static String THIRD_PARTY_USERNAME_STARTSWITH = "TP:";
	private final static String LASTEST_USERINFO_SHAREDPREFERENCE = "lastest_userinfo";
	private final static String LAST_ACCOUNT_NAME_ITEM = "last_account_name_item";
	private final static String LAST_PASSWORD_ITEM = "last_password_item";
	private final static String SequenceAccountAndPasswordKey = "YOUR_DES_KEY_PLACEHOLDER_32CHARS";

	public static boolean isGuestLogin(Context context) {
		if (context == null)
			return true;
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		String encryptAccountName = sf.getString(LAST_ACCOUNT_NAME_ITEM, null);
		// Guest means that no last account name is stored; the password slot is not checked here,
		// and a null context also counts as guest.
		return TextUtils.isEmpty(encryptAccountName) ? true : false;
	}

	/**
	 * 返回上次登入账户是否为第三方登入
	 */
	public static boolean isThirdLogin(Context context) {
		if (context == null)
			return false;
		String lastLoginAccount = getLastLoginAccountName(context);
		// Relies on getLastLoginAccountName returning "" when nothing is stored, so an empty store
		// gives false here.
		return lastLoginAccount.startsWith(THIRD_PARTY_USERNAME_STARTSWITH);
	}

	/**
	 * 返回上次第三方登入的类型 如果不是第三方登入则返回 Unknow
	 */
	public static ThirdPlatformType getLastThirdPartyLoginType(Context context) {
		if (context == null)
			return ThirdPlatformType.Unknow;
		String lastLoginAccount = getLastLoginAccountName(context);
		if (!lastLoginAccount.startsWith(THIRD_PARTY_USERNAME_STARTSWITH)) {
			return ThirdPlatformType.Unknow;
		} else {
			// Matches by substring after the "TP:" prefix. Only FaceBook is recognised, so any
			// other platform saved through saveLastThridPartyAccountInfo still yields Unknow, and
			// getLastLoginAccessToken then returns "".
			if (lastLoginAccount.contains(ThirdPlatformType.FaceBook.getName())) {
				return ThirdPlatformType.FaceBook;
			}
			return ThirdPlatformType.Unknow;
		}
	}

	public static String getLastLoginAccountName(Context context) {
		if (context == null)
			return "";
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		// The "" default and the isEmpty check make a missing entry return "" without calling the
		// decoder.
		String encryptAccountName = sf.getString(LAST_ACCOUNT_NAME_ITEM, "");
		if (TextUtils.isEmpty(encryptAccountName))
			return "";
		// Hex-decoding has to come before decrypting because saving encrypted first and
		// hex-encoded the result.
		String accountName = DESCoder.getDecryptString(hexStr2Str(encryptAccountName), SequenceAccountAndPasswordKey);
		return accountName;
	}

	public static String getLastLoginPassword(Context context) {
		if (context == null)
			return "";
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		String encryptPassword = sf.getString(LAST_PASSWORD_ITEM, null);
		if (TextUtils.isEmpty(encryptPassword))
			return "";
		String password = DESCoder.getDecryptString(hexStr2Str(encryptPassword), SequenceAccountAndPasswordKey);
		return password;
	}

	public static void saveLastAccountInfo(Context context, String accountName, String password) {
		if (context == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password))
			return;
		String encryptAccountName = str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
		String encryptPassword = str2HexStr(DESCoder.getEncryptString(password, SequenceAccountAndPasswordKey));
		// If either encryption gives empty text nothing is written, so the stored name and
		// password always change together.
		if (TextUtils.isEmpty(encryptAccountName) || TextUtils.isEmpty(encryptPassword))
			return;
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		editor.putString(LAST_ACCOUNT_NAME_ITEM, encryptAccountName);
		editor.putString(LAST_PASSWORD_ITEM, encryptPassword);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}

	public static void saveLastThridPartyAccountInfo(Context context, ThirdPlatformType pThirdPlatformType, String accessToken) {
		// Example: for FaceBook the stored account becomes "TP:" followed by FaceBook.getName(),
		// and accessToken takes the password slot. An empty token makes saveLastAccountInfo skip
		// the write, and a null pThirdPlatformType throws here.
		saveLastAccountInfo(context, THIRD_PARTY_USERNAME_STARTSWITH + pThirdPlatformType.getName(), accessToken);
	}

	public static void saveAccountInfo(Context context, String accountName, String password) {
		if (context == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password))
			return;
		String encryptAccountName = str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
		String encryptPassword = str2HexStr(DESCoder.getEncryptString(password, SequenceAccountAndPasswordKey));
		if (TextUtils.isEmpty(encryptAccountName) || TextUtils.isEmpty(encryptPassword))
			return;
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		// The encrypted name itself is the key, so these entries share the file with the two fixed
		// last-login keys, and saving the same account again overwrites its password.
		editor.putString(encryptAccountName, encryptPassword);
		editor.commit();
	}

	public static boolean isAccountInfoSaved(Context context, String accountName) {
		if (context == null || TextUtils.isEmpty(accountName))
			return false;
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		// Finds the entry only if encrypting the name again gives the same text that
		// saveAccountInfo used as the key.
		String encryptAccountName = str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
		String pwd = sf.getString(encryptAccountName, "");
		return !TextUtils.isEmpty(pwd);
	}

	public static String getLastLoginAccessToken(Context context) {
		if (context == null)
			return "";
		// Only a last login that getLastThirdPartyLoginType recognises exposes the password slot
		// as a token; an ordinary account's password is never returned here.
		ThirdPlatformType lastType = getLastThirdPartyLoginType(context);
		if (lastType == ThirdPlatformType.Unknow) {
			return "";
		} else {
			return getLastLoginPassword(context);
		}
	}

	public static String getPasswordByAccountName(Context context, String accountName) {
		if (context == null || TextUtils.isEmpty(accountName))
			return "";
		String encryptAccountName = str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
		if (TextUtils.isEmpty(encryptAccountName)) {
			return "";
		}
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		// A missing account gives "" here, and that empty text is still passed on to the decoder.
		String encryptPWD = sf.getString(encryptAccountName, "");
		return DESCoder.getDecryptString(hexStr2Str(encryptPWD), SequenceAccountAndPasswordKey);
	}

	public static void deleteInfoByAccountName(Context context, String accountName) {
		if (accountName == null)
			return;
		if (context == null)
			return;
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		String encryptAccountName = str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
		SharedPreferences.Editor editor = sf.edit();
		// Removes only the per-account entry; the last-login pair stays, even when it names the
		// same account.
		editor.remove(encryptAccountName);
		editor.commit();
	}

	public static void deleteLastLoginInfo(Context context) {
		SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
		// Clears just the last-login pair, so per-account entries saved by saveAccountInfo survive
		// while isGuestLogin turns true.
		sf.edit().remove(LAST_ACCOUNT_NAME_ITEM).remove(LAST_PASSWORD_ITEM).commit();
	}
}

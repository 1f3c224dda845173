/*
 * Static helpers that read device, network and app details from Android system services, Build,
 * NetworkInterface and the package manager. The methods are independent of each other, except that
 * getDeviceId and getUDID share a private preferences file, cache their first result there and
 * return it on later calls. Some methods return null for a null context. Failures fall back to
 * placeholders such as "000000000000", "0000000000", "", 0 or -1 instead of throwing.
 */
package com.zenlanor.cyanalytics.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.UUID;

/**
 * @hide
 */
public class CyouUtil {

	// 按 UTF-8 编码逐字节比较两个字符串
	public static boolean isStringEqual(String str1, String str2) {
		// Either side null gives false, even when both are null.
		if (str1 == null || str2 == null) {
			return false;
		}
		// Compares UTF-16 char counts first, so strings of different length never get encoded.
		if (str1.length() != str2.length()) {
			return false;
		}
		try {

			// UTF-8 keeps every character, so "中" and "文" give different bytes.
			byte[] byteArray1 = str1.getBytes("UTF-8");
			byte[] byteArray2 = str2.getBytes("UTF-8");
			// Both byte arrays go to standard output on every call that reaches this point.
			System.out.println("dbg, isStringEqual, Arrays.toString(byteArray1) = "
					+ Arrays.toString(byteArray1));
			System.out.println("dbg, isStringEqual, Arrays.toString(byteArray2) = "
					+ Arrays.toString(byteArray2));
			// Equal char counts can still give different byte counts: "ab" encodes to 2 bytes and
			// "a中" to 4.
			if (byteArray1.length != byteArray2.length) {
				return false;
			}
			for (int i = 0; i < byteArray1.length; i++) {
				if (byteArray1[i] != byteArray2[i]) {
					return false;
				}
			}
			return true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only when UTF-8 encoding is reported as unsupported.
		return false;
	}

	// 检查网络是否可用
	public static boolean isNetworkAvailable(Context context) {
		boolean bRet = false;
		final ConnectivityManager connMgr = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connMgr) {
			final NetworkInfo networkinfo = connMgr.getActiveNetworkInfo();
			// False when there is no connectivity service or no active network, or when the active
			// one is not available.
			bRet = networkinfo != null && networkinfo.isAvailable();
		}
		return bRet;
	}

	// 获取MAC地址（去掉冒号）
	public static String getMacAddress(Context context) {
		if (null == context) {
			return null;
		}
		// Twelve zeros are returned when the Wi-Fi service, its info or its MAC is missing, or
		// when any exception occurs.
		String mac = "000000000000";
		WifiManager wifiMgr = null;
		WifiInfo info = null;
		try {
			wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				info = wifiMgr.getConnectionInfo();
			}
			if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
				// For example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
				mac = info.getMacAddress().replace(":", "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	// 获取MAC地址
	public static String getLocalMacAddress(Context context) {
		if (null == context) {
			return null;
		}
		String mac = "000000000000";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info != null) {
			// Unlike getMacAddress, keeps the colons and returns the value as given, including
			// null or empty; the placeholder is kept only when no connection info exists.
			mac = info.getMacAddress();
		}
		return mac;
	}

	// 返回当前手机的分辨率信息，格式为 高_宽
	public static String getResolutionString(Activity context) {
		if (null == context) {
			return null;
		}
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Display mDisplay = context.getWindowManager().getDefaultDisplay();
		mDisplay.getMetrics(mDisplayMetrics);
		int w = mDisplayMetrics.widthPixels;
		int h = mDisplayMetrics.heightPixels;
		// Height comes first: a 1080×1920 portrait screen gives "1920_1080".
		return h + "_" + w;
	}

	/**
	 * One preferences file that caches getDeviceId under PREFS_DEVICE_ID and getUDID under
	 * PREFS_UUID.
	 */
	protected static final String PREFS_FILE = "cyou_device_info.xml";
	protected static final String PREFS_DEVICE_ID = "cyou_device_id";
	protected static final String PREFS_UUID = "cyou_uuid";

	/**
	 * 返回移动设备的ID，首次获取后缓存到 SharedPreferences
	 * 
	 * @return 成功返回移动设备ID，失败返回null
	 */
	public static String getDeviceId(Context context) {
		if (null == context) {
			return null;
		}
		String deviceId = null;
		SharedPreferences prefs = null;
		prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		deviceId = prefs.getString(PREFS_DEVICE_ID, null);

		// The telephony service is asked only when nothing is cached. A null result stored with
		// putString leaves the key absent, so the next call asks again.
		if (deviceId == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();

			prefs.edit().putString(PREFS_DEVICE_ID, deviceId).commit();
		}

		return deviceId;
	}

	// 依次使用 ANDROID_ID、Device ID 生成唯一标识，都不可用时使用随机 UUID
	public static String getUDID(Context context) {
		if (null == context) {
			return null;
		}
		String uuid = null;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		uuid = prefs.getString(PREFS_UUID, null);
		// Sources in order: the cached value, a UUID derived from ANDROID_ID, a UUID derived from
		// the telephony device ID, and finally a random UUID.
		if (uuid == null) {
			try {
				String androidId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				// A null ANDROID_ID and this one fixed value are both treated as unusable and fall
				// through to the device ID.
				if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
					// nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
					// same UUID even if the cache is cleared.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
				} else {
					TelephonyManager telephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					final String deviceId = telephonyManager.getDeviceId();
					if (null != deviceId) {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
					} else {
						// Unlike the two derived forms, a random UUID differs each time, so the
						// commit below is what keeps it stable.
						uuid = UUID.randomUUID().toString();
					}
				}

				prefs.edit().putString(PREFS_UUID, uuid).commit();
			} catch (UnsupportedEncodingException e) {
				// UnsupportedEncodingException is rethrown unchecked instead of returning null.
				throw new RuntimeException(e);
			}

		}

		return uuid;
	}

	/**
	 * 获取设备SN
	 * 
	 * @return 成功返回SN，失败返回0000000000
	 */
	public static String getSerialNumber(Context context) {
		if (null == context) {
			return null;
		}
		String result = "";
		// Any exception is silently ignored, leaving the result empty.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			result = telephonyManager.getSimSerialNumber();

		} catch (Exception e) {
		}
		// Both null and empty results become "0000000000".
		if (TextUtils.isEmpty(result)) {
			result = "0000000000";
		}
		return result;
	}

	/**
	 * 获取设备IMEI
	 * 
	 * @return 成功返回IMEI，失败返回null
	 */
	public static String getIMEI(Context context) {
		if (null == context) {
			return null;
		}
		String IMEI = null;
		// Returns null when the telephony call fails or reports no ID.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telephonyManager.getDeviceId();

		} catch (Exception e) {
		}
		return IMEI;
	}

	/**
	 * Codes returned by getNetworkType: 1 for Wi-Fi, 2 for mobile whose extra info is not "cmnet",
	 * and 3 for mobile whose extra info is "cmnet".
	 */
	private final static int CMNET = 3;
	private final static int CMWAP = 2;
	private static final int WIFI = 1;

	/**
	 * 获取网络类型
	 * 
	 * @return 成功返回网络类型，失败返回-1
	 */
	public static int getNetworkType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				networkInfo.getSubtype();
				// With the literal on the left, a null extra info is compared safely and gives
				// CMWAP.
				if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
					netType = CMNET;
				} else {
					netType = CMWAP;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				// Any type other than mobile or Wi-Fi leaves -1.
				netType = WIFI;
			}
		}

		return netType;

	}

	/** Network type is unknown */
	//与 TelephonyManager 中的取值一致
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	/** Current network is GPRS */
	public static final int NETWORK_TYPE_GPRS = 1;
	/** Current network is EDGE */
	public static final int NETWORK_TYPE_EDGE = 2;
	/** Current network is UMTS */
	public static final int NETWORK_TYPE_UMTS = 3;
	/** Current network is CDMA: Either IS95A or IS95B*/
	public static final int NETWORK_TYPE_CDMA = 4;
	/** Current network is EVDO revision 0*/
	public static final int NETWORK_TYPE_EVDO_0 = 5;
	/** Current network is EVDO revision A*/
	public static final int NETWORK_TYPE_EVDO_A = 6;
	/** Current network is 1xRTT*/
	public static final int NETWORK_TYPE_1xRTT = 7;
	/** Current network is HSDPA */
	public static final int NETWORK_TYPE_HSDPA = 8;
	/** Current network is HSUPA */
	public static final int NETWORK_TYPE_HSUPA = 9;
	/** Current network is HSPA */
	public static final int NETWORK_TYPE_HSPA = 10;
	/** Current network is iDen */
	public static final int NETWORK_TYPE_IDEN = 11;
	/** Current network is EVDO revision B*/
	public static final int NETWORK_TYPE_EVDO_B = 12;
	/** Current network is LTE */
	public static final int NETWORK_TYPE_LTE = 13;
	/** Current network is eHRPD */
	public static final int NETWORK_TYPE_EHRPD = 14;
	/** Current network is HSPA+ */
	public static final int NETWORK_TYPE_HSPAP = 15;

	//返回手机设备信息 
	public static String getDeviceInfo() {
		// Builds one "NAME value" line per Build field, each ending in "\n".
		StringBuilder sb = new StringBuilder();
		sb.append("PRODUCT ").append(Build.PRODUCT).append("\n");
		sb.append("BOARD ").append(Build.BOARD).append("\n");
		sb.append("BOOTLOADER ").append(Build.BOOTLOADER).append("\n");
		sb.append("BRAND ").append(Build.BRAND).append("\n");
		sb.append("CPU_ABI ").append(Build.CPU_ABI).append("\n");
		sb.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("\n");
		sb.append("DEVICE ").append(Build.DEVICE).append("\n");
		sb.append("DISPLAY ").append(Build.DISPLAY).append("\n");
		sb.append("FINGERPRINT ").append(Build.FINGERPRINT).append("\n");
		sb.append("HARDWARE ").append(Build.HARDWARE).append("\n");
		sb.append("HOST ").append(Build.HOST).append("\n");
		sb.append("ID ").append(Build.ID).append("\n");
		sb.append("MANUFACTURER ").append(Build.MANUFACTURER).append("\n");
		sb.append("MODEL ").append(Build.MODEL).append("\n");
		sb.append("PRODUCT ").append(Build.PRODUCT).append("\n");
		sb.append("RADIO ").append(Build.RADIO).append("\n");
		sb.append("TAGS ").append(Build.TAGS).append("\n");
		// TIME is a long millisecond value appended as digits.
		sb.append("TIME ").append(Build.TIME).append("\n");
		sb.append("TYPE ").append(Build.TYPE).append("\n");
		sb.append("USER ").append(Build.USER).append("\n");
		return sb.toString();
	}

	/**
	 * 获取本地IPV4网络地址
	 * 
	 * @return 成功返回IP地址，失败返回空字符串
	 */
	public static String getPhoneIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback IPv4 address in enumeration order. IPv6
					// addresses are skipped, and "" is returned when none is found or an exception
					// occurs.
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	//获取版本名称
	public static String getVersionName(Context context) {
		String version = "";
		PackageManager packageManager = null;
		
		// Flags 0 fetch basic package info. Any exception, including a null context or a package
		// that is not found, leaves "".
		try {
			packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getApplicationInfo().packageName, 0);
			version = packageInfo.versionName;
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	//获取包名
	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			// A null context throws inside the try, so "" is returned.
			packageName = context.getApplicationInfo().packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}

	//获取版本号
	public static int getVersionCode(Context context) {
		int version = 0;
		PackageManager packageManager = null;
		PackageInfo packageInfo = null;
		// Any failure leaves 0, so 0 cannot be told apart from a lookup error.
		try {
			packageManager = context.getPackageManager();

			packageInfo = packageManager.getPackageInfo(
					context.getApplicationInfo().packageName, 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	//输出部分方法的返回值，用来测试
	public static void testApi(Activity context){
		// Calling getDeviceId here can also write the device ID to preferences as a side effect.
		System.out.println("dbg, CyouSdkUtils.getResolutionString() = "
				+ getResolutionString(context));
		System.out.println("dbg, CyouSdkUtils.getSerialNumber() = "
				+ getSerialNumber(context));
		System.out.println("dbg, CyouSdkUtils.getPhoneIpAddress() = " + getPhoneIpAddress());
		System.out.println("dbg, CyouSdkUtils.getDeviceId(this) = " + getDeviceId(context));
        System.out.println("dbg, CyouSdkUtils.getNetworkType(this) = " + getNetworkType(context));
		System.out.println("dbg, CyouSdkUtils.getDeviceInfo = " + getDeviceInfo());
	}

	/**
	 * 获取网络类型（wifi、2G、3G或者4G等状态）
	 * 
	 * @return 2G，3G，4G，WIFI，或者UNKNOWN
	 */
	public static String getNetworkName(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		String result;

		// With no active network the result is "UNKNOWN". Wi-Fi is checked by type, and every
		// other type is classified by its subtype code.
		if (networkInfo == null) {
			result = "UNKNOWN";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			result = "WIFI";
		} else {
			int networkType = networkInfo.getSubtype();

			// Codes follow the constants above: for example subtype 13 gives "4G", 8 gives "3G"
			// and 2 gives "2G". Code 0 and any code above 15 fall to default.
			switch (networkType) {
			case NETWORK_TYPE_GPRS:
			case NETWORK_TYPE_EDGE:
			case NETWORK_TYPE_CDMA:
			case NETWORK_TYPE_1xRTT:
			case NETWORK_TYPE_IDEN:
				result = "2G";
				break;
			case NETWORK_TYPE_UMTS:
			case NETWORK_TYPE_EVDO_0:
			case NETWORK_TYPE_EVDO_A:
			case NETWORK_TYPE_HSDPA:
			case NETWORK_TYPE_HSUPA:
			case NETWORK_TYPE_HSPA:
			case NETWORK_TYPE_EVDO_B:
			case NETWORK_TYPE_EHRPD:
			case NETWORK_TYPE_HSPAP:
				result = "3G";
				break;
			case NETWORK_TYPE_LTE:
				result = "4G";
				break;
			default:
				result = "UNKNOWN";
				break;
			}
		}

		return result;
	}

	// 通过DisplayMetrics获取设备的高和宽，格式为 高_宽
	public static String getDisplayMetrics(Activity context) {
		// Gives the same "height_width" format as getResolutionString, but without the
		// null-context check.
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels + "_" + outMetrics.widthPixels;
	}
}

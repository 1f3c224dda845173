/*
 * Static helpers that read device and network facts on Android: several identifiers, the Wi-Fi MAC
 * and an IPv4 address, screen size, the kind of active network and a text dump of Build fields.
 * getDeviceId and getUDID are the only methods with state. Each caches its first result under its
 * own key in the private preferences file PREFS_FILE and returns the stored value afterwards.
 * getUSERID instead recomputes an MD5 hex id from several identifiers on every call. Most methods
 * that take a Context return null for a null one, and missing values often fall back to fixed zero
 * strings or -1.
 */
package com.zenlanor.gamecenter.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenlanor.cyanalytics.log.CYLog;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;

public class CyouUtil
{
  protected static final String PREFS_FILE = "cyou_device_info.xml";
  protected static final String PREFS_DEVICE_ID = "cyou_device_id";
  protected static final String PREFS_UUID = "cyou_uuid";
  /**
   * Codes returned by getNetworkType; -1 there means there is no active network, or its type is
   * neither mobile nor Wi-Fi.
   */
  private static final int WIFI = 1;
  private static final int CMWAP = 2;
  private static final int CMNET = 3;
  
  /**
   * Compares the two strings byte by byte in UTF-8 after a length check. Null on either side gives
   * false. Two empty strings give true, because the loop never runs and flag stays true.
   */
  public static boolean isStringEqual(String s1, String s2)
  {
    if ((s1 == null) || (s2 == null) || (s1.length() != s2.length())) {
      return false;
    }
    boolean flag = false;
    try
    {
      byte[] by1 = s1.getBytes("utf-8");
      byte[] by2 = s2.getBytes("utf-8");
      if (by1.length != by2.length) {
        return false;
      }
      flag = true;
      for (int i = 0; i < by1.length; i++)
      {
        if (by1[i] != by2[i])
        {
          flag = false;
          break;
        }
        flag = true;
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // flag is still false here, so an encoding failure reports the strings as unequal.
      e.printStackTrace();
    }
    return flag;
  }
  
  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager connectivitymanager = (ConnectivityManager)context
      .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivitymanager != null)
    {
      NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
      // Needs an active network that also reports itself available; a missing ConnectivityManager
      // counts as offline.
      if ((networkinfo != null) && (networkinfo.isAvailable())) {
        return true;
      }
    }
    return false;
  }
  
  public static String getMacAddress(Context context)
  {
    if (context == null) {
      return null;
    }
    String mac_default = "000000000000";
    try
    {
      WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
      // Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". A missing Wi-Fi
      // service, connection info or address, or any exception, gives the twelve-zero default.
      String mac = (info == null) || (TextUtils.isEmpty(info.getMacAddress())) ? mac_default : 
        info.getMacAddress().replace(":", "");
      return mac;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return mac_default;
  }
  
  public static String getLocalMacAddress(Context context)
  {
    if (context == null) {
      return null;
    }
    String mac_default = "000000000000";
    WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifi.getConnectionInfo();
    // Unlike getMacAddress, this keeps the colons and returns the address as reported, which may
    // be null or empty; only a missing WifiInfo gives the zero default.
    String mac = info == null ? mac_default : info.getMacAddress();
    return mac;
  }
  
  public static String getResolutionString(Activity activity)
  {
    if (activity == null) {
      return null;
    }
    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay()
      .getMetrics(mDisplayMetrics);
    int width = mDisplayMetrics.widthPixels;
    int height = mDisplayMetrics.heightPixels;
    // Height comes first, so a 1080 by 1920 portrait screen gives "1920_1080".
    return height + "_" + width;
  }
  
  public static String getDeviceId(Context context)
  {
    if (context == null) {
      return null;
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    // The first id read is cached under PREFS_DEVICE_ID, so later calls return it without asking
    // TelephonyManager again.
    String uuid = prefs.getString(PREFS_DEVICE_ID, null);
    if (uuid == null)
    {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      uuid = telephonyManager.getDeviceId();
      prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
    }
    return uuid;
  }
  
  public static String getUDID(Context context)
  {
    if (context == null) {
      return null;
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    // Derives an id once and caches it under PREFS_UUID. The first choice is a name-based UUID
    // from ANDROID_ID. If ANDROID_ID is null or equals the one excluded constant, the telephony
    // device id is used instead, and failing that, a random UUID. The cache is what keeps the
    // random choice stable across calls.
    String uuid = prefs.getString(PREFS_UUID, null);
    if (uuid == null)
    {
      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      try
      {
        if ((androidId != null) && (!"9774d56d682e549c".equals(androidId)))
        {
          // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always maps to the same
          // UUID string.
          uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
        }
        else
        {
          TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
          String deviceId = telephonyManager.getDeviceId();
          if (deviceId != null) {
            uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
          } else {
            uuid = UUID.randomUUID().toString();
          }
        }
      }
      catch (UnsupportedEncodingException e)
      {
        throw new RuntimeException(e);
      }
      prefs.edit().putString(PREFS_UUID, uuid).commit();
    }
    return uuid;
  }
  
  public static String getSerialNumber(Context context)
  {
    if (context == null) {
      return null;
    }
    String serialNo = "";
    try
    {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      serialNo = telephonyManager.getSimSerialNumber();
    }
    catch (Exception e) {}
    // Any exception from the telephony lookup is ignored, and a null or empty number becomes the
    // ten-zero placeholder, so a non-null context always gets a non-null string.
    if (TextUtils.isEmpty(serialNo)) {
      serialNo = "0000000000";
    }
    return serialNo;
  }
  
  public static String getIMEI(Context context)
  {
    if (context == null) {
      return null;
    }
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    // Returns whatever TelephonyManager reports, null included, with no caching.
    return telephonyManager.getDeviceId();
  }
  
  public static int getNetworkType(Context context)
  {
    int netType = -1;
    ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    if (networkInfo == null) {
      return netType;
    }
    int nType = networkInfo.getType();
    if (nType == ConnectivityManager.TYPE_MOBILE)
    {
      String extraInfo = networkInfo.getExtraInfo();
      // A mobile network counts as CMNET only when its extra info equals "cmnet" ignoring case;
      // every other mobile network, including one with no extra info, counts as CMWAP.
      if ((extraInfo != null) && (extraInfo.toLowerCase().equals("cmnet"))) {
        netType = CMNET;
      } else {
        netType = CMWAP;
      }
    }
    else if (nType == ConnectivityManager.TYPE_WIFI)
    {
      netType = WIFI;
    }
    return netType;
  }
  
  public static String getDeviceInfo()
  {
    // Writes one "NAME value" line per Build field, each ending in a newline; a null field prints
    // as "null".
    StringBuilder deviceInfoBuilder = new StringBuilder();
    deviceInfoBuilder.append("PRODUCT ").append("" + Build.PRODUCT).append("\n");
    deviceInfoBuilder.append("BOARD ").append("" + Build.BOARD).append("\n");
    deviceInfoBuilder.append("BOOTLOADER ").append("" + Build.BOOTLOADER)
      .append("\n");
    deviceInfoBuilder.append("BRAND ").append("" + Build.BRAND).append("\n");
    deviceInfoBuilder.append("CPU_ABI ").append("" + Build.CPU_ABI).append("\n");
    deviceInfoBuilder.append("CPU_ABI2 ").append("" + Build.CPU_ABI2)
      .append("\n");
    deviceInfoBuilder.append("DEVICE ").append("" + Build.DEVICE).append("\n");
    deviceInfoBuilder.append("DISPLAY ").append("" + Build.DISPLAY).append("\n");
    deviceInfoBuilder.append("FINGERPRINT ").append("" + Build.FINGERPRINT)
      .append("\n");
    deviceInfoBuilder.append("HARDWARE ").append("" + Build.HARDWARE)
      .append("\n");
    deviceInfoBuilder.append("HOST ").append("" + Build.HOST).append("\n");
    deviceInfoBuilder.append("ID ").append("" + Build.ID).append("\n");
    deviceInfoBuilder.append("MANUFACTURER ").append("" + Build.MANUFACTURER)
      .append("\n");
    deviceInfoBuilder.append("MODEL ").append("" + Build.MODEL).append("\n");
    deviceInfoBuilder.append("PRODUCT ").append("" + Build.PRODUCT)
      .append("\n");
    deviceInfoBuilder.append("RADIO ").append("" + Build.RADIO).append("\n");
    deviceInfoBuilder.append("TAGS ").append("" + Build.TAGS).append("\n");
    deviceInfoBuilder.append("TIME ").append("" + Build.TIME).append("\n");
    deviceInfoBuilder.append("TYPE ").append("" + Build.TYPE).append("\n");
    deviceInfoBuilder.append("USER ").append("" + Build.USER).append("\n");
    return deviceInfoBuilder.toString();
  }
  
  public static String getPhoneIpAddress()
  {
    try
    {
      // Returns the first non-loopback IPv4 address in the order the interfaces and their
      // addresses are enumerated. IPv6 addresses are skipped, and no match or any exception gives
      // "".
      for (Enumeration<NetworkInterface> en = NetworkInterface
        .getNetworkInterfaces(); en.hasMoreElements();)
      {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
          .hasMoreElements();)
        {
          InetAddress inetAddress = enumIpAddr
            .nextElement();
          if ((!inetAddress.isLoopbackAddress()) && 
            (inetAddress instanceof Inet4Address)) {
            return inetAddress.getHostAddress();
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return "";
  }
  
  public static String getUSERID(Activity context) {
      // Builds fifteen digits: "35" followed by thirteen digits, each the length of one Build
      // string modulo 10. For example, a BOARD of "msm8996", length 7, contributes 7.
      String m_szDevIDShort = "35" + //we make this look like a valid IMEI 

              Build.BOARD.length()%10 + Build.BRAND.length()%10 + 

              Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 

              Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 

              Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 

              Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 

              Build.TAGS.length()%10 + Build.TYPE.length()%10 + 

              Build.USER.length()%10 ; //13 digits 

              TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
              String szImei = TelephonyMgr.getDeviceId(); 

     String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), 

              Settings.Secure.ANDROID_ID); 

      WifiManager wm =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);

      String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
      // Joins the IMEI, the digit string, ANDROID_ID, the Wi-Fi MAC and the fixed suffix; a null
      // part shows up as the text "null" in the joined string.
      String m_szLongID = szImei + m_szDevIDShort

              + m_szAndroidID+ m_szWLANMAC+"newID"  ;

      Log.e("uid",""+m_szLongID);
              // compute md5 
      MessageDigest md = null; 
      try { 
          md = MessageDigest.getInstance("MD5"); 
      } catch (NoSuchAlgorithmException e) { 
          e.printStackTrace(); 
      } 
      md.update(m_szLongID.getBytes(), 0, m_szLongID.length()); 
      // get md5 bytes 
      byte p_md5Data[] = md.digest(); 
      // create a hex string 
      String m_szUniqueID = new String(); 
      for (int i=0;i<p_md5Data.length;i++) { 
              // Each of the 16 digest bytes becomes two hex digits, with a zero added below 0x10,
              // so byte 0x0A gives "0a". After upper-casing, the id is 32 characters long.
              int b = (0xFF & p_md5Data[i]); 
      // if it is a single digit, make sure it have 0 in front (proper padding) 
              if (b <= 0xF) m_szUniqueID+="0"; 
      // add number to string 
              m_szUniqueID+=Integer.toHexString(b); 

      }   // hex string to uppercase 
       m_szUniqueID = m_szUniqueID.toUpperCase();
      CYLog.d("uid",""+m_szUniqueID);
      return m_szUniqueID;
    }
}

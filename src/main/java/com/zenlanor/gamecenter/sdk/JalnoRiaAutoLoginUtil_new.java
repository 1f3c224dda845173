/*
 * Stores the same encrypted last-login pair and per-account entries as the SharedPreferences-based
 * utility, but in a file named "user.cyou" that is accessed through PreferenceUtils. Each method
 * without a suffix first calls moveSharedPreferenceToFile, which copies every entry of the old
 * "lastest_userinfo" preferences into the file when FileHelper reports the file missing, and then
 * delegates to the matching ...Public method. The ...Public methods touch only the file, so
 * calling them directly skips the migration. Unlike the older utility, missing values come back as
 * null rather than "", and a user counts as a guest unless both a name and a password are stored.
 */
package com.zenlanor.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlanor.gamecenter.sdk.codecutil.DESCoder;
import com.zenlanor.gamecenter.sdk.util.FileHelper;
import com.zenlanor.gamecenter.sdk.util.HexStringUtil;
import com.zenlanor.gamecenter.sdk.util.PreferenceUtils;

public class JalnoRiaAutoLoginUtil_new {
    /**
     * The file name is handed to PreferenceUtils and FileHelper, and the migration decides whether
     * to run by checking whether this file exists.
     */
    private static final String fileName = "user.cyou";
    private static final String LASTEST_USERINFO_SHAREDPREFERENCE = "lastest_userinfo";
    private static final String LAST_ACCOUNT_NAME_ITEM = "last_account_name_item";
    private static final String LAST_PASSWORD_ITEM = "last_password_item";
    /**
     * Must stay equal to the older utility's key, or values migrated from SharedPreferences could
     * not be decrypted.
     */
    private static final String SequenceAccountAndPasswordKey = "YOUR_DES_KEY_PLACEHOLDER_32CHARS";

    //以下方法先把 SharedPreferences 迁移到文件，再调用对应的 Public 方法
    public static boolean isGuestLogin(Context context) {
        if (context == null)
            return true;

        // Migration runs before every read or write, so the first call while the file is absent
        // copies the old data before it is used; once the file exists, this step is only an
        // existence check.
        moveSharedPreferenceToFile(context);

        return isGuestLoginPublic(context);
    }

    public static String getLastLoginAccountName(Context context) {
        // Returns null rather than "" on a null context, matching the null that the file-based
        // reader gives for a missing entry.
        if (context == null)
            return null;

        moveSharedPreferenceToFile(context);

        return getLastLoginAccountNamePublic(context);
    }

    public static String getLastLoginPassword(Context context) {
        if (context == null)
            return null;

        moveSharedPreferenceToFile(context);

        return getLastLoginPasswordPublic(context);
    }

    public static void saveLastAccountInfo(Context context, String accountName, String password) {
        if (context == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password))
            return;

        // Migration comes first, so the new pair is written on top of the copied old entries
        // rather than before them.
        moveSharedPreferenceToFile(context);

        saveLastAccountInfoPublic(context, accountName, password);
    }

    public static void saveAccountInfo(Context context, String accountName, String password) {
        if (context == null || TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password))
            return;

        moveSharedPreferenceToFile(context);

        saveAccountInfoPublic(context, accountName, password);
    }

    public static boolean isAccountInfoSaved(Context context, String accountName) {
        if (context == null || TextUtils.isEmpty(accountName))
            return false;

        moveSharedPreferenceToFile(context);

        return isAccountInfoSavedPublic(context, accountName);
    }

    public static String getPasswordByAccountName(Context context, String accountName) {
        if (context == null || TextUtils.isEmpty(accountName))
            return null;

        moveSharedPreferenceToFile(context);

        return getPasswordByAccountNamePublic(context, accountName);
    }

    public static void deleteInfoByAccountName(Context context, String accountName) {
        if (accountName == null)
            return;
        if (context == null)
            return;

        moveSharedPreferenceToFile(context);

        deleteInfoByAccountNamePublic(context, accountName);
    }

    //以下 Public 方法直接读写文件

    public static boolean isGuestLoginPublic(Context context) {
        if (context != null) {
            PreferenceUtils sf = new PreferenceUtils(fileName);
            String encryptAccountName = sf.getString(LAST_ACCOUNT_NAME_ITEM, null);
            String encryptPassword = sf.getString(LAST_PASSWORD_ITEM, null);
            // True unless both values are present. For example, a stored name with no password
            // counts as guest, which the older utility would not treat as a guest.
            return !(!TextUtils.isEmpty(encryptAccountName) && !TextUtils.isEmpty(encryptPassword));
        }
        return true;
    }

    public static String getLastLoginAccountNamePublic(Context context) {
        if (context != null) {
            PreferenceUtils sf = new PreferenceUtils(fileName);
            String encryptAccountName = sf.getString(LAST_ACCOUNT_NAME_ITEM, null);
            String accountName = null;
            // Hex-decode then decrypt, reversing the save order; an absent or empty entry skips
            // decoding and leaves accountName null.
            if (!TextUtils.isEmpty(encryptAccountName))
                accountName = DESCoder.getDecryptString(HexStringUtil.hexStr2Str(encryptAccountName), SequenceAccountAndPasswordKey);
            return accountName;
        }
        return null;
    }

    public static String getLastLoginPasswordPublic(Context context) {
        if (context != null) {
            PreferenceUtils sf = new PreferenceUtils(fileName);
            String encryptPassword = sf.getString(LAST_PASSWORD_ITEM, null);
            String password = null;
            if (!TextUtils.isEmpty(encryptPassword))
                password = DESCoder.getDecryptString(HexStringUtil.hexStr2Str(encryptPassword), SequenceAccountAndPasswordKey);
            return password;
        }
        return null;
    }

    public static void saveLastAccountInfoPublic(Context context, String accountName, String password) {
        if (context != null && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            String encryptAccountName = HexStringUtil.str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
            String encryptPassword = HexStringUtil.str2HexStr(DESCoder.getEncryptString(password, SequenceAccountAndPasswordKey));
            // Both slots are written only when both encryptions give non-empty text, which keeps
            // the name and the password in step.
            if (!TextUtils.isEmpty(encryptAccountName) && !TextUtils.isEmpty(encryptPassword)) {
                PreferenceUtils sf = new PreferenceUtils(fileName);
                sf.putString(LAST_ACCOUNT_NAME_ITEM, encryptAccountName);
                sf.putString(LAST_PASSWORD_ITEM, encryptPassword);
            }
        }
    }

    public static void saveAccountInfoPublic(Context context, String accountName, String password) {
        if (context != null && !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            String encryptAccountName = HexStringUtil.str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
            String encryptPassword = HexStringUtil.str2HexStr(DESCoder.getEncryptString(password, SequenceAccountAndPasswordKey));
            if (!TextUtils.isEmpty(encryptAccountName) && !TextUtils.isEmpty(encryptPassword)) {
                PreferenceUtils sf = new PreferenceUtils(fileName);
                // As in the older utility, the encrypted name is the key, so these entries live
                // beside the last-login keys and a repeat save replaces the password.
                sf.putString(encryptAccountName, encryptPassword);
            }
        }
    }

    public static boolean isAccountInfoSavedPublic(Context context, String accountName) {
        if (context != null && !TextUtils.isEmpty(accountName)) {
            String encryptAccountName = HexStringUtil.str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
            PreferenceUtils sf = new PreferenceUtils(fileName);
            // The lookup succeeds only when re-encrypting the name reproduces the key that
            // saveAccountInfoPublic wrote.
            String pwd = sf.getString(encryptAccountName, "");
            return !TextUtils.isEmpty(pwd);
        }
        return false;
    }

    public static String getPasswordByAccountNamePublic(Context context, String accountName) {
        String password = null;
        if (context != null && !TextUtils.isEmpty(accountName)) {
            String encryptAccountName = HexStringUtil.str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
            // An empty encrypted name returns null at once, and a missing entry below leaves
            // password null instead of decrypting an empty string.
            if (TextUtils.isEmpty(encryptAccountName)) {
                return null;
            }
            PreferenceUtils sf = new PreferenceUtils(fileName);
            String encryptPWD = sf.getString(encryptAccountName, "");
            if (!TextUtils.isEmpty(encryptPWD))
                password = DESCoder.getDecryptString(HexStringUtil.hexStr2Str(encryptPWD), SequenceAccountAndPasswordKey);
        }
        return password;
    }

    /**
     * This method is private, so outside callers reach it only through deleteInfoByAccountName,
     * which migrates first.
     */
    private static void deleteInfoByAccountNamePublic(Context context, String accountName) {
        if (accountName != null && context != null) {
            String encryptAccountName = HexStringUtil.str2HexStr(DESCoder.getEncryptString(accountName, SequenceAccountAndPasswordKey));
            PreferenceUtils sf = new PreferenceUtils(fileName);
            // Removes only the per-account entry; the last-login pair is left in the file.
            sf.remove(encryptAccountName);
        }
    }

    //文件不存在时，把 SharedPreferences 中的全部数据复制到文件
    private static void moveSharedPreferenceToFile(Context context) {
        // Copies only while the file is missing. After that, this method brings over no later
        // changes to the old SharedPreferences, and the old preferences themselves are left in
        // place.
        if (!FileHelper.isExternalStoragePublicFileExist(fileName)) {
            SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
            PreferenceUtils mPreferenceUtils = new PreferenceUtils(fileName);
            // getAll takes every entry, both the two last-login keys and the per-account keys
            // named by encrypted names.
            mPreferenceUtils.putAll(sf.getAll());
        }
    }

    public static void deleteLastLoginInfo(Context context) {
        SharedPreferences sf = context.getSharedPreferences(LASTEST_USERINFO_SHAREDPREFERENCE, Context.MODE_PRIVATE);
        // The old preferences are cleared before migrating, so if the file does not exist yet, the
        // copy below no longer contains the last-login pair.
        sf.edit().remove(LAST_ACCOUNT_NAME_ITEM).remove(LAST_PASSWORD_ITEM).commit();
        moveSharedPreferenceToFile(context);
        // The pair is removed from the file as well, which covers the case where the file already
        // existed and the migration copied nothing.
        PreferenceUtils mPreferenceUtils = new PreferenceUtils(fileName);
        mPreferenceUtils.remove(LAST_ACCOUNT_NAME_ITEM);
        mPreferenceUtils.remove(LAST_PASSWORD_ITEM);
    }
}

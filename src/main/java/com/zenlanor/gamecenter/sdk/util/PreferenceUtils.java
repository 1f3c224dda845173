/*
 * Keeps string preferences as one JSON object in a file in FileHelper's external folder. The text
 * goes through HexStringUtil.str2HexStr before writing and HexStringUtil.hexStr2Str after reading.
 * Every change reads the whole object from the file, edits it and writes the whole object back, so
 * nothing is held in memory between calls. Failures are printed or swallowed, never thrown.
 */
package com.zenlanor.gamecenter.sdk.util;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class PreferenceUtils {

    /**
     * The constructor always replaces this default.
     */
    private String fileName = "user.cyou";

    public PreferenceUtils(String fileName) {
        this.fileName = fileName;
    }

    public String getString(String name, String defaultValue) {
        String result = defaultValue;
        try {
            result = getPreference().getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key makes JSONObject.getString throw, and so does a null object from
        // getPreference. Both cases, like an empty stored value, end with defaultValue.
        if (TextUtils.isEmpty(result)) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * String literals are interned, so this one lock object is shared by every instance.
     * Read-modify-write cycles are therefore serialized across instances and files, not only
     * within one.
     */
    private Object lock = "";

    public synchronized void putString(String name, String value) {
        try {
            synchronized (lock) {
                JSONObject temp = getPreference();
                savePreference(temp.put(name, value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void putAll(Map<String, ?> maps) {
        try {
            synchronized (lock) {
                JSONObject temp = getPreference();
                for (String str : maps.keySet()) {
                    temp.put(str, maps.get(str));
                }
                savePreference(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(String name) {
        try {
            synchronized (lock) {
                JSONObject temp = getPreference();
                temp.remove(name);
                savePreference(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getPreference() {
        // Stays empty when storage is not mounted read-write, or when decoding or parsing throws.
        JSONObject result = new JSONObject();
        if (FileHelper.isExternalStorageAvailable()
                && !FileHelper.isExternalStorageReadOnly()) {
            try {
                byte[] content = FileHelper
                        .readExternallStoragePublic(fileName);
                // An unreadable file gives null, so the put methods fail instead of overwriting it.
                if (content == null)
                    return null;
                String contentString = new String(content);
                contentString = HexStringUtil.hexStr2Str(contentString);
                result = new JSONObject(contentString);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void savePreference(JSONObject json) {
        if (FileHelper.isExternalStorageAvailable()
                && !FileHelper.isExternalStorageReadOnly()) {
            try {
                // Nothing is written when storage is not writable, and any error, such as a null
                // json, is dropped silently.
                String contentString = json.toString();
                contentString = HexStringUtil.str2HexStr(contentString);
                FileHelper.writeToExternalStoragePublic(fileName,
                        contentString.getBytes());
            } catch (Throwable e) {
            }
        }
    }

}

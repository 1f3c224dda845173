/*
 * Reads, writes, deletes and checks files in one fixed folder under the external storage
 * directory, named by the static path. Writes and existence checks first require storage that is
 * mounted read-write. Every I/O failure is printed rather than thrown, so callers learn of failure
 * only through return values such as the read method's null.
 */
package com.zenlanor.gamecenter.sdk.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件处理方法类
 */
public class FileHelper {
    /**
     * Relative to Environment.getExternalStorageDirectory(); callers pass bare file names.
     */
    static String path = "/com.zenlanor.gamecenter/files/";
    public static boolean isExternalStorageReadOnly() {
        boolean ret = false;
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isExternalStorageAvailable() {
        boolean ret = false;
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            ret = true;
        }
        return ret;
    }

    public static void writeToExternalStoragePublic(String filename, byte[] content) {
        if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + path);
                // mkdirs creates any missing parent folders and does nothing when they exist; the
                // stream then replaces the file's whole contents with content.
                file.mkdirs();
                // The extra slash before the name resolves to the same file that the two-argument
                // File constructor names in the read and delete methods.
                file = new File(Environment.getExternalStorageDirectory() + path + "/" + filename);
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(content);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] readExternallStoragePublic(String filename) {
        // Reads the whole file in 1024-byte chunks. A missing file lands in the
        // FileNotFoundException branch and yields an empty array. Read-only storage skips reading
        // and also yields an empty array.
        byte[] buffer = new byte[1024];
        if (!isExternalStorageReadOnly()) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + path, filename);
                try (FileInputStream fis = new FileInputStream(file)) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int nrb = fis.read(buffer, 0, buffer.length); // read
                    while (nrb != -1) {
                        baos.write(buffer, 0, nrb);
                        nrb = fis.read(buffer, 0, buffer.length);
                    }
                    return baos.toByteArray();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // null, not an empty file, so that no write replaces what could not be read
                e.printStackTrace();
                return null;
            }
        }
        return new byte[0];
    }

    public static void deleteExternalStoragePublicFile(String filename) {
        File file = new File(Environment.getExternalStorageDirectory() + path, filename);
        if (file != null) {
            // The result of delete is ignored, so a missing file or a failed delete goes
            // unnoticed.
            file.delete();
        }
    }

    public static boolean isExternalStoragePublicFileExist(String filename) {
        File file = new File(Environment.getExternalStorageDirectory() + path + "/" + filename);
        // True only for a file that exists and is readable on storage mounted read-write; on
        // read-only media an existing file still reports false.
        if (isExternalStorageAvailable() && !isExternalStorageReadOnly() && file != null && file.exists()
                && file.canRead()) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Keeps at most one progress dialog, held in a static field. Each show dismisses the one on
 * screen, then builds, shows and stores a new cancelable dialog. dismiss closes whatever is
 * stored. Exceptions are printed and swallowed.
 */
package com.zenlanor.gamecenter.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenlanor.cyanalytics.log.CYLog;

public class ProgressUtil {

    private static ProgressDialog sProgressDialog;
    
    public static void show(Context context, CharSequence title,
            CharSequence message) {
        try {
            if (sProgressDialog != null && sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
            // The stored dialog keeps the given context until the next show replaces it.
            sProgressDialog = new ProgressDialog(context);
            sProgressDialog.setTitle(title);
            sProgressDialog.setMessage(message);
            sProgressDialog.setCancelable(true);
            sProgressDialog.show();
            CYLog.e("ProgressDialog", "show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int resId, int msgId) {
        try {
            show(context,
                    context.getText(resId),
                    context.getText(msgId));
            CYLog.e("ProgressDialog", "show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, int resId, int msgId,
            DialogInterface.OnCancelListener cancelListener) {
        try {
            show(context,
                    resId,
                    msgId);
            // The listener goes onto the dialog the nested show just stored, after that dialog is
            // already on screen.
            sProgressDialog.setOnCancelListener(cancelListener);
            CYLog.e("ProgressDialog", "show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        CYLog.e("ProgressDialog", "dismiss");
        // Only a showing dialog is dismissed. The reference stays, so a later dismiss does nothing
        // and the next show replaces it.
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            try {
                sProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

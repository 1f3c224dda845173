/*
 * Shows toasts through the application context and drops repeats. A message equal to the previous
 * one, ignoring case, is shown again only after the previous toast's display time has passed. The
 * remembered message and the time it was shown are static and shared by every caller.
 */
package com.zenlanor.gamecenter.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenlanor.cyanalytics.log.CYLog;

import java.lang.ref.SoftReference;

public final class ToastMaster
{
  private static SoftReference<String> softRef_LastMessage;
  private static long lastTime;
  
  /**
   * Resolves the string resource and delegates to the text overload; a missing resource or any
   * other exception is swallowed, so nothing is shown.
   */
  public static final void makeText(Context context, int resId, int duration)
  {
    Context ctxt = context.getApplicationContext();
    try
    {
      makeText(ctxt, ctxt.getResources().getString(resId), duration);
    }
    catch (Exception e)
    {
    }
  }
  
  public static final void makeText(Context context, String message, int duration)
  {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    Context ctxt = context.getApplicationContext();
    // Any duration other than LENGTH_LONG counts as short and gets the 2000 ms window.
    long maxDuration = 
      duration != Toast.LENGTH_LONG ? 2000L : 3500L;
    // Example with short toasts: A at 0 ms is shown, A at 1500 ms is dropped, and A at 2100 ms is
    // shown. A, then B, then A shows all three, because B replaces the remembered message.
    // lastTime moves only when a toast appears, so a dropped repeat does not extend the window.
    if (!isLastMessage(message))
    {
      Toast.makeText(ctxt, message, duration).show();
      lastTime = System.currentTimeMillis();
    }
    else
    {
      long current = System.currentTimeMillis();
      long long_delt = current - lastTime;
      if (long_delt > maxDuration)
      {
        Toast.makeText(ctxt, message, duration).show();
        lastTime = current;
      }
    }
    CYLog.e("makeText", message);
  }
  
  private static final boolean isLastMessage(String newMessage)
  {
    boolean result = false;
    // The collector may clear the soft reference; the message then counts as new and is shown.
    if ((softRef_LastMessage != null) && (softRef_LastMessage.get() != null)) {
      result = softRef_LastMessage.get().equalsIgnoreCase(newMessage);
    }
    if (!result)
    {
      if (softRef_LastMessage != null) {
        softRef_LastMessage.clear();
      }
      softRef_LastMessage = new SoftReference<String>(newMessage);
    }
    return result;
  }
  
  private ToastMaster()
  {
  }
  
}

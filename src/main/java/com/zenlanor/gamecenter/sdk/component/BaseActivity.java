/*
 * Makes every window full-screen without a title, and keeps each instance registered with
 * ScreenManager from onCreate to onDestroy. A back key press becomes a USER_CANCELED failure sent
 * to the static login callback, which every instance shares with the operation type. Both must be
 * set before a cancel happens.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;

/**
 * 这个activity处理了授权过程中 
 * 用户主动退出和按返回键退出的情况
 *
 */

public class BaseActivity extends Activity {
    public static JalnoRiaLoginCallback sJalnoRiaLoginCallback ;
    
    /**
     * Read when the cancel error is built, so it must hold the current operation first. It starts
     * as USER_LOGIN.
     */
    public static JalnoRiaAccountManager.OperationType sOperationType = JalnoRiaAccountManager.OperationType.USER_LOGIN;
    
    Handler mHandler = new Handler();
    
    private Activity context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set, so subclasses have to call super.onCreate before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ScreenManager.getScreenManager().pushActivity(this);
        context = this;
        
    }

    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }
    
    /**
     * 用户取消授权回调，以CLEAR_TOP方式启动时不回调
     */
    public void onCancelCallBack() {
        // With FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK the AND is nonzero and no callback
        // is sent. Only intents without CLEAR_TOP reach the post.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      AuthorizationErrorCode data = new AuthorizationErrorCode();
                      data.setAuthorizationType(sOperationType);
                      data.setErrorMessage(BaseActivity.this
                              .getString(R.string.jalnoria_AccountManager_user_cancel));
                      data.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.USER_CANCELED);
                      sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(context, data);
                  }
              });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键则取消授权
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCancelCallBack();
        }
        // The back key still goes to the default handling, so cancelling does not stop the
        // activity from closing.
        return super.onKeyDown(keyCode, event);
    }
}

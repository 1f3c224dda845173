/*
 * Registration screen that reads an account, a password and a nickname, checks them locally in a
 * fixed order, and then hands them to JalnoRiaRegisterManager. The manager reports back through a
 * callback that forwards the result to sJalnoRiaLoginCallback, posted on mHandler. The three input
 * rows share one layout shape: a title image, an edit text and a delete button. Each delete button
 * carries its EditText as its tag, so the single onClick can clear whichever field it belongs to,
 * and a TextWatcher hides the button whenever its field is empty. When the window is attached, an
 * analytics event records how long the screen took to appear.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.tracker.CYAnalyticsTracker;
import com.zenlanor.gamecenter.sdk.JalnoRiaRegisterManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.validate.Validate;

import org.json.JSONObject;

/**
 * 用户注册
 * Register Activity
 */
public class JalnoRiaRegisterActivity extends BaseActivity implements OnClickListener
{
    // UI
    private EditText mAccountEditText;
    private EditText mNicknameEditText;
    private EditText mPasswordEditText;
    private CheckBox mSaveInfoCheckBox;
    private ImageView mReturnIcon;
    private TextView mTitleTV;
    private Button mOkButton;
    /**
     * Set when the instance is constructed, before onCreate runs; onAttachedToWindow subtracts it
     * from the attach time, so construction at t and attach at t+350 ms reports 350.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalnoria_register);
        // The keyboard stays hidden when the screen opens, even though the first field could take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // All three rows contain children with the same ids (title, input_info_edittext,
        // ib_info_delete), so each lookup below is scoped to its own row layout. A lookup on the
        // activity would return only the first match.
        LinearLayout accountItemlayout = (LinearLayout) findViewById(R.id.account_item);
        LinearLayout passwordItemlayout = (LinearLayout) findViewById(R.id.password_item);
        LinearLayout nicknameItemlayout = (LinearLayout) findViewById(R.id.nickname_item);
        ImageView accountTv = (ImageView) accountItemlayout.findViewById(R.id.title);
        mAccountEditText = (EditText)accountItemlayout.findViewById(R.id.input_info_edittext);
        ImageView passwordTv = (ImageView) passwordItemlayout.findViewById(R.id.title);
        mPasswordEditText = (EditText)passwordItemlayout.findViewById(R.id.input_info_edittext);
        ImageView nicknameTv = (ImageView) nicknameItemlayout.findViewById(R.id.title);
        mNicknameEditText = (EditText)nicknameItemlayout.findViewById(R.id.input_info_edittext);
        // Masks the typed password characters; the account and nickname fields keep the layout's
        // input type.
        mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mAccountEditText.setHint(R.string.jalnoria_JalnoRiaRegisterActivity_mAccountEditText_hint);
        mPasswordEditText.setHint(R.string.jalnoria_JalnoRiaRegisterActivity_mPasswordEditText_hint);
        mNicknameEditText.setHint(R.string.jalnoria_JalnoRiaRegisterActivity_mNicknameEditText_hint);
        mSaveInfoCheckBox = (CheckBox) findViewById(R.id.save_info_checkbox);
        TextView mLoginBtn = (TextView) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mOkButton = (Button) findViewById(R.id.ok_button);
        mReturnIcon = (ImageView) findViewById(R.id.return_icon);
        mTitleTV = (TextView) findViewById(R.id.title_textview);
        accountTv.setImageResource(R.drawable.cybetsdk_ic_account);
        passwordTv.setImageResource(R.drawable.cybetsdk_ic_password);
        nicknameTv.setImageResource(R.drawable.cybetsdk_ic_nickname);
        mTitleTV.setText(R.string.jalnoria_JalnoRiaRegisterActivity_mTitleTV_text);
        mOkButton.setOnClickListener(this);
        mReturnIcon.setOnClickListener(this);
        // On by default; the checkbox state is passed unchanged to JalnoRiaRegisterManager as its
        // last argument.
        mSaveInfoCheckBox.setChecked(true);

        // This field is declared further down and assigned here, before the watcher is added,
        // because the watcher reads it on every text change. The tag lets onClick find the field
        // to clear.
        accountImageButton = accountItemlayout.findViewById(R.id.ib_info_delete);
        accountImageButton.setOnClickListener(this);
        accountImageButton.setTag(mAccountEditText);
        mAccountEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs only when the text changes, so the button's visibility before the first
                // edit comes from the layout. Clearing the field through the delete button also
                // fires this branch and hides the button.
                if (TextUtils.isEmpty(s))
                {
                    accountImageButton.setVisibility(View.GONE);
                }
                else
                {
                    accountImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same pairing as for the account row: the delete button is tagged with the password field
        // and shown only while that field has text.
        passwordImageButton = passwordItemlayout.findViewById(R.id.ib_info_delete);
        passwordImageButton.setOnClickListener(this);
        passwordImageButton.setTag(mPasswordEditText);
        mPasswordEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(s))
                {
                    passwordImageButton.setVisibility(View.GONE);
                }
                else
                {
                    passwordImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same pairing for the nickname row.
        nicknameImageButton = nicknameItemlayout.findViewById(R.id.ib_info_delete);
        nicknameImageButton.setOnClickListener(this);
        nicknameImageButton.setTag(mNicknameEditText);
        mNicknameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(s))
                {
                    nicknameImageButton.setVisibility(View.GONE);
                }
                else
                {
                    nicknameImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The event is sent with "-1", an empty JSON object ("{}") and the milliseconds elapsed
        // since startTime.
        CYAnalyticsTracker  tracker= CYAnalyticsTracker.getInstance(this,"",0);
        tracker.trackCustomEvent ("regOpenEvent", "-1",  new JSONObject().toString(), System.currentTimeMillis() - startTime);
    }

    private View accountImageButton;
    private View passwordImageButton;
    private View nicknameImageButton;
    @Override
    public void onClick(View v)
    {
        // All three delete buttons share the id ib_info_delete, so one branch serves them all. It
        // depends on the tag set in onCreate being the matching EditText.
        int id=v.getId();
        if (id == R.id.return_icon)
        {
            // The cancel callback runs before the screen is left, so the listener hears of the
            // cancel even though the activity is still open at that moment.
            onCancelCallBack();
            onBackPressed();
        }
        else if(id==R.id.ib_info_delete)
        {
            ((EditText)v.getTag()).setText("");
        }
        else if(id==R.id.login_btn)
        {
            // If no login activity is in the task, a new one is started on top of this screen.
            Intent intent = new Intent(this,JalnoRiaLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);    // 返回login界面时，保留该界面而非重新创建
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 返回login界面时，清空之上的界面
            startActivity(intent);
        }
        else if(id==R.id.ok_button)
        {
            // 第2步：取得用户名和密码
            String accountName= mAccountEditText.getText().toString();
            // The text is read as typed, with no trimming, so spaces count toward the length
            // limits and are passed to Validate.
            String password = mPasswordEditText.getText().toString();
            String nickname = mNicknameEditText.getText().toString();
            //第3步，验证
            if(TextUtils.isEmpty(accountName))
            {
                // Only the first failing check shows a toast, and the rest are skipped. Emptiness
                // is checked first, then the length bounds, then the format checks. For example,
                // account "abc" with an empty password shows the empty-password message, not the
                // short-account one.
                ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_null, 2000);
            }
            else if(TextUtils.isEmpty(password))
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_pwd_null, 2000);
            }
            else if(accountName.length()<4)
            {
                // The allowed lengths are inclusive: account 4 to 30, password 4 to 20, nickname 4
                // to 30. An account of "abcd" (4 characters) passes, and a 31-character account
                // fails at the next check.
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_short,2000);
            }
            else if(accountName.length()>30)
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_username_error_long,2000);
            }
            else if(password.length()<4)
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_short,2000);
            }
            else if(password.length()>20)
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_pwd_error_long,2000);
            }
            else if(nickname.length()<4)
            {
                // The nickname has no separate empty check, so an empty nickname (length 0) is
                // reported here as too short.
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_short,2000);
            }
            else if(nickname.length()>30)
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaRegisterActivity_Registe_error_account_nickname_error_long,2000);
            }
            else if(!Validate.checkUserName(accountName))
            {
                // The format checks run only after all lengths pass, and they reuse the login
                // screen's messages.
                ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate, 2000);
            }
            else if(!Validate.checkPassword(password))
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate, 2000);
            }
            else if(!Validate.checkNickName(nickname))
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaLoginActivity_login_error_nickname_invalidate, 2000);
            }
            else
            {
                //第四步 注册
                //获取登陆后回调
                JalnoRiaLoginCallback loginCallback = new JalnoRiaLoginCallback()
                {
                    
                    // Both results are posted to mHandler, so sJalnoRiaLoginCallback is called
                    // from the handler's thread whatever thread the manager reports on.
                    @Override
                    public void onGetAuthorizationCodeSuccess(final Activity activity,
                            final AuthorizationResult authorizationCode)
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Only after success are all screens in the login flow finished.
                                sJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(activity, authorizationCode);
                                //关闭登陆、注册、重置密码所有activity
                                ScreenManager.getScreenManager().finishAllActivity();
                            }
                        });
                    }
                    
                    @Override
                    public void onGetAuthorizationCodeFailed(final Activity activity,final AuthorizationErrorCode errorMessage)
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // On failure the result is only forwarded and this screen stays
                                // open, so the user can correct the input and submit again.
                                sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(activity, errorMessage);
                            }
                        });
                    }
                };

                // 检查完毕，开始注册操作
                JalnoRiaRegisterManager manager=new JalnoRiaRegisterManager(this, loginCallback,accountName,nickname, password, mSaveInfoCheckBox.isChecked());
                // The manager above takes the nickname before the password, and the checkbox state
                // last. Every click that passes validation builds and starts a new manager with
                // the values read at that click.
                manager.register();
            }
        }
    }
    
}

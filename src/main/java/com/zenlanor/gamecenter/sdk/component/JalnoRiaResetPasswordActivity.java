/*
 * Screen for setting a new password for an account. The account name and sid arrive as intent
 * extras, and the activity finishes if either is missing. Two password rows work like the register
 * rows: each delete button is tagged with its field and is hidden while that field is empty. On
 * OK, both entries are checked for length, then for equality, then for format. Only then does
 * JalnoRiaResetPasswordManager start, with a callback that forwards its result to
 * sJalnoRiaLoginCallback on mHandler.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.JalnoRiaResetPasswordManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.validate.Validate;

/**
 * 修改密码
 */
public class JalnoRiaResetPasswordActivity extends BaseActivity implements OnClickListener {
    /**
     * Keys under which the caller must put the account name and the sid in the launching intent.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_SID = "sid";

    private String mAccountName;
    private String sid;
    private EditText mPassword1EditText;
    private EditText mPassword2EditText;
    private ImageView mReturnIcon;
    private Button mOkButton;
    private TextView mTitleTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalnoria_restpassword_updatepassword);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // sid is never shown to the user; it is passed unchanged to JalnoRiaResetPasswordManager
        // together with the account.
        sid = getIntent().getStringExtra(EXTRA_SID);
        mAccountName = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // finish() does not return from onCreate, so the view setup below still runs; the activity
        // closes after onCreate completes.
        if(TextUtils.isEmpty(mAccountName)||TextUtils.isEmpty(sid))
        {
            finish();
        }
        // Both rows use the same child ids, so each lookup is scoped to its own row layout.
        LinearLayout password1ItemLayout = (LinearLayout) findViewById(R.id.password1_item);
        mPassword1EditText = (EditText) password1ItemLayout.findViewById(R.id.input_info_edittext);
        mPassword1EditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword1EditText.setHint(R.string.jalnoria_JalnoRiaResetPasswordActivity_password1_hint);
        ImageView password1TextView = (ImageView) password1ItemLayout.findViewById(R.id.title);
        password1TextView.setImageResource(R.drawable.cybetsdk_ic_password);
        // Declared after onCreate but assigned here, before the watcher that reads it is added.
        // The tag gives onClick the field to clear.
        mPassword1ImageButton = password1ItemLayout.findViewById(R.id.ib_info_delete);
        mPassword1ImageButton.setOnClickListener(this);
        mPassword1ImageButton.setTag(mPassword1EditText);
        mPassword1EditText.addTextChangedListener(new TextWatcher()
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
                // Fires only on changes, so the initial visibility comes from the layout. Clearing
                // the field through the button hides the button again.
                if (TextUtils.isEmpty(s))
                {
                    mPassword1ImageButton.setVisibility(View.GONE);
                }
                else
                {
                    mPassword1ImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        
        LinearLayout password2ItemLayout = (LinearLayout) findViewById(R.id.password2_item);
        mPassword2EditText = (EditText) password2ItemLayout.findViewById(R.id.input_info_edittext);
        mPassword2EditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword2EditText.setHint(R.string.jalnoria_JalnoRiaResetPasswordActivity_password2_hint);
        ImageView password2TextView = (ImageView) password2ItemLayout.findViewById(R.id.title);
        password2TextView.setImageResource(R.drawable.cybetsdk_ic_password2);
        // Same pairing for the confirmation field, which uses its own title icon.
        password2ImageButton = password2ItemLayout.findViewById(R.id.ib_info_delete);
        password2ImageButton.setOnClickListener(this);
        password2ImageButton.setTag(mPassword2EditText);
        mPassword2EditText.addTextChangedListener(new TextWatcher()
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
                    password2ImageButton.setVisibility(View.GONE);
                }
                else
                {
                    password2ImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        
        
        mOkButton = (Button) findViewById(R.id.ok_button);
        mReturnIcon = (ImageView) findViewById(R.id.return_icon);
        mOkButton.setOnClickListener(this);
        mReturnIcon.setOnClickListener(this);
        mTitleTV = (TextView) findViewById(R.id.title_textview);
        mTitleTV.setText(R.string.jalnoria_JalnoRiaCheckAccountActivity_mTitleTV_text);
    }
    private View mPassword1ImageButton;
    private View password2ImageButton;
    @Override
    public void onClick(View v)
    {
        // Both delete buttons share the ib_info_delete id and are told apart only by their tags.
        int id=v.getId();
        if(id==R.id.return_icon)
        {
            // The cancel callback runs before back navigation, as on the register screen.
            onCancelCallBack();
            onBackPressed();
        }
        else if(   id==R.id.ib_info_delete )
        {
            ((EditText)v.getTag()).setText("");
        }
        else if(id==R.id.ok_button)
        {
            String pwd1=mPassword1EditText.getText().toString();
            String pwd2=mPassword2EditText.getText().toString();
            // Both entries are length-checked together, with one message each for too short and
            // too long (the bound is 4 to 20 inclusive). For example, "abcd" and "abc" give the
            // too-short message, not the mismatch message, because equality is checked only after
            // both lengths pass.
            if(pwd1.length()<4||pwd2.length()<4)
            {
                ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_short, 2000);
            }
            else if(pwd1.length()>20||pwd2.length()>20)
            {
                
                ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_long, 2000);
            }
            else if(!pwd1.equals(pwd2))
            {
                ToastMaster.makeText(this,R.string.jalnoria_JalnoRiaResetPasswordActivity_passwords_not_equal,2000);
            }
            else if(!Validate.checkPassword(pwd1))
            {
                ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate, 2000);
            }
            else
            {
                // Results are posted to mHandler. On success, all screens in the flow are
                // finished; on failure, this screen stays open for another attempt.
                JalnoRiaLoginCallback loginCallback = new JalnoRiaLoginCallback()
                {
                    
                    @Override
                    public void onGetAuthorizationCodeSuccess(final Activity activity,
                            final AuthorizationResult authorizationCode)
                    {
                        mHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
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
                                sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(activity, errorMessage);
                            }
                        });
                    }
                };
                // Uses the account and sid read in onCreate and the confirmed new password. Each
                // click that passes the checks starts a fresh reset request.
                new JalnoRiaResetPasswordManager(this, loginCallback, mAccountName, pwd1, sid).startResetPassword();
            }
        }
    }
}

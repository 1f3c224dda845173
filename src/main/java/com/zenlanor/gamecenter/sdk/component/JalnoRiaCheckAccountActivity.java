/*
 * Takes the account name for a password reset, filling it from the account_name extra when one is
 * passed. The clear button shows only while the field has text. On OK the name is checked in order
 * (empty, shorter than 4, longer than 30, then Validate.checkUserName), and the first failing
 * check shows a toast and stops. A name that passes goes to
 * JalnoRiaCheckAccountManager.checkAccount, whose callback either starts the reset screen or posts
 * a toast through the inherited mHandler.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.JalnoRiaCheckAccountManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaCheckAccountCallback;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.validate.Validate;

/**
 * Password reset entry screen. It checks an account name locally, hands it to
 * JalnoRiaCheckAccountManager, and when that reports success it opens JalnoRiaResetPasswordActivity.
 */
public class JalnoRiaCheckAccountActivity extends BaseActivity implements OnClickListener {
	private EditText mAccountEditText;

	private Button mOkButton;
	private ImageView mReturnIcon;
	private TextView mTitleTV;
	private View accountImageButton;
	/**
	 * Written on each OK press and read by the callback only when it fires, so it holds the name
	 * from the latest press.
	 */
	private String mAccountName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jalnoria_restpassword_accountcheck);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		LinearLayout accountItemLayout = (LinearLayout) findViewById(R.id.account_item);
		mAccountEditText = (EditText) accountItemLayout.findViewById(R.id.input_info_edittext);
		mAccountEditText.setHint(R.string.jalnoria_JalnoRiaCheckAccountActivity_mAccountEditText_hint);
		ImageView accountTextView = (ImageView) accountItemLayout.findViewById(R.id.title);
		accountTextView.setImageResource(R.drawable.cybetsdk_ic_account);
		accountImageButton = accountItemLayout.findViewById(R.id.ib_info_delete);
		accountImageButton.setOnClickListener(this);
		// The tag carries the EditText, so the delete branch in onClick clears whichever field the
		// tag names.
		accountImageButton.setTag(mAccountEditText);
		mAccountEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// GONE removes the clear button from the layout while the field is empty, rather
				// than only hiding it.
				if (TextUtils.isEmpty(s)) {
					accountImageButton.setVisibility(View.GONE);
				} else {
					accountImageButton.setVisibility(View.VISIBLE);
				}
			}
		});

		mOkButton = (Button) findViewById(R.id.ok_button);
		mReturnIcon = (ImageView) findViewById(R.id.return_icon);
		mOkButton.setOnClickListener(this);
		mReturnIcon.setOnClickListener(this);
		mTitleTV = (TextView) findViewById(R.id.title_textview);
		mTitleTV.setText(R.string.jalnoria_JalnoRiaCheckAccountActivity_mTitleTV_text);

		Intent intent = getIntent();
		String accountName = null;
		if (null != intent) {
			accountName = intent.getStringExtra("account_name");
		}
		if (!TextUtils.isEmpty(accountName)) {
			// Setting the text fires the watcher, which shows the clear button for the prefilled
			// name.
			mAccountEditText.setText(accountName);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.return_icon) {
			onCancelCallBack();
			onBackPressed();
		} else if (id == R.id.ib_info_delete) {
			EditText editText = (EditText) v.getTag();
			editText.setText("");
		} else if (id == R.id.ok_button) {
			mAccountName = mAccountEditText.getText().toString();
			// Length counts characters. "abc" (3) is rejected as too short, 31 characters as too
			// long, and lengths 4 to 30 go on to checkUserName.
			if (TextUtils.isEmpty(mAccountName)) {
				ToastMaster.makeText(this,
						R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_null,
						2000);
				return;
			} else if (mAccountName.length() < 4) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_short,
								2000);
				return;
			} else if (mAccountName.length() > 30) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_long,
								2000);
				return;
			} else if (!Validate.checkUserName(mAccountName)) {
				ToastMaster.makeText(this,
						R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate,
						2000);
				return;
			}
			JalnoRiaCheckAccountCallback callback = new JalnoRiaCheckAccountCallback() {

				@Override
				public void onChecked(boolean checked, final String message) {
					if (checked) {
						// On success the message from the check is passed to the reset screen as
						// EXTRA_SID, along with the checked account name.
						Intent intent = new Intent(JalnoRiaCheckAccountActivity.this,
								JalnoRiaResetPasswordActivity.class);
						intent.putExtra(JalnoRiaResetPasswordActivity.EXTRA_SID, message);
						intent.putExtra(JalnoRiaResetPasswordActivity.EXTRA_ACCOUNT, mAccountName);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						// A failed check shows the manager's message as a short toast, posted
						// through mHandler.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								ToastMaster.makeText(JalnoRiaCheckAccountActivity.this, message,
										Toast.LENGTH_SHORT);

							}
						});

					}

				}

				@Override
				public void onError(final String errorMessage) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							ToastMaster.makeText(JalnoRiaCheckAccountActivity.this, errorMessage,
									Toast.LENGTH_SHORT);

						}
					});

				}
			};
			// The result arrives later through the callback, and nothing is shown here while the
			// check runs.
			new JalnoRiaCheckAccountManager(this, callback, mAccountName).checkAccount();
		}

	}
}

/*
 * Shows a form for account, password and nickname, checks the three values locally in a fixed
 * order, and passes them with the save-info choice to JalnoRiaUpdateAccountManager. onCreate finds
 * the same child ids inside each row layout and tags each row's delete button with that row's
 * EditText, so one onClick can clear any field. It also shows the Facebook button only when the
 * Facebook SDK class loads. Both the form path and thirdPlatformUpdate wrap the outcome in a
 * callback that re-posts to mHandler and, only on success, finishes every activity registered with
 * ScreenManager.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaUpdateAccountManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.validate.Validate;

/**
 * Registration-style form that collects account, password and nickname, checks them locally, then
 * hands them to JalnoRiaUpdateAccountManager. Results go to sJalnoRiaLoginCallback through mHandler.
 */
public class JalnoRiaUpdateAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText mAccountEditText;
	private EditText mPasswordEditText;
	private EditText mNicknameEditText;
	private CheckBox mSaveInfoCheckBox;
	private Button mOkButton;
	private ImageView mReturnIcon;
	private TextView mTitleTV;
	/**
	 * Kept as fields because the anonymous TextWatchers in onCreate toggle their visibility.
	 */
	private View accountImageButton;
	private View passwordImageButton;
	private View nicknameImageButton;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.return_icon) {
			// The cancel callback runs before the activity is popped, so the caller learns of the
			// cancel even though no result is produced.
			onCancelCallBack();
			onBackPressed();
		} else if (id == R.id.ib_info_delete) {
			// The tag is set in onCreate to the matching row's EditText. Clearing the text also
			// fires that row's TextWatcher, which hides this button again.
			EditText editText = (EditText) (v.getTag());
			editText.setText("");
		} else if (id == R.id.login_btn) {
			Intent intent = new Intent(this, JalnoRiaLoginActivity.class);
			// SINGLE_TOP together with CLEAR_TOP means that if a JalnoRiaLoginActivity is already
			// in the task, the activities above it are finished and the existing one receives the
			// intent, instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}  else if (id == R.id.ok_button) {
			String userId = mAccountEditText.getText().toString();
			String password = mPasswordEditText.getText().toString();
			String nickname = mNicknameEditText.getText().toString();
			// Checks run in a fixed order and stop at the first failure, so only one toast shows.
			// For example, an account of "abc" passes the empty check but stops at the
			// length-below-4 check.
			if (TextUtils.isEmpty(userId)) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_null,
								2000);
				return;
			}

			if (TextUtils.isEmpty(password)) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_pwd_null,
								2000);
				return;
			}

			// Account must be 4 to 30 characters and password 4 to 20. The length limits run
			// before Validate, so Validate only ever sees values within these ranges.
			if (userId.length() < 4) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_username_error_short,
								2000);
				return;
			}

			if (userId.length() > 30) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_username_error_long,
								2000);
				return;
			}
			

			if (password.length() < 4) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_pwd_error_short,
								2000);
				return;
			}
			if (password.length() > 20) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_pwd_error_long,
								2000);
				return;
			}
			
			
			
			// An empty nickname has no separate check and ends here with the too-short message,
			// since its length 0 is below 4.
			if (nickname.length() < 4){
				ToastMaster.makeText(
						this, 
						R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_nickname_error_short, 
						2000);
				return;
			}

			if (nickname.length() > 30) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaUpdateAccountActivity_updateAccount_error_account_nickname_error_long,
								2000);
				return;
			}
			
			if (!Validate.checkUserName(userId)) {
				ToastMaster.makeText(
						this,
						R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate,
						2000);
				return;
			}

			if (!Validate.checkPassword(password)) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate,
								2000);
				return;
			}

			if (!Validate.checkNickName(nickname)) {
				ToastMaster
						.makeText(
								this,
								R.string.jalnoria_JalnoRiaLoginActivity_login_error_nickname_invalidate,
								2000);
				return;
			}
			
			// Wraps the manager's results so that each one is re-posted through mHandler rather
			// than handled on whatever thread the manager calls back on.
			JalnoRiaLoginCallback callback = new JalnoRiaLoginCallback() {

				@Override
				public void onGetAuthorizationCodeSuccess(
						final Activity activity,
						final AuthorizationResult authorizationCode) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// sJalnoRiaLoginCallback is read when the runnable runs, not when this
							// wrapper was created. thirdPlatformUpdate instead captures it in a
							// local.
							sJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(
									activity, authorizationCode);
							// Only the success path finishes the registered activities. On failure
							// the form stays open so the user can retry.
							ScreenManager.getScreenManager().finishAllActivity();
						}
					});

				}

				@Override
				public void onGetAuthorizationCodeFailed(
						final Activity activity,
						final AuthorizationErrorCode errorMessage) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(
									activity, errorMessage);
						}
					});

				}
			};
			// Takes the checkbox state at the moment of submit. The checkbox is checked by default
			// in onCreate.
			JalnoRiaUpdateAccountManager updateAccountManager = new JalnoRiaUpdateAccountManager(
					this, callback, userId, nickname, password,
					mSaveInfoCheckBox.isChecked());
			updateAccountManager.updateAccount();
		}  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each of the three rows in this layout holds views with the same ids (title,
		// input_info_edittext, ib_info_delete). For that reason the lookups below are scoped to
		// the row's LinearLayout rather than to the activity.
		setContentView(R.layout.jalnoria_register);
		
		LinearLayout account = (LinearLayout) findViewById(R.id.account_item);
		LinearLayout password = (LinearLayout) findViewById(R.id.password_item);
		LinearLayout nickname = (LinearLayout) findViewById(R.id.nickname_item);
		ImageView accountTextView = (ImageView) account
				.findViewById(R.id.title);
		mAccountEditText = (EditText) account
				.findViewById(R.id.input_info_edittext);
		ImageView pwdTextView = (ImageView) password.findViewById(R.id.title);
		mPasswordEditText = (EditText) password
				.findViewById(R.id.input_info_edittext);
		ImageView nicknameTextView = (ImageView) nickname.findViewById(R.id.title);
		mNicknameEditText = (EditText)nickname.findViewById(R.id.input_info_edittext);

		mAccountEditText
				.setHint(R.string.jalnoria_JalnoRiaUpdateAccountActivity_mAccountEditText_hint);
		mPasswordEditText
				.setHint(R.string.jalnoria_JalnoRiaUpdateAccountActivity_mPasswordEditText_hint);
		mNicknameEditText.setHint(R.string.jalnoria_JalnoRiaUpdateAccountActivity_mNicknameEditText_hint);
		// TEXT_VARIATION_PASSWORD only has effect combined with TYPE_CLASS_TEXT; together they
		// mask the typed characters.
		mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		mSaveInfoCheckBox = (CheckBox) findViewById(R.id.save_info_checkbox);
		TextView loginBtn = (TextView) findViewById(R.id.login_btn);
		
		loginBtn.setOnClickListener(this);
		
		mOkButton = (Button) findViewById(R.id.ok_button);
		mReturnIcon = (ImageView) findViewById(R.id.return_icon);
		mTitleTV = (TextView) findViewById(R.id.title_textview);

		accountTextView.setImageResource(R.drawable.cybetsdk_ic_account);
		pwdTextView.setImageResource(R.drawable.cybetsdk_ic_password);
		nicknameTextView.setImageResource(R.drawable.cybetsdk_ic_nickname);
		mTitleTV
				.setText(R.string.jalnoria_JalnoRiaUpdateAccountActivity_mTitleTV_text);

		mOkButton.setOnClickListener(this);
		mReturnIcon.setOnClickListener(this);
		mSaveInfoCheckBox.setChecked(true);
		accountImageButton = account.findViewById(R.id.ib_info_delete);
		accountImageButton.setOnClickListener(this);
		accountImageButton.setTag(mAccountEditText);
		// Each delete button shows only while its field holds text. Before the first edit, its
		// visibility is whatever the layout declares.
		mAccountEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					accountImageButton.setVisibility(View.GONE);
				} else {
					accountImageButton.setVisibility(View.VISIBLE);
				}
			}
		});

		passwordImageButton = password.findViewById(R.id.ib_info_delete);
		passwordImageButton.setOnClickListener(this);
		passwordImageButton.setTag(mPasswordEditText);
		mPasswordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					passwordImageButton.setVisibility(View.GONE);
				} else {
					passwordImageButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
		nicknameImageButton = nickname.findViewById(R.id.ib_info_delete);
		nicknameImageButton.setOnClickListener(this);
		nicknameImageButton.setTag(mNicknameEditText);
		mNicknameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					nicknameImageButton.setVisibility(View.GONE);
				} else {
					nicknameImageButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// 第三方登录
		try {
			// Only probes whether the Facebook SDK is on the classpath. A ClassNotFoundException
			// lands in the catch below and hides the button.
			Class.forName("com.facebook.Session");
			findViewById(R.id.btn_registeractivity_facebook).setVisibility(
					View.VISIBLE);
		} catch (Exception e) {
			findViewById(R.id.btn_registeractivity_facebook).setVisibility(
					View.GONE);
		}
	}

	/**
	 * 第三方登陆
	 * 
	 * @param view
	 */
	public void thirdPlatformUpdate(View view) {
		// Appending "" turns a null tag into the string "null", which matches no platform name. A
		// view without a tag therefore does nothing and throws no exception.
		CharSequence tag = view.getTag() + "";
		if (ThirdPlatformType.FaceBook.getName().equalsIgnoreCase(
				"" + tag)) {
			// Captured in a local before the static JalnoRiaLoginActivity.sJalnoRiaLoginCallback is
			// reassigned below. The wrapper then keeps forwarding to the callback that was current
			// when the button was pressed.
			final JalnoRiaLoginCallback savedCallback = sJalnoRiaLoginCallback;
			JalnoRiaLoginCallback callback = new JalnoRiaLoginCallback() {
				@Override
				public void onGetAuthorizationCodeSuccess(final Activity activity,
						final AuthorizationResult authorizationCode) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							savedCallback.onGetAuthorizationCodeSuccess(activity, authorizationCode);
							ScreenManager.getScreenManager().finishAllActivity();
						}

					});

				}

				@Override
				public void onGetAuthorizationCodeFailed(final Activity activity,
						final AuthorizationErrorCode errorMessage) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							savedCallback.onGetAuthorizationCodeFailed(activity, errorMessage);
						}
					});
					
				}
			};
			// Logs the wrapper's hash code at error level, so that it can be matched with the
			// instance JalnoRiaLoginActivity later calls.
			CYLog.e("onGetAuthorizationCodeFailed","callback:"+callback.hashCode());
			Intent intent = new Intent(JalnoRiaUpdateAccountActivity.this,
					JalnoRiaLoginActivity.class);
			// Must be assigned before startActivity so that the login activity finds this wrapper
			// once it starts. The success path of that wrapper also finishes every activity in
			// ScreenManager, including this one.
			JalnoRiaLoginActivity.sJalnoRiaLoginCallback = callback;
			// Tells JalnoRiaLoginActivity which third-party platform to bind instead of running a
			// normal login.
			intent.putExtra("binding_third_party_type",
					ThirdPlatformType.FaceBook);
			// Unlike the login_btn path, no clear-top flags are added here, so
			// JalnoRiaLoginActivity is placed on top of this form.
			startActivity(intent);
		}
	}
}

/*
 * Shows an account and password login form, or skips the form to run a third-party login or a
 * third-party account binding straight away, depending on intent extras. onCreate reads
 * "binding_third_party_type" and "login_third_party_type". A usable binding type wins, then a
 * usable login type; otherwise the layout is inflated and init wires the form. Form and
 * third-party logins go through the JalnoRiaLoginManager kept in mNormalLoginManager, and each
 * outcome is posted through mHandler to sJalnoRiaLoginCallback. onActivityResult forwards results
 * to that manager and, while binding, to ThirdPlatformLoginUtil. The "can_exit_when_not_logged"
 * extra, read by canExit, decides whether the return icon and the back key can leave the screen.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.JalnoRiaBindingManager;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil;
import com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformType;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack;
import com.zenlanor.gamecenter.sdk.thridlogin.callback.bean.JalnoRiaThirdLoginResult;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.validate.Validate;
import com.zenlanor.gamecenter.utils.VKLoginUtils;

/**
 * 登录界面
 */
public class JalnoRiaLoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mAccountEditText;
	private EditText mPasswordEditText;
	private CheckBox mSaveInfoCheckBox;
	private Button mOkButton;
	private Button mRegisterButton;
	private ImageView mReturnIcon;
	private TextView mTitleTV;
	/**
	 * Filled from the two fields each time the OK button is pressed, before any check runs, so
	 * they may hold rejected input.
	 */
	private String mAccountName;
	private String mPassword;
	private TextView mForgetPasswordTV;
	/**
	 * Clear buttons for the two fields. Each is visible only while its field has text, and each
	 * carries its EditText as a tag so onClick knows which field to empty.
	 */
	private View accountImageButton;
	private View passwordImageButton;
	/**
	 * Set by the OK-button path or by thirdPlatformLogin. It stays null until one of them runs,
	 * and onActivityResult only forwards results once it is set.
	 */
	private JalnoRiaLoginManager mNormalLoginManager;
	/**
	 * True for any non-null binding extra, Unknow included. It also makes onActivityResult forward
	 * results to ThirdPlatformLoginUtil.
	 */
	private boolean isBinding = false;
	/**
	 * Read again in thirdPlatformLogin's failure path, where it decides whether a failed
	 * third-party login also closes all screens.
	 */
	private boolean isThirdLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ThirdPlatformType mThirdPlatformBindingType = (ThirdPlatformType) getIntent().getSerializableExtra(
				"binding_third_party_type");
		isBinding = mThirdPlatformBindingType != null;
		ThirdPlatformType mThirdPlatformLoginType = (ThirdPlatformType) getIntent().getSerializableExtra(
				"login_third_party_type");
		isThirdLogin = mThirdPlatformLoginType != null;

		// An Unknow value never triggers its branch. For example, a binding extra of Unknow with a
		// login extra of VK still starts the VK login, and if neither branch applies the form is
		// shown.
		if (isBinding && mThirdPlatformBindingType != ThirdPlatformType.Unknow) {
			CYLog.e("JalnoRiaLoginActivity", "onCreate processThirdPartyBinding");
			processThirdPartyBinding(mThirdPlatformBindingType);
		} else if (isThirdLogin && mThirdPlatformLoginType != ThirdPlatformType.Unknow) {
			CYLog.e("JalnoRiaLoginActivity", "onCreate thirdPlatformLogin");

			// These branches set no layout and never call init, so the form fields stay null and
			// only the login flow runs. A type other than FaceBook or VK does nothing here.
			switch (mThirdPlatformLoginType) {
			case FaceBook:
				try {
					// Probes for the Facebook SDK by class name. If the class is absent, the
					// exception lands in the catch, which reports a PARAM_ERROR failure and closes
					// all screens.
					Class.forName("com.facebook.Session");
					// A throwaway View carries the platform name as its tag, because
					// thirdPlatformLogin chooses the platform by comparing the tag with "facebook"
					// and "vk".
					View v = new View(this);
					v.setTag(mThirdPlatformLoginType.getName());
					thirdPlatformLogin(v);
				} catch (Exception e) {
					e.printStackTrace();
					AuthorizationErrorCode errorCode = new AuthorizationErrorCode("Facebook sdk not contained",
							AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR);
					errorCode.setAuthorizationType(sOperationType);
					sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(this, errorCode);
					ScreenManager.getScreenManager().finishAllActivity();
				}
				break;
			case VK:
				if (VKLoginUtils.hasVKSDK()) {
					View v = new View(this);
					v.setTag(mThirdPlatformLoginType.getName());
					// VK is initialised before the login starts, and only once the SDK check has
					// passed.
					VKLoginUtils.init(this);
					thirdPlatformLogin(v);
				} else {
					AuthorizationErrorCode errorCode = new AuthorizationErrorCode("Facebook sdk not contained",
							AuthorizationErrorCode.AuthorizationErrorType.PARAM_ERROR);
					errorCode.setAuthorizationType(sOperationType);
					sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(this, errorCode);
					ScreenManager.getScreenManager().finishAllActivity();
				}
				break;
			default:
				break;
			}
		} else {
			CYLog.e("JalnoRiaLoginActivity", "onCreate jalnoria_login");
			setContentView(R.layout.jalnoria_login);
			init();
		}
	}

	@Override
	protected void onResume() {
		// Resume is passed to VKLoginUtils before the superclass runs.
		VKLoginUtils.onResume(this);
		super.onResume();
	}

	private void init() {
		// Keeps the soft keyboard hidden when the form first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Both input rows use the same item layout, so the ids input_info_edittext, title and
		// ib_info_delete appear in each row. Each child is therefore looked up inside its own row
		// container, not through the activity.
		LinearLayout accountItemLayout = (LinearLayout) findViewById(R.id.account_item);
		mAccountEditText = (EditText) accountItemLayout.findViewById(R.id.input_info_edittext);
		mAccountEditText.setHint(R.string.jalnoria_JalnoRiaLoginActivity_mAccountEditText_hint);
		ImageView accountTextView = (ImageView) accountItemLayout.findViewById(R.id.title);
		accountTextView.setImageResource(R.drawable.cybetsdk_ic_account);

		accountImageButton = accountItemLayout.findViewById(R.id.ib_info_delete);
		accountImageButton.setOnClickListener(this);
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
				// Runs after every edit, including setText, so a name filled in from the intent
				// also shows the clear button.
				if (TextUtils.isEmpty(s)) {
					accountImageButton.setVisibility(View.GONE);
				} else {
					accountImageButton.setVisibility(View.VISIBLE);
				}
			}
		});

		LinearLayout passwordItemLayout = (LinearLayout) findViewById(R.id.password_item);
		mPasswordEditText = (EditText) passwordItemLayout.findViewById(R.id.input_info_edittext);
		// Masks the password. The account field keeps whatever input type the layout gives it.
		mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mPasswordEditText.setHint(R.string.jalnoria_JalnoRiaLoginActivity_mPasswordEditText_hint);
		ImageView passwordTextView = (ImageView) passwordItemLayout.findViewById(R.id.title);
		passwordTextView.setImageResource(R.drawable.cybetsdk_ic_password);

		passwordImageButton = passwordItemLayout.findViewById(R.id.ib_info_delete);
		passwordImageButton.setOnClickListener(this);
		passwordImageButton.setTag(mPasswordEditText);
		mPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

		mSaveInfoCheckBox = (CheckBox) findViewById(R.id.save_info_checkbox);
		// Remember-info starts checked. Its state at submit time goes to JalnoRiaLoginManager.
		mSaveInfoCheckBox.setChecked(true);
		mOkButton = (Button) findViewById(R.id.ok_button);
		mRegisterButton = (Button) findViewById(R.id.tv_login_register);
		mReturnIcon = (ImageView) findViewById(R.id.return_icon);

		// 设置点击事件
		mOkButton.setOnClickListener(this);
		mReturnIcon.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);

		mTitleTV = (TextView) findViewById(R.id.title_textview);
		mTitleTV.setText(R.string.jalnoria_JalnoRiaLoginActivity_mTitleTV_text);

		// 显示传入的用户名
		String accountName = getIntent().getStringExtra("account_name");
		// An empty or missing extra leaves the field blank. Otherwise the name is filled in and
		// focus moves to the password, since only the password is left to type.
		if (!TextUtils.isEmpty(accountName)) {
			mAccountEditText.setText(accountName);
			mPasswordEditText.requestFocus();
		}

		// 忘记密码
		mForgetPasswordTV = (TextView) findViewById(R.id.reset_password);
		mForgetPasswordTV.setOnClickListener(this);

		// canExit defaults to true, so the icon hides only when the caller passes false
		// explicitly.
		if (!canExit()) {
			// 未登录之前不能退出，不显示返回的按钮
			mReturnIcon.setVisibility(View.GONE);
		}
		// The Facebook button is shown only when the Facebook SDK class can be loaded, the same
		// probe onCreate uses.
		try {
			Class.forName("com.facebook.Session");
			findViewById(R.id.btn_loginactivity_facebook).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			findViewById(R.id.btn_loginactivity_facebook).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both clear buttons share the id ib_info_delete, so that branch relies on the view's tag
		// to find its EditText.
		int viewId = v.getId();
		// When canExit is false the icon is also hidden in init, so this check only guards against
		// a stray click.
		if (viewId == R.id.return_icon) {
			// 未登录之前不能退出
			if (canExit()) {// 这个是有返回按钮的，就返回给用户登录取消的消息，然后就可以点登录了。
				// The caller hears about the cancel before the activity goes back.
				onCancelCallBack();
				onBackPressed();
			}
		} else if (viewId == R.id.ib_info_delete) {
			EditText tmpEditText = (EditText) v.getTag();
			tmpEditText.setText("");
		} else if (viewId == R.id.tv_login_register) {
			// 点击注册，转到注册界面
			Intent intent = new Intent(this, JalnoRiaRegisterActivity.class);
			// With SINGLE_TOP and CLEAR_TOP together, a register screen already in the task is
			// reused and the activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (viewId == R.id.ok_button) {
			// Checks run in this order and stop at the first failure with a two-second toast:
			// empty fields, then length, then format. The account must be 4 to 30 characters and
			// the password 4 to 20, both inclusive. For example, "abc" is rejected as too short,
			// and a 21-character password as too long.
			mAccountName = mAccountEditText.getText().toString();
			mPassword = mPasswordEditText.getText().toString();

			if (TextUtils.isEmpty(mAccountName)) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_null, 2000);
				return;
			}

			if (TextUtils.isEmpty(mPassword)) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_null, 2000);
				return;
			}

			if (mAccountName.length() < 4) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_short,
						2000);
				return;
			}
			if (mAccountName.length() > 30) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_username_error_long,
						2000);
				return;
			}

			if (mPassword.length() < 4) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_short, 2000);
				return;
			}
			if (mPassword.length() > 20) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_pwd_error_long, 2000);
				return;
			}

			if (!Validate.checkUserName(mAccountName)) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_account_invalidate, 2000);
				return;
			}

			if (!Validate.checkPassword(mPassword)) {
				ToastMaster.makeText(this, R.string.jalnoria_JalnoRiaLoginActivity_login_error_pwd_invalidate, 2000);
				return;
			}
			// 登录成功之后回掉给第三方
			mNormalLoginManager = new JalnoRiaLoginManager(this, callback, mAccountName, mPassword,
					mSaveInfoCheckBox.isChecked());
			// Kept in the field so that results from an activity the manager starts can reach it
			// through onActivityResult.
			mNormalLoginManager.login();
		} else if (viewId == R.id.reset_password) {
			Intent intent = new Intent(this, JalnoRiaCheckAccountActivity.class);
			// Passes the current account text, even when empty, so the check screen can fill it
			// in.
			intent.putExtra("account_name", mAccountEditText.getText().toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		VKLoginUtils.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * Callback for the form login. Both outcomes are posted through mHandler to
	 * sJalnoRiaLoginCallback. Success also closes all screens, while failure leaves this form open
	 * for another try.
	 */
	JalnoRiaLoginCallback callback = new JalnoRiaLoginCallback() {
		@Override
		public void onGetAuthorizationCodeSuccess(final Activity activity, final AuthorizationResult authorizationCode) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					sJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(activity, authorizationCode);
					ScreenManager.getScreenManager().finishAllActivity();
				}
			});

		}

		@Override
		public void onGetAuthorizationCodeFailed(final Activity activity, final AuthorizationErrorCode errorMessage) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(activity, errorMessage);
				}
			});

		}
	};

	// v.getTag() 为第三方平台的名称
	public void thirdPlatformLogin(View v) {
		CYLog.e("thirdPlatformLogin", "v.getTag():" + v.getTag());
		// This local callback hides the field of the same name. It differs only on failure: it
		// also closes all screens when isThirdLogin is set, meaning the login came from the intent
		// extra with no form shown.
		JalnoRiaLoginCallback callback = new JalnoRiaLoginCallback() {
			@Override
			public void onGetAuthorizationCodeSuccess(final Activity activity,
					final AuthorizationResult authorizationCode) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						sJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(activity, authorizationCode);
						ScreenManager.getScreenManager().finishAllActivity();
					}
				});

			}

			@Override
			public void onGetAuthorizationCodeFailed(final Activity activity, final AuthorizationErrorCode errorMessage) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(activity, errorMessage);

						if (isThirdLogin) {
							ScreenManager.getScreenManager().finishAllActivity();
						}
					}
				});

			}
		};
		// 登录成功之后回掉给第三方
		if ("facebook".equals(v.getTag())) {
			// The tag is matched case-sensitively, so "Facebook" or "VK" would pick neither
			// platform.
			mNormalLoginManager = new JalnoRiaLoginManager(this, ThirdPlatformType.FaceBook, callback);
		} else if ("vk".equals(v.getTag())) {
			mNormalLoginManager = new JalnoRiaLoginManager(this, ThirdPlatformType.VK, callback);
		}
		mNormalLoginManager.login();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches can run for the same result while binding after a login manager has been
		// created.
		if (mNormalLoginManager != null) {
			mNormalLoginManager.onAcvitityResult(this, requestCode, resultCode, data);
		}

		if (isBinding) {
			ThirdPlatformLoginUtil.onAcvitityResult(this, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 不能退出时点返回键不起作用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the user cannot leave before logging in. Other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canExit()) {
				return super.onKeyDown(keyCode, event);
			} else {
				// 未登录，点击back不会返回至之前的界面
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 是否能退出
	 */
	private boolean canExit() {
		// A missing extra counts as true, so exit is allowed unless the caller passes false.
		return getIntent().getBooleanExtra("can_exit_when_not_logged", true);
	}

	// 处理第三方绑定
	private void processThirdPartyBinding(final ThirdPlatformType mThirdPlatformType) {

		// VK has no break, so after init it runs the FaceBook case as well. Any other type does
		// nothing.
		switch (mThirdPlatformType) {
		case VK:
			// VK 需要先初始化，之后与 Facebook 走同一流程
			VKLoginUtils.init(this);
		case FaceBook:
			// Receives the third-party login result and turns it into a bind request based on the
			// saved login state.
			final JalnoRiaThirdLoginCallBack callback = new JalnoRiaThirdLoginCallBack() {
				@Override
				public void onComplete(JalnoRiaThirdLoginResult jalnoRiaThirdLoginResult) {
					// Reports the bind outcome. Success closes all screens, while failure finishes
					// only this activity.
					JalnoRiaLoginCallback facebookcallBack = new JalnoRiaLoginCallback() {
						@Override
						public void onGetAuthorizationCodeSuccess(final Activity activity,
								final AuthorizationResult authorizationCode) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {

									sJalnoRiaLoginCallback.onGetAuthorizationCodeSuccess(activity, authorizationCode);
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
									sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(activity, errorMessage);
									finish();
								}
							});

						}
					};
					// Three cases. A guest session binds the third-party result to the guest
					// account. A session that is already a third-party login is refused with a
					// SERVER_RETURN_ERROR. Any other session binds using the last saved account
					// name and password.
					if (JalnoRiaAutoLoginUtil.isGuestLogin(JalnoRiaLoginActivity.this)) {
						new JalnoRiaBindingManager(JalnoRiaLoginActivity.this, facebookcallBack, mThirdPlatformType,
								jalnoRiaThirdLoginResult).binding();
					} else if (JalnoRiaAutoLoginUtil.isThirdLogin(JalnoRiaLoginActivity.this)) {
						// 拒绝
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								AuthorizationErrorCode errorCode = new AuthorizationErrorCode(
										"You have binding an account",
										AuthorizationErrorCode.AuthorizationErrorType.SERVER_RETURN_ERROR);
								errorCode.setAuthorizationType(JalnoRiaAccountManager.OperationType.BINDING);
								sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(JalnoRiaLoginActivity.this, errorCode);
								finish();
							}
						});
					} else {
						// These credentials come from the auto-login store, not from the form,
						// which is never shown on this path.
						String accountName = JalnoRiaAutoLoginUtil.getLastLoginAccountName(JalnoRiaLoginActivity.this);
						String password = JalnoRiaAutoLoginUtil.getLastLoginPassword(JalnoRiaLoginActivity.this);
						new JalnoRiaBindingManager(JalnoRiaLoginActivity.this, facebookcallBack, mThirdPlatformType,
								jalnoRiaThirdLoginResult, accountName, password).binding();
					}
				}

				@Override
				public void onError(final String errorMessage) {
					// Platform errors are posted to the main handler, tagged as a BINDING
					// operation, and close this activity.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							AuthorizationErrorCode errorCode = new AuthorizationErrorCode(errorMessage,
									AuthorizationErrorCode.AuthorizationErrorType.SERVER_RETURN_ERROR);
							errorCode.setAuthorizationType(JalnoRiaAccountManager.OperationType.BINDING);
							sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(JalnoRiaLoginActivity.this, errorCode);
							finish();
						}
					});

				}
			};
			try {
				// ThirdPlatformLoginUtil.startThirdLogin is called by reflection. Any exception,
				// whether thrown by the lookup or inside the call, goes to callback.onError, so
				// the caller still gets a BINDING failure and the activity finishes.
				Class<?> classz = Class.forName("com.zenlanor.gamecenter.sdk.thridlogin.ThirdPlatformLoginUtil");
				classz.getMethod(
						"startThirdLogin",
						new Class[] { ThirdPlatformType.class, Activity.class,
								com.zenlanor.gamecenter.sdk.thridlogin.callback.JalnoRiaThirdLoginCallBack.class }).invoke(
						null, mThirdPlatformType, JalnoRiaLoginActivity.this, callback);
			} catch (Exception e) {
				callback.onError(e.getMessage());
				CYLog.printStackTrace(e);
			}
			break;

		default:
			break;
		}
	}
}

/*
 * Shows the accounts recently used on this device as swipeable pages of a grid, so the user can
 * switch to one of them. onCreate shows a progress dialog, binds the views and builds the
 * listeners, then posts the device IMEI to the recent-user endpoint. mImeiQueryListener parses the
 * reply into mRecentLoginUserInfoList, leaving out the last logged-in account, and initData builds
 * one GridView page for every five accounts. Tapping an account either logs in at once with a
 * stored password or opens the login screen with the name filled in. Results reach the host
 * through the inherited sJalnoRiaLoginCallback and are posted to the inherited mHandler.
 */
package com.zenlanor.gamecenter.sdk.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.JalnoRiaAccountManager;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.constant.Constants;
import com.zenlanor.gamecenter.sdk.http.SdkHttpTask;
import com.zenlanor.gamecenter.sdk.model.AccountGridViewAdapter;
import com.zenlanor.gamecenter.sdk.model.AccountInfo;
import com.zenlanor.gamecenter.sdk.model.SdkHttpListener;
import com.zenlanor.gamecenter.sdk.model.bean.JalnoRiaHttpResponse;
import com.zenlanor.gamecenter.sdk.thridlogin.JalnoRiaLoginManager;
import com.zenlanor.gamecenter.sdk.ui.OnSnapListener;
import com.zenlanor.gamecenter.sdk.ui.ScreenNumView;
import com.zenlanor.gamecenter.sdk.ui.ScrollLayout;
import com.zenlanor.gamecenter.sdk.ui.ToastMaster;
import com.zenlanor.gamecenter.sdk.util.CyouUtil;
import com.zenlanor.gamecenter.sdk.util.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JalnoRiaChangeAccountActivity extends BaseActivity implements
		OnClickListener {

	private ScrollLayout mScrollLayout;
	private ScreenNumView mScreenNumView;
	private TextView mTitleTV;
	private ImageView mReturnIcon;
	private TextView mUseAnotherAccountTV;
	private TextView mGetAccountFailureHintTV;
	/**
	 * Filled only by the query listener, which clears it on each SUCCESS reply. Every page's
	 * adapter receives this same list together with its page index.
	 */
	List<AccountInfo> mRecentLoginUserInfoList = new ArrayList<AccountInfo>();
	private List<View> mGridViewList;
	/**
	 * 历史账号一共有多少个
	 */
	private int mHistoryAccountNumber;
	/**
	 * 每页显示账号数
	 */
	public static final int EACH_PAGE_ACCOUNT_NUMBER = 5;
	/**
	 * Set in initData and also used as the number of indicator dots in mScreenNumView.
	 */
	private int mPageNumber;

	String mAccountName;
	String mAccessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jalnoria_change_account);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The progress dialog stays up until the IMEI query answers, or goes at once without a
		// network. finish() also dismisses it, so it never outlives the activity.
		ProgressUtil
				.show(this,
						R.string.jalnoria_getHistoryAccount_progressDialog_title,
						R.string.jalnoria_getHistoryAccount_progressDialog_message);
		initViews();
		initListeners();
		// initListeners must run before this call, because the request passes mImeiQueryListener,
		// which is null until then.
		queryHistoryAccountByImei(CyouUtil.getIMEI(this));
	}

	/**
	 * Returns at once, and the reply arrives later in mImeiQueryListener.onResponse.
	 */
	public void queryHistoryAccountByImei(String imei) {
		if (!CyouUtil.isNetworkAvailable(this)) {
			AuthorizationErrorCode errorCode = new AuthorizationErrorCode();
			errorCode
					.setAuthorizationType(JalnoRiaAccountManager.OperationType.CHANGE_ACCOUNT);
			errorCode
					.setErrorMessage(getString(R.string.jalnoria_network_error));
			errorCode
					.setErrorType(AuthorizationErrorCode.AuthorizationErrorType.NETWORK_ERROR);

			// Without a network, no request is sent. The dialog goes and the failure hint shows,
			// the host's login callback gets a CHANGE_ACCOUNT network error and the user sees a toast.
			ProgressUtil.dismiss();
			setVisibilityOfAccountLayout(false);
			sJalnoRiaLoginCallback.onGetAuthorizationCodeFailed(this,
					errorCode);
			ToastMaster.makeText(this, R.string.jalnoria_network_error,
					2000);
			return;
		}
		String url = Constants.IP_ADDRESS + "/user/recent?";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("imei", imei);
		// The IMEI is the only parameter sent, and it goes as the "imei" field of a POST.
		SdkHttpTask.doPost(url, hashMap, mImeiQueryListener);
	}

	private void initViews() {
		mScrollLayout = (ScrollLayout) findViewById(R.id.account_list_viewpager);
		mScreenNumView = (ScreenNumView) findViewById(R.id.screen_num_view);
		mTitleTV = (TextView) findViewById(R.id.title_textview);
		mUseAnotherAccountTV = (TextView) findViewById(R.id.user_another_account_tv);
		mReturnIcon = (ImageView) findViewById(R.id.return_icon);
		mTitleTV.setText(R.string.jalnoria_change_account_title);
		mGetAccountFailureHintTV = (TextView) findViewById(R.id.get_account_failure_hint_tv);
		mUseAnotherAccountTV.setOnClickListener(this);
		mReturnIcon.setOnClickListener(this);
		// The grid starts visible with the failure hint hidden, and the query result decides what
		// stays on screen.
		setVisibilityOfAccountLayout(true);
	}

	public void initData() {
		mGridViewList = new ArrayList<View>();
		/**
		 * 历史账号一共有多少个
		 */
		mHistoryAccountNumber = mRecentLoginUserInfoList.size();
		// The page count rounds up: 7 accounts give ceil(7/5) = 2 pages, and 0 accounts give 0
		// pages and no grid.
		mPageNumber = (int) Math.ceil(1.0 * mHistoryAccountNumber / EACH_PAGE_ACCOUNT_NUMBER);
		// Starts the indicator with one dot per page and the first page marked current.
		mScreenNumView.initScreen(mPageNumber, 0);
		mScreenNumView
				.setDefaultPointerImage(R.drawable.cybetsdk__other_page_indicator_solid);
		mScreenNumView
				.setCurrentPointerImage(R.drawable.cybetsdk_current_page_indicator_solid);
		for (int i = 0; i < mPageNumber; i++) {
			GridView gridView = (GridView) getLayoutInflater().inflate(
					R.layout.jalnoria_account_history_gridview, null);
			// Each adapter gets the full list plus its page index i rather than a sub-list.
			gridView
					.setAdapter(new AccountGridViewAdapter(this,
							mRecentLoginUserInfoList, i));
			gridView.setGravity(Gravity.CENTER);
			// With 3 accounts the single page uses 3 columns, so the row fills the width. With 7
			// accounts both pages use 5 columns, so the second page's 2 accounts take only the
			// first two columns.
			if (mHistoryAccountNumber <= EACH_PAGE_ACCOUNT_NUMBER) {
				gridView.setNumColumns(mHistoryAccountNumber);
			} else {
				gridView.setNumColumns(EACH_PAGE_ACCOUNT_NUMBER);
			}
			gridView.setClickable(false);
			gridView.setFocusable(false);
			gridView.setFocusableInTouchMode(false);
			mGridViewList.add(gridView);
			mScrollLayout.addView(gridView);
			// One listener instance, built in initListeners, serves every page.
			gridView.setOnItemClickListener(mOnItemClickListener);
		}
		mScrollLayout.resetWidth2FullScreen(this);
		// Keeps the indicator dot in step with the page that the scroll layout settles on.
		mScrollLayout.setOnSnapListener(new OnSnapListener() {
			@Override
			public void onSnap(int whichScreen) {
				mScreenNumView.setCurrentNum(whichScreen);
			}
		});
	}

	OnItemClickListener mOnItemClickListener;

	private void initListeners() {
		mOnItemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridView gridView = (GridView) parent;
				if (gridView != null) {
					AccountGridViewAdapter adapter = (AccountGridViewAdapter) gridView
							.getAdapter();
					if (adapter != null) {
						List<AccountInfo> mUserInfoList = adapter.getData();
						// The tapped position is looked up in the list the adapter returns from
						// getData.
						AccountInfo userInfo = mUserInfoList.get(position);
						String accountName = userInfo.getAccountName();
						// An empty or null result means no password is stored for this name, which
						// decides the branch below.
						String password = JalnoRiaAutoLoginUtil
								.getPasswordByAccountName(
										JalnoRiaChangeAccountActivity.this,
										accountName);
						// Both outcomes are posted to mHandler before reaching the host callback.
						// On success the ScreenManager is then asked to finish all activities,
						// which closes this screen as well.
						JalnoRiaLoginCallback callback = new JalnoRiaLoginCallback() {

							@Override
							public void onGetAuthorizationCodeSuccess(
									final Activity activity,
									final AuthorizationResult authorizationCode) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										sJalnoRiaLoginCallback
												.onGetAuthorizationCodeSuccess(
														activity,
														authorizationCode);
										ScreenManager.getScreenManager()
												.finishAllActivity();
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
										sJalnoRiaLoginCallback
												.onGetAuthorizationCodeFailed(
														activity, errorMessage);
									}
								});
							}
						};
						// With a stored password, the login runs here without showing the login
						// screen.
						if (!TextUtils.isEmpty(password)) {
							JalnoRiaLoginManager normalLoginManager = new JalnoRiaLoginManager(
									JalnoRiaChangeAccountActivity.this, callback,
									accountName, password, true);
							normalLoginManager.login();
						} else {
							Intent intent = new Intent(
									JalnoRiaChangeAccountActivity.this,
									JalnoRiaLoginActivity.class);
							// The account_name extra and the flags are added only when the name is
							// not empty. Otherwise the login screen opens blank.
							if (!TextUtils.isEmpty(accountName)) {
								intent.putExtra("account_name",
										accountName);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}
							startActivity(intent);
						}
					}
				}

			}
		};

		mImeiQueryListener = new SdkHttpListener() {
			@Override
			public void onResponse(JalnoRiaHttpResponse response) {
				// Dismissed for every reply, including null or unreadable ones.
				ProgressUtil.dismiss();
				// A null response or an empty body skips parsing and falls through to the failure
				// hint at the end.
				if (response != null && !TextUtils.isEmpty(response.getResponse())) {
					try {
						// The grid is shown before parsing. If a JSONException is thrown later,
						// for example because "result" or "info" is missing, control reaches the
						// hint line, which hides the grid again.
						setVisibilityOfAccountLayout(true);
						JSONObject jsonObject = new JSONObject(response
								.getResponse());
						String result = jsonObject.getString("result");
						// The result is matched without regard to case. Any other value skips the
						// list update but still reaches initData.
						if ("SUCCESS".equalsIgnoreCase(result)) {
							mRecentLoginUserInfoList.clear();
							JSONArray jsonArray = jsonObject
									.getJSONArray("info");
							JSONObject object;
							// Read once before the loop and compared against each entry's account
							// name.
							String lastLogin = JalnoRiaAutoLoginUtil.getLastLoginAccountName(JalnoRiaChangeAccountActivity.this);
							AccountInfo mAccountInfo;
							for (int i = 0; i < jsonArray.length(); i++) {
								object = (JSONObject) jsonArray.get(i);
								mAccountInfo = AccountInfo.parseJson2(object);

								// 跳过最近一次登录的账号
								// An entry that parseJson2 can't read (null) is skipped too.
								if (mAccountInfo != null && !mAccountInfo.getAccountName().equals(
										lastLogin))
									mRecentLoginUserInfoList
											.add(AccountInfo.parseJson2(object));
							}
						}
						// Runs for any reply that parses, including non-SUCCESS ones. On a first
						// load with an empty list it builds 0 pages. The return skips the failure
						// hint.
						initData();
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				setVisibilityOfAccountLayout(false);
			}
		};

	}

	/**
	 * True shows the grid and indicator and hides the hint, and false does the reverse. INVISIBLE
	 * keeps each view's space in the layout.
	 */
	private void setVisibilityOfAccountLayout(boolean result) {
		if (result) {
			mGetAccountFailureHintTV.setVisibility(View.INVISIBLE);
			mScreenNumView.setVisibility(View.VISIBLE);
			mScrollLayout.setVisibility(View.VISIBLE);
		} else {
			mGetAccountFailureHintTV.setVisibility(View.VISIBLE);
			mScreenNumView.setVisibility(View.INVISIBLE);
			mScrollLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.return_icon) {
			// The cancel callback fires before the screen is left.
			onCancelCallBack();
			onBackPressed();
		} else if (id == R.id.user_another_account_tv) {
			// Unlike a tapped account without a password, this opens the login screen with no
			// account_name extra.
			Intent intent = new Intent(this, JalnoRiaLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	SdkHttpListener mImeiQueryListener;

	@Override
	public void finish() {
		ProgressUtil.dismiss();
		super.finish();
	}
}

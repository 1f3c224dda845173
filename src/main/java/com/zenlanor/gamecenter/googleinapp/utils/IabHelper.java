/*
 * Drives Play in-app billing for one app. startSetup binds the billing service and marks the
 * helper ready, launchPurchaseFlow opens the pay screen and handleActivityResult turns the
 * activity's answer into a Purchase, queryInventory reads owned items and product details, and
 * consumeAsync consumes a purchase on a worker thread. mSetupDone gates every call that talks to
 * the service, and the async flag lets only one purchase or consume run at a time. A purchase
 * takes that flag at launch and releases it in handleActivityResult, so the host activity must
 * forward its results. dispose unbinds the service and leaves the helper unusable.
 */
package com.zenlanor.gamecenter.googleinapp.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.zenlanor.gamecenter.sdk.codecutil.RSACoder;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app purchases (item type "inapp") through the Play billing service, version 3. Every
 * purchase Play reports is checked against its signature with the app's Base64 public key; a
 * purchase whose signature does not verify is not taken.
 */
public class IabHelper {
	/**
	 * Play's own codes are zero or positive, while the IABHELPER_ codes below are negative, so
	 * both kinds fit in one IabResult without clashing.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_MISSING_TOKEN = -1007;
	public static final int IABHELPER_NOT_READY = -1008;

	public static final String ITEM_TYPE_INAPP = "inapp";
	private static final int API_VERSION = 3;
	/**
	 * At most 20 SKUs go into one getSkuDetails call; queryInventory splits a longer list, so 45
	 * SKUs take three calls of 20, 20 and 5.
	 */
	private static final int SKU_DETAILS_BATCH = 20;
	private static final String TAG = "IabHelper";

	private Context mContext;
	private String mSignatureBase64;
	/**
	 * Set when the binding connects and cleared on disconnect or dispose; the methods that use it
	 * check only mSetupDone.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Once dispose sets it, startSetup throws and a service connection that arrives later is
	 * ignored.
	 */
	private boolean mSetupDone = false;
	private boolean mDisposed = false;
	private boolean mDebugLog = false;
	/**
	 * Both async fields are written only by the synchronized flagStartAsync and flagEndAsync;
	 * mAsyncOperation names the current holder in the not-ready message.
	 */
	private boolean mAsyncInProgress = false;
	private String mAsyncOperation = "";

	/**
	 * The request code and listener remember the purchase in flight; handleActivityResult matches
	 * on the code and clears the listener, so one answer is delivered only once.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Keeps the application context rather than ctx itself; ctx must not be null.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * Binds the Play billing service; the listener hears whether in-app billing can be used.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Setup may run only once per helper; a second call, or a call after dispose, throws
		// instead of binding again.
		if (mDisposed) throw new IllegalStateException("IabHelper was disposed of.");
		if (mSetupDone) throw new IllegalStateException("IabHelper is already set up.");
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				logDebug("Billing service disconnected.");
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A connection arriving after dispose is dropped, and the listener is not called.
				if (mDisposed) return;
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					// Setup succeeds only when the service says this API version supports inapp
					// items; any other code is passed to the listener unchanged, with mSetupDone
					// left false.
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					if (response == BILLING_RESPONSE_RESULT_OK) {
						mSetupDone = true;
						result = new IabResult(response, "Setup successful.");
					} else {
						result = new IabResult(response, "Billing v" + API_VERSION + " not supported.");
					}
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				// The listener may be null; when present it runs on the main thread, where Android
				// delivers service connections.
				if (listener != null) listener.onIabSetupFinished(result);
			}
		};
		// bindService needs an explicit target for an action intent on current Android, so the
		// package pins the bind to the Play Store app.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// A false from bindService means no connection callback will come, so the listener hears
		// BILLING_UNAVAILABLE here; after a true result it hears from onServiceConnected instead.
		if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE) && listener != null) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	/**
	 * Unbinds only when setup had made a connection, then clears context, service and pending
	 * listener, so a purchase answer arriving afterwards makes handleActivityResult return false;
	 * a second call does not unbind again.
	 */
	public void dispose() {
		logDebug("Disposing.");
		mSetupDone = false;
		if (mServiceConn != null && mContext != null) {
			mContext.unbindService(mServiceConn);
		}
		mDisposed = true;
		mContext = null;
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	public synchronized boolean ismAsyncInProgress() {
		return mAsyncInProgress;
	}

	/**
	 * Starts Play's pay screen for sku from act; its answer must be handed to
	 * handleActivityResult, which reports to listener. extraData comes back as the purchase's
	 * developer payload.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// When setup is not done the short-circuit never reaches flagStartAsync, so the flag is
		// not taken; when another operation holds it, the message names that operation.
		if (!mSetupDone || !flagStartAsync("launchPurchaseFlow")) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_READY,
					"Billing not set up or another operation (" + mAsyncOperation + ") in progress."), null);
			return;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			// From here until handleActivityResult the async flag is held, so each early exit
			// below must release it.
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				flagEndAsync();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The code and listener are stored before the pay screen starts so that
			// handleActivityResult can recognize its answer.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			flagEndAsync();
			// No activity result will come for a launch that failed, so the pending listener is
			// dropped.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			flagEndAsync();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Returns true when the result answers the purchase flow started by launchPurchaseFlow.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or with no purchase pending, are left to the caller.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Listener and flag are released before any reply, so the listener may start another
		// operation from inside its callback.
		mPurchaseListener = null;
		flagEndAsync();

		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result."), null);
			return true;
		}
		// With no extras getResponseCode receives null and counts it as OK.
		int responseCode = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		logDebug("Purchase result " + resultCode + ", response " + responseCode + ", data " + purchaseData);

		// Only RESULT_OK together with response 0 can yield a purchase; the data is parsed before
		// the check so the failure message can name its SKU, but the purchase is handed on only
		// after its signature verifies.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Purchase data or signature missing."), null);
				return true;
			}
			Purchase purchase;
			try {
				purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			if (!verifyPurchase(purchaseData, dataSignature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
						"Signature verification failed for sku " + purchase.getSku()), null);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * Blocking: asks Play for the owned items (only those whose signature verifies) and, if
	 * querySkuDetails, for the details of those items and of moreSkus. Call it off the main thread.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws RemoteException, JSONException {
		// Unlike the other calls, failures here are thrown, not reported through an IabResult.
		if (!mSetupDone) throw new IllegalStateException("IabHelper is not set up.");
		Inventory inv = new Inventory();
		// Play returns owned items in pages; a non-empty INAPP_CONTINUATION_TOKEN asks for the
		// next page, and a null or empty one ends the loop.
		String continueToken = null;
		do {
			Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			int response = getResponseCode(owned);
			ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// Any failed page aborts the whole query with an IllegalStateException carrying the
			// IabResult text, so no partial Inventory is returned.
			if (response != BILLING_RESPONSE_RESULT_OK || owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST") == null
					|| dataList == null || signatureList == null) {
				throw new IllegalStateException(new IabResult(response, "Error querying owned items.").toString());
			}
			// The data and signature lists are parallel: entry i of one belongs to entry i of the
			// other.
			for (int i = 0; i < dataList.size(); i++) {
				if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
					// Purchases are keyed by SKU, so a later one with the same SKU replaces an
					// earlier one.
					inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
				} else {
					Log.w(TAG, "Purchase signature verification failed, not added: " + dataList.get(i));
				}
			}
			continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (continueToken != null && continueToken.length() > 0);

		if (querySkuDetails) {
			// Details are asked for the owned SKUs plus moreSkus with duplicates dropped, so
			// passing an owned SKU in moreSkus does not query it twice.
			ArrayList<String> skus = new ArrayList<String>(inv.getAllOwnedSkus());
			if (moreSkus != null) {
				for (String sku : moreSkus) {
					if (!skus.contains(sku)) skus.add(sku);
				}
			}
			// start steps by 20 and the sublist end is capped at the list size, so the last batch
			// may be short and an empty list makes no call.
			for (int start = 0; start < skus.size(); start += SKU_DETAILS_BATCH) {
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST",
						new ArrayList<String>(skus.subList(start, Math.min(start + SKU_DETAILS_BATCH, skus.size()))));
				Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
				ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
				if (getResponseCode(details) != BILLING_RESPONSE_RESULT_OK || detailsList == null) {
					throw new IllegalStateException(new IabResult(getResponseCode(details), "Error querying sku details.").toString());
				}
				for (String json : detailsList) {
					inv.addSkuDetails(new SkuDetails(json));
				}
			}
		}
		return inv;
	}

	/**
	 * Consumes purchase on a background thread; listener hears the result on the main thread.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// The handler is made on the main looper so the worker can post back to the main thread
		// whichever thread called consumeAsync.
		final Handler handler = new Handler(Looper.getMainLooper());
		// The not-ready answer reaches the listener directly on the calling thread, not through
		// the handler.
		if (!mSetupDone || !flagStartAsync("consume")) {
			listener.onConsumeFinished(purchase, new IabResult(IABHELPER_NOT_READY,
					"Billing not set up or another operation (" + mAsyncOperation + ") in progress."));
			return;
		}
		// Service and package name are captured now, so the worker never reads fields that dispose
		// may clear meanwhile.
		final IInAppBillingService service = mService;
		final String packageName = mContext.getPackageName();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final IabResult result = consume(service, packageName, purchase);
				// The flag is released before the callback is posted, so the listener can start
				// the next consume.
				flagEndAsync();
				// After dispose the result is dropped and the listener never hears it.
				if (!mDisposed && listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onConsumeFinished(purchase, result);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Static and given all its inputs, so it touches no helper state from the worker thread; a
	 * missing token fails before any service call.
	 */
	private static IabResult consume(IInAppBillingService service, String packageName, Purchase purchase) {
		String token = purchase.getToken();
		if (token == null || token.length() == 0) {
			return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase has no token: " + purchase);
		}
		try {
			int response = service.consumePurchase(API_VERSION, packageName, token);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return new IabResult(response, "Error consuming sku " + purchase.getSku());
			}
			return new IabResult(response, "Successful consume of sku " + purchase.getSku());
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
		}
	}

	/**
	 * SHA1withRSA over the purchase data, with the app's public key.
	 */
	private boolean verifyPurchase(String purchaseData, String signature) {
		try {
			// RSACoder.verify receives the data's UTF-8 bytes, the key string and the signature
			// string; any exception counts as a failed check, so a purchase that cannot be checked
			// is treated as not verified.
			return RSACoder.verify(purchaseData.getBytes("UTF-8"), mSignatureBase64, signature);
		} catch (Exception e) {
			Log.w(TAG, "Purchase signature could not be checked: " + e);
			return false;
		}
	}

	/**
	 * Play answers RESPONSE_CODE as an Integer (sometimes a Long); none at all means OK.
	 */
	private int getResponseCode(Bundle b) {
		// A null bundle is treated like a bundle without the key.
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Number) return ((Number) o).intValue();
		// A value that is not a number becomes IABHELPER_BAD_RESPONSE, so a String "0" gives -1002
		// rather than 0.
		return IABHELPER_BAD_RESPONSE;
	}

	/**
	 * Test and set happen under the same lock, so two callers cannot both get true.
	 */
	private synchronized boolean flagStartAsync(String operation) {
		if (mAsyncInProgress) return false;
		mAsyncOperation = operation;
		mAsyncInProgress = true;
		return true;
	}

	private synchronized void flagEndAsync() {
		mAsyncOperation = "";
		mAsyncInProgress = false;
	}

	private void logDebug(String msg) {
		if (mDebugLog) Log.d(TAG, msg);
	}
}

/*
 * Drives a Google in-app purchase for one order and reports the outcome to the caller's
 * JalnoRiaPayCallback. init creates the NotifyThread that supplies the IabHelper and stores the
 * context, so init must run before startPay, and that context must be an Activity because startPay
 * casts it. startPay stores the order and callback, then launches the purchase flow unless another
 * helper operation is in progress. The result comes back through onActivityResult to the helper
 * and then to mPurchaseFinishedListener, which posts success to the main thread and asks the
 * NotifyThread to notify the order. onDestory disposes the helper and stops the thread.
 */
package com.zenlanor.gamecenter.paytype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenlanor.cyanalytics.log.CYLog;
import com.zenlanor.gamecenter.googleinapp.utils.IabHelper;
import com.zenlanor.gamecenter.googleinapp.utils.IabResult;
import com.zenlanor.gamecenter.googleinapp.utils.Purchase;
import com.zenlanor.gamecenter.paymethodinterface.ICYBetPay;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaPayCallback;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaOrderInfo;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentErrorCode;
import com.zenlanor.gamecenter.sdk.order.JalnoRiaPaymentResultInfo;
import com.zenlanor.gamecenter.thread.NotifyThread;

public class JalnoRiaPay_GoogleInAppPay implements ICYBetPay{
	protected JalnoRiaOrderInfo mJalnoRiaOrderInfo;
	/**
	 * Request code passed to launchPurchaseFlow; handleActivityResult uses it to recognise the
	 * purchase result when it reaches onActivityResult.
	 */
	private static final int RC_REQUEST = 10001; 
	private Context mContext ;
	NotifyThread thread;
	private JalnoRiaPayCallback mJalnoRiaPayCallback;
	/**
	 * Bound to the main looper, so any callback posted through it runs on the UI thread, whichever
	 * thread posts it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private IabHelper.OnIabSetupFinishedListener mOnIabSetupFinishedListener;
	/**
	 * One listener serves every startPay call; it reads mJalnoRiaOrderInfo and
	 * mJalnoRiaPayCallback as the most recent startPay left them.
	 */
	private  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
	= new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, final Purchase purchase) 
		{
			CYLog.e("onIabPurchaseFinished", "result:"+result+" purchase "+purchase);
			CYLog.e("result", "getResponse:"+result.getResponse()+" isSuccess "+result.isSuccess());
			// If the NotifyThread no longer supplies a helper, the result is dropped and no
			// callback is made.
			if (getHelper() == null){
				return;
			}

		
			if (result.isFailure()) {
				// IABHELPER_USER_CANCELLED maps to USER_CANCELED; every other failure code maps to
				// PAYMENT_FAILED.
				switch (result.getResponse()) {
					// the user canceled the purchase flow
					case IabHelper.IABHELPER_USER_CANCELLED :
						mJalnoRiaPayCallback.onPaymentError(JalnoRiaPaymentErrorCode.USER_CANCELED);
						break;

					default :
						mJalnoRiaPayCallback.onPaymentError(JalnoRiaPaymentErrorCode.PAYMENT_FAILED);
						break;
				}
			
				return;
			}
			else
			{
				 CYLog.d("onIabPurchaseFinished", "Purchase successful.");
				 // Success is reported only when the purchased SKU equals the order's product ID.
				 if (purchase.getSku().equals(mJalnoRiaOrderInfo.getProductID())) {
					 CYLog.d("onIabPurchaseFinished", "Purchase is gold. Starting gas consumption.");
					 //先初始化CallBack的代码，然后切换线程
					 final JalnoRiaPaymentResultInfo results = new JalnoRiaPaymentResultInfo(mJalnoRiaOrderInfo,
							 mJalnoRiaOrderInfo.getAmount(), mJalnoRiaOrderInfo.getCurrency(), 1.0d, mJalnoRiaOrderInfo.getOrderId());
					 // The result object is built before posting, so the Runnable carries the
					 // values read at this moment.
					 mHandler.post(new Runnable() {
						 @Override
						 public void run() {
							 //CallBack只能在Main线程
							 mJalnoRiaPayCallback.onPaymentSuccess(results);
						 }
					 });
					 //post到后台线程通知支付成功
					 thread.notifyOrderInfo();
				    
				 }
			}
		
			
		}
	};

	@Override
	public void startPay(final JalnoRiaOrderInfo pJalnoRiaOrderInfo,
			final JalnoRiaPayCallback pJalnoRiaPayCallback) {
		mJalnoRiaPayCallback = pJalnoRiaPayCallback;
		mJalnoRiaOrderInfo = pJalnoRiaOrderInfo;
		// With no helper the purchase cannot start; the error is still posted to the main thread,
		// as the other startPay errors are.
		if (getHelper() == null)
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					pJalnoRiaPayCallback.onPaymentError(JalnoRiaPaymentErrorCode.CHECK_ORDER_FAILED);
				}
			});
			return;
		}
		if (mOnIabSetupFinishedListener == null ){
			mOnIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								pJalnoRiaPayCallback.onPaymentError(JalnoRiaPaymentErrorCode.LOCAL_CONFIG_ERROR);
							}
						});
						return;
					}
					if (getHelper() == null) 
						return;
				}
			};
		}
		// Only one helper operation may run at a time, so a second startPay during a running flow
		// fails with PAYMENT_FAILED instead of waiting.
		if (!getHelper().ismAsyncInProgress())
		{
			getHelper().launchPurchaseFlow((Activity)mContext,pJalnoRiaOrderInfo.getProductID(),RC_REQUEST,mPurchaseFinishedListener,pJalnoRiaOrderInfo.getOrderId());
		}
		else
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					pJalnoRiaPayCallback.onPaymentError(JalnoRiaPaymentErrorCode.PAYMENT_FAILED);
				}
			});
			return;
		}
	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		try {
			// Returns true only when the helper recognised this result; any exception is printed
			// and the result counts as not handled.
			if (getHelper() != null) if (getHelper().handleActivityResult(requestCode, resultCode, data)) handled = true;
		} catch(Exception error) {
			error.printStackTrace();
		}
		return handled;
	}

	@Override
	public void onDestory() {
		if (getHelper() != null) 
		{
			getHelper().dispose();
			// The thread is stopped only when a helper exists.
			thread.onDestroy();
		}
	}

	@Override
	public void init(Context context, String pClientID) {
		thread = new NotifyThread(context, pClientID);
		
		mContext = context;
	}
	 
	private IabHelper getHelper()
	{
		return thread.getHelper();
	}
}

/*
 * Mutable value object for one payment outcome. It does no arithmetic, so realAmount and rate are
 * stored exactly as passed, and no relation between amount, rate and currency is enforced. The
 * no-argument constructor leaves the order, currency and id null and both numbers at 0.0, to be
 * filled through setters. The accessors for jalnoRiaOrderInfo are named getOrderInfo and
 * setOrderInfo rather than after the field.
 */
package com.zenlanor.gamecenter.sdk.order;

/**定义了支付结果对象
 * 包括了订单对象，原始支付金额，原始支付币种，汇率和订单号
 *
 */
public class JalnoRiaPaymentResultInfo{

	private JalnoRiaOrderInfo jalnoRiaOrderInfo;
	private double realAmount;
	private String realCurrency;
	private double rate;
	private String orderID;
	
	public JalnoRiaPaymentResultInfo() {
		super();
	}
	
	public JalnoRiaPaymentResultInfo(JalnoRiaOrderInfo jalnoRiaOrderInfo,
			double realAmount, String realCurrency, double rate, String orderID) {
		super();
		this.jalnoRiaOrderInfo = jalnoRiaOrderInfo;
		this.realAmount = realAmount;
		this.realCurrency = realCurrency;
		this.rate = rate;
		this.orderID = orderID;
	}
	public JalnoRiaOrderInfo getOrderInfo() {
		return jalnoRiaOrderInfo;
	}
	public void setOrderInfo(JalnoRiaOrderInfo jalnoRiaOrderInfo) {
		this.jalnoRiaOrderInfo = jalnoRiaOrderInfo;
	}
	public double getRealAmount() {
		return realAmount;
	}
	public void setRealAmount(double realAmount) {
		this.realAmount = realAmount;
	}
	public String getRealCurrency() {
		return realCurrency;
	}
	public void setRealCurrency(String realCurrency) {
		this.realCurrency = realCurrency;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	@Override
	public String toString() {
		// Embeds the order object's own toString output, or "null" if no order was set.
		return "JalnoRiaPaymentResultInfo [jalnoRiaOrderInfo=" + jalnoRiaOrderInfo
				+ ", realAmount=" + realAmount + ", realCurrency="
				+ realCurrency + ", rate=" + rate + ", orderID=" + orderID
				+ "]";
	}
	
}

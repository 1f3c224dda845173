/*
 * Mutable order description with a no-argument constructor and one getter and setter per field.
 * Nothing is checked here, so each field stays null (amount 0.0) until the game sets it.
 */
package com.zenlanor.gamecenter.sdk.order;

/**定义了订单对象
 * 由游戏填写后交给 JalnoRiaPayUtil.startPay
 *
 */
public class JalnoRiaOrderInfo{

	private String productName;
	/**
	 * The store's product id (the SKU for Google in-app).
	 */
	private String productID;
	private String country;
	private String currency;
	/**
	 * Held as a double, so decimal prices are binary approximations. A whole amount such as 5
	 * becomes the text "5.0" through String.valueOf.
	 */
	private double amount;
	private String appSecretString;
	/**
	 * Times, user id and secret are kept exactly as the strings given; no format is parsed or
	 * enforced.
	 */
	private String orderTimeString;
	private String userIdString;
	private String orderId;

	public JalnoRiaOrderInfo() {
		super();
	}

	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getAppSecretString() {
		return appSecretString;
	}
	public void setAppSecretString(String appSecretString) {
		this.appSecretString = appSecretString;
	}
	public String getOrderTimeString() {
		return orderTimeString;
	}
	public void setOrderTimeString(String orderTimeString) {
		this.orderTimeString = orderTimeString;
	}
	public String getUserIdString() {
		return userIdString;
	}
	public void setUserIdString(String userIdString) {
		this.userIdString = userIdString;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}

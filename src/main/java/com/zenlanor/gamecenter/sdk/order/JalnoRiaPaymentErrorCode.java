/*
 * Enumerates payment failure kinds, each carrying an int code from 0 to 6 and a display name that
 * the constructor picks with a switch on that code.
 */
package com.zenlanor.gamecenter.sdk.order;

/**
 * <p>
 * 	指示当前错误码类型
 * </p>
 * 
 */
public enum JalnoRiaPaymentErrorCode{
	
	/**
	 * 预下单失败
	 */
	PRE_PLACE_ORDER_FAILED(0),
	
	/**
	 * 支付失败
	 */
	PAYMENT_FAILED(1),
	
	/**
	 * 网络错误
	 */
	CONNECTION_ERROR(2),
	
	/**
	 * 用户自己取消订单
	 */
	USER_CANCELED(3),
	
	
	CHECK_ORDER_FAILED(4),
	
	
	/**
	 * 服务端的返回错误
	 */
	PAYMENT_SERVER_ERROR(5),
	
	/**
	 * 本地JAR包配置有误
	 */
	LOCAL_CONFIG_ERROR(6);
	
	/**
	 * Enum constants are single shared instances, so a tag set on one constant is seen by every
	 * holder of that constant until it is replaced.
	 */
	Object tag;
	
    private int code;
    private String name;
    
    public Object getTag() {
	return tag;
    }

    public void setTag(Object tag) {
	this.tag = tag;
    }

    private JalnoRiaPaymentErrorCode(int code) {
    	this.code = code;
    	// Each name matches its constant except code 6, which gets "LOCAL JAR CONFIG ERROR". A
    	// code outside 0–6 would leave name null.
    	switch(code){
    	case 0:
    		this.name ="PRE_PLACE_ORDER_FAILED"; 
    		break;
    	case 1:
    		this.name ="PAYMENT_FAILED"; 
    		break;
    	case 2:
    		this.name ="CONNECTION_ERROR"; 
    		break;
    	case 3:
    		this.name ="USER_CANCELED"; 
    		break;
    	case 4:
    		this.name ="CHECK_ORDER_FAILED"; 
    		break;
    	case 5:
    		this.name ="PAYMENT_SERVER_ERROR"; 
    		break;
    	case 6:
    		this.name ="LOCAL JAR CONFIG ERROR"; 
    		break;
    	}
    }

    public int getCode() {
	return code;
    }

    public String getName() {
	return name;
    }

}

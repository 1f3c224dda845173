/* Stand-in for the CYPay SDK's PaymentErrorCode: the failures its pay screen answers under the "ec" extra
   (result code 201); the constants JalnoRiaPay_CYPay maps. */
package com.cypay.errorcode;

public enum PaymentErrorCode {
    USER_CANCELED,
    PRE_PLACE_ORDER_FAILED,
    PAYMENT_FAILED,
    PAYMENT_SERVER_ERROR,
    PAYMENT_UNCONSUMED,
    CHECK_ORDER_FAILED,
    CONNECTION_ERROR
}

/* Stand-in for the CYPay SDK's PaymentResult: what its pay screen answers under the "result" extra (result code 200). */
package com.cypay.paysdk;

import java.io.Serializable;

public class PaymentResult implements Serializable {
    private final String cyOrderId;
    private final double rate;
    private final double realAmount;
    private final String realCurrency;

    public PaymentResult(String cyOrderId, double rate, double realAmount, String realCurrency) {
        this.cyOrderId = cyOrderId;
        this.rate = rate;
        this.realAmount = realAmount;
        this.realCurrency = realCurrency;
    }

    public String getCyOrderId() {
        return cyOrderId;
    }

    public double getRate() {
        return rate;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    @Override
    public String toString() {
        return "PaymentResult[" + cyOrderId + ", " + realAmount + " " + realCurrency + ", rate " + rate + "]";
    }
}

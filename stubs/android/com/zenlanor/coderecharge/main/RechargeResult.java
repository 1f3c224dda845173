/* Stand-in for the recharge-code module's RechargeResult: the order a recharge code paid. */
package com.zenlanor.coderecharge.main;

public class RechargeResult {
    private final String orderId;

    public RechargeResult(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}

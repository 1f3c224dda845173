/* Stand-in for the recharge-code module's callback: how CodeRechageMain.pay answers. */
package com.zenlanor.coderecharge.main;

public interface JalnoRiaCodeRechargeCallBack {
    void onSuccess(RechargeResult result);

    void onError(RechargeError error);
}

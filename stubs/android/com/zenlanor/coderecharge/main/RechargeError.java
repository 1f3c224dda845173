/* Stand-in for the recharge-code module's RechargeError: why a recharge did not go through. */
package com.zenlanor.coderecharge.main;

import com.zenlanor.gamecenter.rechargecode.bean.ResponseType;

public class RechargeError {
    private final ResponseType errorType;

    public RechargeError(ResponseType errorType) {
        this.errorType = errorType;
    }

    public ResponseType getErrorType() {
        return errorType;
    }
}

// Stand-in for Huawei's billing: an order's state.
package com.huawei.hms.support.api.pay;

public class OrderResult {
    private final int returnCode;

    public OrderResult(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

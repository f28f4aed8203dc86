// Stand-in for Huawei's billing: a payment's outcome.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final String errMsg;

    public PayResultInfo(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

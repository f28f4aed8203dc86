// Stand-in for Huawei's billing: a request for an order's state.
package com.huawei.hms.support.api.entity.pay;

public class OrderRequest {
    public String merchantId, requestId, keyType, time, sign;
}

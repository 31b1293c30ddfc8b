/*
 * Response shape for a payment call: a numeric code plus a nested PayInfo block made only of
 * string fields.
 */
package com.belvovia.soundtouch.api.response;

import com.belvovia.soundtouch.api.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ResponseWxPay extends BaseResponse {
    public int code;
    public PayInfo info;

    @Override
    public boolean isSuccess() {
        // Both checks are needed: a 200 code with no info block still counts as failure.
        return code == 200 && info != null;
    }

    public static class PayInfo {
        public String appid;
        public String noncestr;
        /**
         * The JSON key is the Java keyword package, which cannot be a field name, so it is mapped
         * onto payPackage.
         */
        @SerializedName("package")
        public String payPackage;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}

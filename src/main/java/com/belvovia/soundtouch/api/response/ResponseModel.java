/*
 * Abstract response base that adds a package-private int state, which subclasses in this package
 * read in isSuccess.
 */
package com.belvovia.soundtouch.api.response;

import com.belvovia.soundtouch.api.BaseResponse;

public abstract class ResponseModel extends BaseResponse {

    int state;
}

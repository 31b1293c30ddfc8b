/*
 * Common parent that BaseObserver requires; each response defines its own success test.
 */
package com.belvovia.soundtouch.api;

public abstract class BaseResponse {

    public abstract boolean isSuccess();
}

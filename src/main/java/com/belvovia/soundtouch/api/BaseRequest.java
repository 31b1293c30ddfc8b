package com.belvovia.soundtouch.api;

/**
 * 请求实体基类
 */
public abstract class BaseRequest {

}

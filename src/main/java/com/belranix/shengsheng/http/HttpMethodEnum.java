/*
 * HTTP methods a RequestBuild can carry; RequestSender sends anything other than GET as POST.
 */
package com.belranix.shengsheng.http;

/**
 * 请求方法
 */
public enum HttpMethodEnum {
    GET, //get请求
    POST
}

/*
 * Finds the concrete T once, in the constructor, from the subclass's declaration; on each response
 * it turns info.data into a T, stores it in the model, and onSuccess casts it back for onResult.
 */
package com.belranix.shengsheng.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads info.data into T with Gson (the T the subclass names) and hands it to onResult. A T that
 * is a HostConfig gets the image and avatar hosts of info.extra; an ExtraProcessable T then
 * finishes itself.
 */
public abstract class GsonResponseHandler<T> extends AsyncResponseHandler {

    private final Type dataType;

    public GsonResponseHandler() {
        Class<?> clazz = getClass();
        // Climbs to the class that directly extends GsonResponseHandler: for B extends A and A
        // extends GsonResponseHandler<User>, it starts at B, stops at A, and dataType becomes
        // User.
        while (clazz.getSuperclass() != GsonResponseHandler.class) {
            clazz = clazz.getSuperclass();
        }
        dataType = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        String data = responseModel.getDataInfoString();
        // A String T takes the data text as it is, without Gson.
        Object result = dataType == String.class ? data : new Gson().fromJson(data, dataType);
        if (result instanceof HostConfig) {
            ((HostConfig) result).setImgHost(responseModel.getDataExtraImgUrl());
            ((HostConfig) result).setAvatarHost(responseModel.getDataExtraAvatarUrl());
        }
        // Runs after the hosts are set, so doExtra can already build URLs from them.
        if (result instanceof ExtraProcessable) {
            ((ExtraProcessable) result).doExtra();
        }
        responseModel.setResponseObject(result);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        onResult(responseModel, (T) responseModel.getResponseObject());
    }

    public abstract void onResult(ResponseModel responseModel, T result);
}

/*
 * Turns a response into a typed object. parse takes its target type from getDataType, which
 * typeArgument reads from the subclass declaration, then lets Gson build the object. It prepares
 * that object, or each element of a top-level collection, and stores the result back on the
 * response.
 */
package com.belranix.shengsheng.loader.model;

import com.belranix.shengsheng.http.ExtraProcessable;
import com.belranix.shengsheng.http.HostConfig;
import com.belranix.shengsheng.http.ResponseModel;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * What a RequestLoader loads into: parse reads info.data into T with Gson (HostConfig data gets
 * the hosts of info.extra, ExtraProcessable data finishes itself) and the subclass keeps it in
 * setData.
 */
public abstract class Model<T> {

    public abstract boolean isEmpty();

    /**
     * @param refreshing whether the response answers a refresh (or the first load)
     */
    public abstract void setData(boolean refreshing, ResponseModel response);

    public void parse(ResponseModel response) throws Throwable {
        Object data = new Gson().fromJson(response.getDataInfoString(), getDataType());
        // Only the outer collection is walked, so nested elements are not prepared. A null result
        // is stored as it is.
        if (data instanceof Collection) {
            for (Object item : (Collection) data) {
                prepare(item, response);
            }
        } else {
            prepare(data, response);
        }
        response.setResponseObject(data);
    }

    private void prepare(Object item, ResponseModel response) throws Throwable {
        if (item instanceof HostConfig) {
            ((HostConfig) item).setImgHost(response.getDataExtraImgUrl());
            ((HostConfig) item).setAvatarHost(response.getDataExtraAvatarUrl());
        }
        // The hosts are set before doExtra runs, so an item of both types sees them.
        if (item instanceof ExtraProcessable) {
            ((ExtraProcessable) item).doExtra();
        }
    }

    /**
     * The T a subclass names, e.g. TalkInfo for Model&lt;TalkInfo&gt;.
     */
    protected Type getDataType() {
        return typeArgument(Model.class);
    }

    /**
     * The first type argument given to base by the subclass chain of this object's class.
     */
    final Type typeArgument(Class<?> base) {
        Class<?> clazz = getClass();
        // Walks up to the class that extends base directly. Given A extends Model<TalkInfo> and B
        // extends A, a B object stops at A and yields TalkInfo. That class must pass type
        // arguments, or the cast throws ClassCastException.
        while (clazz.getSuperclass() != base) {
            clazz = clazz.getSuperclass();
        }
        return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

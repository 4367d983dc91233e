/*
 * Keeps the paging state next to one growing list. refresh and next move the page number for the
 * next request, and setData replaces or extends the list with the page mapped from a response,
 * then ends the refresh.
 */
package com.belranix.shengsheng.loader.model;

import com.belranix.shengsheng.http.ResponseModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A paged list: the pages fill the list given (which an adapter may share), starting at page 1.
 * A refresh starts again at page 1 and replaces the items.
 */
public abstract class ListModel<L extends List<E>, E> extends Model<L> {

    private final L list;
    /**
     * Page numbers start at 1. next adds one with no upper bound, and refresh resets the number to
     * 1.
     */
    private int page = 1;
    private boolean refreshing;

    public ListModel(L list) {
        this.list = list;
    }

    /**
     * Whether another page follows the one in response.
     */
    public abstract boolean hasNext(ResponseModel response);

    /**
     * The items of one page.
     */
    public abstract L map(ResponseModel response);

    public int getPage() {
        return page;
    }

    public void refresh() {
        page = 1;
        refreshing = true;
    }

    public void next() {
        page++;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public L getList() {
        return list;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public void setData(boolean refreshing, ResponseModel response) {
        // A refresh or first load clears the list first. After three pages of 20 items, a refresh
        // leaves only the 20 new items, not 80; a null page adds nothing.
        if (refreshing) {
            list.clear();
        }
        L items = map(response);
        if (items != null) {
            list.addAll(items);
        }
        this.refreshing = false;
    }

    @Override
    protected Type getDataType() {
        return typeArgument(ListModel.class);
    }
}

/*
 * Wraps one list payload. getItemType drives the adapter's layout choice, while the separate
 * viewType field is what holders copy.
 */
package com.dorvatro.klmvideo.base.adapter;

public abstract class AdapterItem<T> {

    public static final int DEFAULT_VIEW_TYPE = -1;
    public int viewType;

    private T data;


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract int getItemType();
}

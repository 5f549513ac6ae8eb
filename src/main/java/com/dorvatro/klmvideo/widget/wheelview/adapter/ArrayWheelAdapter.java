/*
 * Serves a fixed array to a WheelView, using its length as the item count and each element's
 * toString() as the item text.
 */
package com.dorvatro.klmvideo.widget.wheelview.adapter;

import android.content.Context;

/**
 * Wheel items taken from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> extends WheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null, which WheelView skips. A null element shows as empty
        // text.
        if (items == null || index < 0 || index >= items.length) return null;
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}

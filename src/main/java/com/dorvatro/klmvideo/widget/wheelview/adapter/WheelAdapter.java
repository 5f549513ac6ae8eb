package com.dorvatro.klmvideo.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;

/**
 * Items of a WheelView: their count and text, and the colour and size the wheel draws them in.
 * A change of colour or size is passed to the wheel, which redraws.
 */
public abstract class WheelAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final DataSetObservable observable = new DataSetObservable();

    protected WheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    /** Sets the item colour from a colour resource (e.g. R.color.wheel). */
    public void setTextColor(int colorRes) {
        textColor = ContextCompat.getColor(context, colorRes);
        observable.notifyChanged();
    }

    public int getTextColor() {
        return textColor;
    }

    /** Sets the item text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        observable.notifyChanged();
    }

    public int getTextSize() {
        return textSize;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}

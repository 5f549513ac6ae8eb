/*
 * Contract for rendering items: report a count, create a view for each view type, and bind a
 * position into a view.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.content.Context;
import android.view.View;

public abstract class ItemRenderer<T> {

    public abstract int getItemCount();
    public abstract View createView(Context context, int viewType);
    public abstract void bindItem(View item, int position);

}

/*
 * Base holder that calls initView once from its constructor and bindData on each bind. bind
 * refreshes the application context and activity reference, skips null items, and casts the item's
 * data to T without a check. A mismatched type therefore surfaces only where bindData uses the
 * data.
 */
package com.dorvatro.klmvideo.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public View rootView;
    protected Context context;
    protected WeakReference<Activity> activity;
    private int viewType;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // initView runs before the subclass constructor body and field initialisers, so subclass
        // fields set by initializers are assigned after it and can overwrite what initView set.
        initView();
    }

    public void bind(AdapterItem item, int position, WeakReference<Activity> activity) {
        if (activity != null) {
            Activity act = activity.get();
            if (act != null) {
                context = act.getApplicationContext();
            }
        }
        this.activity = activity;
        if (item == null) return;
        T data = (T) item.getData();
        this.viewType = item.viewType;
        bindData(data, position);
    }

    public abstract void initView();

    public abstract void bindData(T data, int position);


    /**
     * Generic lookup within the item view, so callers need no cast.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public Activity getActivity() {
        if (activity != null) {
            return activity.get();
        }

        return null;
    }

    public int getViewType() {
        return viewType;
    }


}

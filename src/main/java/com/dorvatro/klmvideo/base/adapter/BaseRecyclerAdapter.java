/*
 * Base RecyclerView adapter over a list of AdapterItem wrappers. Each position's view type comes
 * from its item's getItemType. Binding hands the item, its position and a weak reference to the
 * host activity to BaseViewHolder.bind, which unwraps the data. The listener fields are only
 * stored here for subclasses to use, and subclasses still create the holders themselves.
 */
package com.dorvatro.klmvideo.base.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep a finished activity alive; getActivity can
     * therefore return null.
     */
    protected WeakReference<Activity> activity;
    protected OnRecyclerViewClickListener clickListener;
    protected OnRecyclerViewItemClickListener itemClickListener;
    protected OnRecyclerViewItemDeleteListener itemDeleteListener;
    protected OnRecyclerViewItemLongClickListener itemLongClickListener;
    private List<AdapterItem> items = new ArrayList<>();

    public BaseRecyclerAdapter(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.activity = new WeakReference<>(act);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getItem(position), position, activity);
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnRecyclerViewItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public void setItemLongClickListener(OnRecyclerViewItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setClickListener(OnRecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Activity getActivity() {
        return activity.get();
    }

    /**
     * Out-of-range positions yield null rather than throwing. Both getItemViewType and
     * BaseViewHolder.bind tolerate a null item.
     */
    public AdapterItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = getItem(position);
        if (item != null) {
            return item.getItemType();
        }

        // A position without an item reports -1.
        return AdapterItem.DEFAULT_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setData(List<AdapterItem> items) {
        // Copies the given list, so later changes by the caller do not reach the adapter. It does
        // not notify RecyclerView, so the caller has to trigger a refresh. A null list throws
        // NullPointerException from the ArrayList constructor.
        this.items = new ArrayList<>(items);
    }

}

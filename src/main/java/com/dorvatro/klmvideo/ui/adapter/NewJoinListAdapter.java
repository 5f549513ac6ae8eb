/*
 * Builds holders for a selectable list of type entries plus loading and no-more footers. One list
 * of Boolean flags is shared: the constructor or the setter stores it, and each new type row
 * receives it with the item click listener, so a row can read its checked state. NewJoinItemType
 * tags String data with type -1 so it reaches that row case.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.NoMoreHolder;
import com.dorvatro.klmvideo.viewholder.AttentionTypeViewHolder;

import java.util.ArrayList;

public class NewJoinListAdapter extends BaseRecyclerAdapter {

    /**
     * Per-row checked flags. The list reference is handed to each AttentionTypeViewHolder at the
     * moment it is created.
     */
    private ArrayList<Boolean> checkedStates;

    public NewJoinListAdapter(Activity activity,ArrayList<Boolean> checkedStates) {
        super(activity);
        this.checkedStates = checkedStates;
    }

    /**
     * Only holders created after this call get the new list. Holders made earlier were given the
     * previous reference.
     */
    public void setCheckedStates(ArrayList<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       BaseViewHolder result = null;

       switch (viewType) {
           case -1:
               // This row uses itemClickListener rather than clickListener, together with
               // checkedStates.
               result = new AttentionTypeViewHolder(inflater.inflate(R.layout.item_new_join_list_type, parent, false),itemClickListener,checkedStates);
               break;
           case 1000:
               result = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
               break;
           case 1001:
               result = new NoMoreHolder(inflater.inflate(R.layout.item_load_more_complete, parent, false));
               break;
       }

       return result;
    }

    /**
     * Wraps a String as a row of type -1, the case that creates AttentionTypeViewHolder.
     */
    public static class NewJoinItemType extends AdapterItem<String> {

        @Override
        public int getItemType() {
            return -1;
        }
    }

}

/*
 * Shows a tip text above a horizontal RecyclerView of chests. show makes the view visible and asks
 * ChestManager to load the list with a ChestListCallback; bindChests then links each chest to its
 * neighbours and hands the wrapped items to ChestAdapter. refreshItem updates one visible row's
 * countdown and switches it to the openable look when the time is up. The tip text is read from
 * the cached config each time chests are bound.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.resultbean.ChestListResultBean;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.ui.adapter.ChestAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChestListView extends LinearLayout {
   /**
    * Item list reused across binds; it is cleared only before a non-empty result is added.
    */
   private List<AdapterItem> mData = new ArrayList<>();
   private RecyclerView mRecyclerView;
   private ChestAdapter mAdapter;
   private TextView tipText;

   public ChestListView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ChestListView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ChestListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initView();
   }

   /**
    * The tip is set even when the chest list is empty, and a null or empty result leaves the
    * previous items on screen.
    */
   final void bindChests(ChestListResultBean bean) {
      ConfigResultBean config = PrestrainManager.getConfig();
      if (config != null && config.data != null && config.data.chestTipConfig != null) {
         this.tipText.setText(config.data.chestTipConfig.describe);
      }

      if (bean != null && bean.data != null && bean.data.size() > 0) {
         this.mData.clear();

         for(int i = 0; i < bean.data.size(); ++i) {
            ChestListResultBean.Chest chest = bean.data.get(i);
            // pre and next let each chest reach its neighbours; the first has no pre and the last
            // no next, so with three chests only the middle one gets both.
            if (i > 0) {
               chest.pre = bean.data.get(i - 1);
            }

            if (i < bean.data.size() - 1) {
               chest.next = bean.data.get(i + 1);
            }

            AdapterItem<ChestListResultBean.Chest> item = new ChestAdapter.ChestItemType();
            item.setData(chest);
            this.mData.add(item);
         }

         // The whole list is replaced, so every row is rebound.
         this.mAdapter.setData(this.mData);
         this.mAdapter.notifyDataSetChanged();
      }

   }

   private void initView() {
      inflate(this.getContext(), R.layout.chest_list_view, this);
      this.setOrientation(VERTICAL);
      this.tipText = (TextView)this.findViewById(R.id.chest_desc_text);
      this.mRecyclerView = (RecyclerView)this.findViewById(R.id.chest_list_recycler_view);
      // The layout manager and adapter take the main activity from KLMApplication as their
      // context, not this view's own context.
      LinearLayoutManager layoutManager = new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.HORIZONTAL, false);
      this.mRecyclerView.setLayoutManager(layoutManager);
      this.mAdapter = new ChestAdapter(KLMApplication.getMainActivity());
      this.mRecyclerView.setAdapter(this.mAdapter);
      // Clicks on the whole view go to ChestListClickListener.
      this.setOnClickListener(new ChestListClickListener(this));
   }

   public void hide() {
      this.setVisibility(View.GONE);
   }

   // Shows the remaining time for the chest at the position, or marks it openable once the time is up.
   public void refreshItem(int position, int remainingSeconds) {
      // Only rows that are currently laid out have a holder; for an off-screen position this
      // returns null and nothing is updated.
      RecyclerView.ViewHolder holder = this.mRecyclerView.findViewHolderForAdapterPosition(position);
      if (holder != null && holder.itemView != null) {
         TextView timeText = (TextView)holder.itemView.findViewById(R.id.time_text);
         // Any positive count shows the formatted time; zero or less switches the row to its open
         // state.
         if (remainingSeconds > 0) {
            timeText.setText(CommonUtils.formatSeconds(remainingSeconds));
         } else {
            View chestIcon = holder.itemView.findViewById(R.id.chest_icon_selected);
            chestIcon.setVisibility(View.VISIBLE);
            // chestIcon now refers to the plain icon, which is enlarged by half and passed to the
            // animations below.
            chestIcon = holder.itemView.findViewById(R.id.chest_icon);
            chestIcon.setScaleX(1.5F);
            chestIcon.setScaleY(1.5F);
            timeText.setText("开宝箱");
            timeText.setTextColor(-9234944);
            timeText.setScaleX(1.0F);
            timeText.setScaleY(1.0F);
            // These three are looked up on the item's holder.
            View preLine = holder.itemView.findViewById(R.id.pre_line);
            View nextLine = holder.itemView.findViewById(R.id.next_line);
            View chestPoint = holder.itemView.findViewById(R.id.chest_point);
            preLine.setAlpha(1.0F);
            nextLine.setAlpha(0.5F);
            chestIcon.setAlpha(1.0F);
            chestPoint.setAlpha(1.0F);
            timeText.setBackgroundResource(R.drawable.open_chest_button);
            View selectedIconOuter = holder.itemView.findViewById(R.id.chest_icon_selected1);
            // nextLine is reused to hold the selected icon; the next_line view itself keeps the
            // 0.5 alpha set above.
            nextLine = holder.itemView.findViewById(R.id.chest_icon_selected);
            ChestManager.getInstance().startChestAnimations(nextLine, selectedIconOuter, chestIcon);
            // The previous row's next_line is made fully opaque, so the connector leading to this
            // chest is drawn at full strength; position 0 has no previous row.
            if (position > 0) {
               RecyclerView.ViewHolder previousHolder = this.mRecyclerView.findViewHolderForAdapterPosition(position - 1);
               if (previousHolder != null && previousHolder.itemView != null) {
                  previousHolder.itemView.findViewById(R.id.next_line).setAlpha(1.0F);
               }
            }
         }
      }

   }

   public void show() {
      this.setVisibility(View.VISIBLE);
      ChestManager.getInstance().loadChestList(new ChestListCallback(this));
   }

   public void scrollToTop() {
      // Jumps back to the first chest without animating.
      this.mRecyclerView.scrollToPosition(0);
   }
}

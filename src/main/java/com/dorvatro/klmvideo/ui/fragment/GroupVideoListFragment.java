/*
 * Shows a group's videos in an endless list whose first item is a group info header. onViewCreated
 * builds the adapter and, one second later, posts GroupDetailLoadRunnable; GroupDetailCallback
 * then fills groupDetailItem and calls initData. initData requests videos after lastId, and
 * VideoListLoadCallback stores the next lastId and hands the page to appendVideos. setGroupInfo
 * supplies the group id and parent that these requests and callbacks read, so it has to run before
 * they start.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessLinearLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.manager.TimManager;
import com.dorvatro.klmvideo.request.GroupVideosRequest;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.adapter.DiscoveryAdapter;
import com.dorvatro.klmvideo.ui.adapter.DiscoveryAdapter.GroupInfoType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SwipeBack(
   enable = false
)
public class GroupVideoListFragment extends KLMBaseFragment {
   DiscoveryAdapter mAdapter;
   GroupInfoType groupDetailItem;
   private String groupId;
   private List<AdapterItem> mData = new ArrayList();
   EndlessRecyclerView mRecyclerView;
   GroupChatParent parent;
   /**
    * appendVideos resets the list only when this is 1; this class never changes it from its
    * starting value.
    */
   int pageNo = 1;
   /**
    * Cursor sent with each video request; it starts at 0 and is replaced by nextLastId after every
    * successful response.
    */
   int lastId;

   /**
    * Appends one loaded page: clears the loading flag, takes off the footer, adds a VideoItem per
    * video, and puts the footer back only if the page had videos; an empty page turns load-more
    * off.
    */
   final void appendVideos(List<Video> videos) {
      this.mRecyclerView.setLoaded();
      EndlessListHelper.removeFootItem(this.mData);
      ArrayList items = new ArrayList();
      // the first page starts with the group info item
      if (this.pageNo == 1) {
         this.mData.clear();
         this.mData.add(this.groupDetailItem);
      }

      Iterator iterator = videos.iterator();

      while(iterator.hasNext()) {
         Video video = (Video)iterator.next();
         AdapterItem item = this.mAdapter.new VideoItem();
         item.setData(video);
         items.add(item);
      }

      this.mData.addAll(items);
      if (items.size() == 0) {
         this.mRecyclerView.setLoadMoreEnable(false);
      } else {
         this.mRecyclerView.setLoadMoreEnable(true);
         EndlessListHelper.addFootItem(this.mData);
      }

      this.mAdapter.setData(this.mData);
      this.mAdapter.notifyDataSetChanged();
      // While load-more is on and fewer than 10 items are shown, the next page is requested at
      // once; for example the header, 3 videos and the footer make 5 items, so another load
      // starts.
      if (this.mRecyclerView.getLoadMoreEnable() && this.mData.size() < 10) {
         this.mRecyclerView.getOnLoadMoreListener().onLoadMore();
      }

   }

   @Override
   public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      this.mRecyclerView = new EndlessRecyclerView(this.activity);
      return this.mRecyclerView;
   }
   final void initData() {
      IBeanLoader beanLoader = KLMApplication.getBeanLoader();
      beanLoader.setCallback(new VideoListLoadCallback(this));
      beanLoader.loadHttp(new GroupVideosRequest(this.groupId, this.lastId));
   }
   final void loadGroupDetail() {
      TimManager.getGroupDetailInfo(this.groupId, new GroupDetailCallback(this));
   }
   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.mAdapter = new DiscoveryAdapter(KLMApplication.getMainActivity());
      this.mRecyclerView.setAdapter(this.mAdapter);
      // -1 is opaque white (0xFFFFFFFF).
      this.mRecyclerView.setBackgroundColor(-1);
      this.mRecyclerView.setLayoutManager(new EndlessLinearLayoutManager(KLMApplication.getMainActivity()));
      this.mRecyclerView.setOnLoadMoreListener(new FragmentLoadMoreListener2(this));
      this.mRecyclerView.postDelayed(new GroupDetailLoadRunnable(this), 1000L);
   }

   /**
    * Returns this so it can be chained after construction.
    */
   public GroupVideoListFragment setGroupInfo(String groupId, GroupChatParent parent) {
      this.groupId = groupId;
      this.parent = parent;
      return this;
   }
}

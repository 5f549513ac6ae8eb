/*
 * Creates holders for discovery and group screens: hot videos, original organisations, live
 * streams, topics, group info, group members, the current user as a member, a member count, and a
 * loading footer. Each inner item class wraps one bean type and reports the view type that
 * onCreateViewHolder switches on, numbered 101 to 108 in the order listed. Only the live, group
 * member and self-member holders are given the inherited click listener; the others are built from
 * their layouts alone. Because the item classes are inner classes, they are created through an
 * adapter instance.
 */
package com.dorvatro.klmvideo.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.adapter.BaseRecyclerAdapter;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingHolder;
import com.dorvatro.klmvideo.viewholder.DiscoverySubOrgViewHolder;
import com.dorvatro.klmvideo.viewholder.GroupInfoHolder;
import com.dorvatro.klmvideo.viewholder.GroupMemberCountHolder;
import com.dorvatro.klmvideo.viewholder.GroupMemberSelfViewHolder;
import com.dorvatro.klmvideo.viewholder.GroupMemberViewHolder;
import com.dorvatro.klmvideo.viewholder.LiveItemViewHolder;
import com.dorvatro.klmvideo.viewholder.SubHotVideoHolder;
import com.dorvatro.klmvideo.viewholder.TopicViewHolder2;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;
import com.dorvatro.klmvideo.resultbean.LiveListResultBean;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.Video;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

public class DiscoveryAdapter extends BaseRecyclerAdapter {

  public DiscoveryAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder = null;
    switch (viewType) {
      case 1000: // load more: loading
        holder = new LoadingHolder(inflater.inflate(R.layout.item_load_more_loading, parent, false));
        break;
      case 101: // hot video
        holder = new SubHotVideoHolder(inflater.inflate(R.layout.item_discovery_sub_hot, parent, false));
        break;
      case 102: // original org
        holder = new DiscoverySubOrgViewHolder(inflater.inflate(R.layout.item_discovery_sub_original, parent, false));
        break;
      case 103: // live
        holder = new LiveItemViewHolder(inflater.inflate(R.layout.item_discovery_sub_live, parent, false),clickListener);
        break;
      case 104: // topic
        holder = new TopicViewHolder2(inflater.inflate(R.layout.item_discovery_sub_topic,parent,false));
        break;
      case 105: // group info
        holder = new GroupInfoHolder(inflater.inflate(R.layout.item_group_info,parent,false));
        break;
      case 106: // group member
        holder = new GroupMemberViewHolder(inflater.inflate(R.layout.item_group_member,parent,false),clickListener);
        break;
      case 107: // current user as group member
        holder = new GroupMemberSelfViewHolder(inflater.inflate(R.layout.item_group_member_self,parent,false),clickListener);
        break;
      case 108: // group member count
        // As the final case this one needs no break, but a case added below it would need a break
        // added here first.
        holder = new GroupMemberCountHolder(inflater.inflate(R.layout.item_group_member_count,parent,false));
    }

    return holder;
  }

  /**
   * These item types are inner, non-static classes, so creating one needs an adapter instance,
   * e.g. adapter.new VideoItem().
   */
  public class VideoItem extends AdapterItem<Video> {

    @Override
    public int getItemType() {
      // Matches case 101, so a Video wrapped in this item is shown with the hot-video holder.
      return 101;
    }
  }

  public class OrgItem extends AdapterItem<DiscoveryOrgResultBean.ORG> {

    @Override
    public int getItemType() {
      // Matches case 102, the original-organisation holder.
      return 102;
    }
  }

  public class LiveItem extends AdapterItem<LiveListResultBean.Live>{
    @Override
    public int getItemType() {
      // Matches case 103, the live holder, which receives the click listener.
      return 103;
    }
  }

  public class TopicItem extends AdapterItem<Topic> {

    @Override
    public int getItemType() {
      // Matches case 104, which builds TopicViewHolder2.
      return 104;
    }
  }
  public class GroupInfoType extends AdapterItem<TIMGroupDetailInfo> {

    @Override
    public int getItemType() {
      // Matches case 105, the group info holder, which is fed the IM SDK's group detail bean.
      return 105;
    }
  }
  public class GroupMemberType extends AdapterItem<TIMGroupMemberProfile>{
    @Override
    public int getItemType() {
      return 106;
    }
  }
  public class GroupMemberSelfType extends AdapterItem<TIMGroupMemberProfile>{
    @Override
    public int getItemType() {
      // Both member types wrap the same profile class, so the caller's choice of 106 or 107 is
      // what decides whether a member is drawn as another user or as the current user.
      return 107;
    }
  }
  public class GroupMemberCountType extends AdapterItem<Long>{
    @Override
    public int getItemType() {
      // Matches case 108; the wrapped Long is shown by the member count holder.
      return 108;
    }
  }

}

/*
 * Keeps the follow flags in AttentionFansFragment's list in step with follow changes broadcast
 * within the app, and reloads that list after a login broadcast. onReceive first maps the action
 * string to a small code, then a second switch uses that code to pick the person, topic or reload
 * path. The person and topic paths scan the fragment's mData for the first item whose user or
 * topic id matches the id extra, set its isFollow flag, and ask the fragment to redraw only that
 * item.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.resultbean.AttFansResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.resultbean.User;

import java.util.Iterator;

class AttentionChangeReceiver extends BroadcastReceiver {
  final AttentionFansFragment attentionFansFragment;

  AttentionChangeReceiver(final AttentionFansFragment attentionFansFragment) {
    this.attentionFansFragment = attentionFansFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action == null) {
      return;
    }
    // Unknown actions keep -1, which matches no case in the second switch, so the broadcast is
    // ignored.
    int actionType = -1;
    switch (action) {
      case "attention_person_added":
        actionType = 0;
        break;
      case "attention_topic_removed":
        actionType = 3;
        break;
      case "broadcast_login_success":
        actionType = 4;
        break;
      case "attention_person_removed":
        actionType = 1;
        break;
      case "attention_topic_added":
        actionType = 2;
        break;
      default:
        break;
    }

    AdapterItem adapterItem;
    AttFansResultBean.Item item;
    Iterator iterator;
    switch (actionType) {
      case 0:
      case 1:
        // Added and removed share this path, and the flag comes from the action:
        // attention_person_added gives true and attention_person_removed gives false. An empty or
        // missing id leaves the list unchanged.
        String userId = intent.getStringExtra("attention_person_changed_id");
        if (!TextUtils.isEmpty(userId)) {
          iterator = this.attentionFansFragment.mData.iterator();
          while (iterator.hasNext()) {
            adapterItem = (AdapterItem) iterator.next();
            item = (AttFansResultBean.Item) adapterItem.getData();
            if (item != null) {
              User user = item.user;
              if (user != null && user.id.equals(userId)) {
                item.user.isFollow = (action.equals("attention_person_added"));
                this.attentionFansFragment.updateItem(adapterItem, item.user.isFollow);
                // Only the first matching item is updated.
                return;
              }
            }
          }
        }
        return;
      case 2:
      case 3:
        // For example, attention_topic_removed maps to 3 and sets the matching topic's isFollow to
        // false.
        String topicId = intent.getStringExtra("attention_topic_changed_id");
        if (TextUtils.isEmpty(topicId)) {
          return;
        }
        iterator = this.attentionFansFragment.mData.iterator();
        while (iterator.hasNext()) {
          adapterItem = (AdapterItem) iterator.next();
          item = (AttFansResultBean.Item) adapterItem.getData();
          // As in the person branch, items without data are skipped.
          Topic topic = item != null ? item.topic : null;
          if (topic != null && topic.topicId.equals(topicId)) {
            item.topic.isFollow = (action.equals("attention_topic_added"));
            this.attentionFansFragment.updateItem(adapterItem, item.topic.isFollow);
            return;
          }
        }
        return;
      case 4:
        // The whole list is reloaded through initData rather than patched item by item.
        this.attentionFansFragment.initData();
        return;
    }
  }

}

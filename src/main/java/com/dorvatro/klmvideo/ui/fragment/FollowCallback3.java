package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Topic;

class FollowCallback3 implements DataCallBack {
    final /* synthetic */ TopicDialogListener this$1;

    FollowCallback3(TopicDialogListener this$1) {
        super();
        this.this$1 = this$1;
    }

    public void onSuccess(Object object, boolean isFromCache) {
        // A null host skips everything, including clearing isFollow.
        if (this.this$1.fragment.getHost() != null) {
            Topic topic = this.this$1.topic;
            topic.isFollow = false;
            // fn is decremented only when above zero, so it never goes negative. At zero, a fixed
            // zero text is shown.
            if (topic.fn > 0) {
                Topic topic2 = this.this$1.topic;
                int topic2Fn = topic2.fn;
                topic2Fn--;
                topic2.fn = topic2Fn;
                this.this$1.fragment.attentionNumText.setText(CommonUtils.formatCount(String.valueOf(this.this$1.topic.fn)) + "\u4eba\u5173\u6ce8");
            } else {
                this.this$1.fragment.attentionNumText.setText("0\u4eba\u5173\u6ce8");
            }
            this.this$1.fragment.attentionIcon.setImageResource(R.drawable.personal_media_dis_attention);
        }
    }

    public void onFail() {
    }
}

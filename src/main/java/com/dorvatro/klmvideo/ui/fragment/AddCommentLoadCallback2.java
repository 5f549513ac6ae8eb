package com.dorvatro.klmvideo.ui.fragment;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.AddCommentResultBean;

class AddCommentLoadCallback2
  implements IBeanLoader.ILoadCallback<AddCommentResultBean>
{
  final DetailFragment fragment;
  final String commentText;

  AddCommentLoadCallback2(DetailFragment paramDetailFragment, String paramString)
  {
    this.fragment = paramDetailFragment;
    this.commentText = paramString;
  }

  @Override
  public void onCacheComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, AddCommentResultBean paramAddCommentResultBean)
  {
  }

  @Override
  public void onHttpComplete(IBeanLoader.LOAD_STATE paramLOAD_STATE, AddCommentResultBean paramAddCommentResultBean)
  {
    // On success the reply broadcast and the local insert happen before the task count is updated.
    if (CommonUtils.isLoadSuccess(paramLOAD_STATE, paramAddCommentResultBean))
    {
      this.fragment.notifyReplySent();
      this.fragment.addCommentItem(paramAddCommentResultBean, this.commentText);
      TaskUtils.recordCommentTask();
      // The reward toast shows only when this comment completes the task. Otherwise success is
      // silent.
      if (TaskUtils.isCommentTaskCompleted())
      {
        ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
        return;
      }
    }
    else if ((paramAddCommentResultBean != null) && (!TextUtils.isEmpty(paramAddCommentResultBean.msg)))
    {
      ToastUtils.showToast(paramAddCommentResultBean.msg);
    }
  }
}

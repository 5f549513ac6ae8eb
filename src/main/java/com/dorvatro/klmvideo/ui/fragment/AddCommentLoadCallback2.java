/*
 * Handles the server's reply to posting a comment on the detail screen. On success it tells the
 * fragment the reply was sent, inserts a new comment item built from the result and the typed
 * text, and counts the comment toward a task. On failure it shows the server's message, if there
 * is one. Cache results are ignored.
 */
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

  AddCommentLoadCallback2(DetailFragment fragment, String commentText)
  {
    this.fragment = fragment;
    this.commentText = commentText;
  }

  @Override
  public void onCacheComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean result)
  {
  }

  @Override
  public void onHttpComplete(IBeanLoader.LOAD_STATE state, AddCommentResultBean result)
  {
    if (CommonUtils.isLoadSuccess(state, result))
    {
      this.fragment.notifyReplySent();
      this.fragment.addCommentItem(result, this.commentText);
      TaskUtils.recordCommentTask();
      // The reward toast appears only once the task check passes; otherwise a successful post
      // shows no toast here.
      if (TaskUtils.isCommentTaskCompleted())
      {
        ToastUtils.showToast("评论成功，去“我的”领取奖励吧!");
        return;
      }
    }
    else if ((result != null) && (!TextUtils.isEmpty(result.msg)))
    {
      ToastUtils.showToast(result.msg);
    }
  }
}

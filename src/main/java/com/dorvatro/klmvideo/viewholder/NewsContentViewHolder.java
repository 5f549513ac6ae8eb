/*
 * Shows the header of a news article: an editor line, the HTML body, a like button and three share
 * buttons. bindData passes mContentText to a NewsDetailCommentFragment on top of the fragment
 * stack and starts a background thread that runs HtmlParseRunnable with a new HtmlSpanner. It then
 * paints the like state, which for signed-out users comes from VideoManager's stored likes. The
 * like button flips the state and count locally, calls VideoManager to like or dislike the article
 * as a video, and records a click event. The share buttons build the same share content and differ
 * only in the ShareUtils target.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.htmlspanner.HtmlSpanner;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;

public class NewsContentViewHolder extends BaseViewHolder<NewsResultBean.Data> implements View.OnClickListener {

    private TextView  likeText;
    TextView  mContentText;
    private TextView editorText;
    ImageView likeImage;

    public NewsContentViewHolder(View view) {
        super(view);
    }

    /**
     * Article from the last bind; the click handlers read it, so they assume bindData has run.
     */
    private NewsResultBean.Data mData;

    @Override
    public void initView() {

        findViewById(R.id.news_content_item_qq_layout).setOnClickListener(this);
        findViewById(R.id.news_content_item_pengyouquan_layout).setOnClickListener(this);
        findViewById(R.id.news_content_item_wechat_layout).setOnClickListener(this);

        likeText = (TextView) findViewById(R.id.news_content_item_like_text);
        likeImage = (ImageView) findViewById(R.id.news_content_item_like_img);
        findViewById(R.id.news_content_item_like_layout).setOnClickListener(this);
        mContentText = (TextView) findViewById(R.id.news_content_item_content_text);
        editorText = (TextView) findViewById(R.id.news_content_item_editor_text);
    }


    /**
     * Package-visible flag; when true, bindData returns at once and leaves every view and mData as
     * they were.
     */
    boolean skipBind;

    @Override
    public void bindData(NewsResultBean.Data data, int pos) {
        if(skipBind){
            return;
        }
        // The top fragment receives the content view before this bind's data is applied.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if(fragment instanceof NewsDetailCommentFragment){
            ((NewsDetailCommentFragment)fragment).setHeaderText(mContentText);
        }

        this.mData = data;
        editorText.setText("运营人员：" + data.editor);
        final HtmlSpanner spanner = new HtmlSpanner();
        Logger.debug("byron", "onbind ---------------------");
        // A new thread is started on each bind, so this method returns before the body has been
        // parsed.
        Thread thread = new Thread(new HtmlParseRunnable(this, spanner, data));
        thread.start();


        // For a signed-out user the bound flag is replaced with the locally stored like state for
        // this articleId; signed-in users keep data.isLike as bound.
        if (!AccountManager.isLogin()) {
            data.isLike = VideoManager.getInstance().isLiked(data.articleId);
        }

        if (data.isLike) {
            likeImage.setImageResource(R.drawable.attention_icon_praise_select);
            likeText.setTextColor(0xFFFF5A5F);
        } else {
            likeImage.setImageResource(R.drawable.attention_icon_praise_normal);
            likeText.setTextColor(KLMApplication.getMainActivity().getResources()
                    .getColor(R.color.light_grey));
        }

        // A count of zero or less shows empty text rather than 0.
        if (data.ln > 0) {
            likeText.setText(CommonUtils.formatCount(String.valueOf(data.ln)));
        } else {
            likeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_content_item_qq_layout:
                shareQq();
                break;
            case R.id.news_content_item_pengyouquan_layout:
                shareMoments();
                break;
            case R.id.news_content_item_wechat_layout:
                shareWechat();
                break;
            case R.id.news_content_item_like_layout:
                toggleLike();
                break;
            default:
                break;
        }

    }

    /**
     * The article id travels as a Video's videoId, so article likes go through VideoManager's
     * video like path. The UI and mData change before the request is made, so the display does not
     * wait for it.
     */
    private void toggleLike() {
        if (mData.isLike) {
            Video video = new Video();
            video.videoId = mData.articleId;
            likeImage.setImageResource(R.drawable.attention_icon_praise_normal);
            likeText.setTextColor(KLMApplication.getMainActivity().getResources()
                    .getColor(R.color.light_grey));
            // Example: ln 1 becomes 0 and the label is cleared; ln 5 becomes 4 and shows the
            // formatted 4.
            mData.ln--;
            mData.isLike = false;
            int ln = mData.ln;
            if (ln < 1) {
                likeText.setText("");
            } else {
                likeText.setText(CommonUtils.formatCount(String.valueOf(ln)));
            }
            VideoManager.getInstance()
                    .dislikeVideo(KLMApplication.getMainActivity(), video, new NoOpDataCallBackOne(this), NewsDetailCommentFragment.class.getName());

        } else {
            Video video = new Video();
            video.videoId = mData.articleId;
            // After the increment the count is shown even if it was 0 before, since it is then at
            // least 1.
            mData.ln++;
            mData.isLike = true;
            likeText.setText(CommonUtils.formatCount(String.valueOf(mData.ln)));
            likeText.setTextColor(0xFFFF5A5F);
            VideoManager.getInstance()
                    .likeVideo(KLMApplication.getMainActivity(), video, new NoOpDataCallBackTwo(this), NewsDetailCommentFragment.class.getName());
            // The like animation plays only when liking, not when unliking.
            KLMApplication.getMainActivity().playLikeAnimation(likeImage, null, new LikeAnimationEndListener4(this));
        }
        // The click is tracked in both directions with the same LIKE_BTN type and zero index and
        // page.
        KlmEventManager.trackButtonClick(mData.articleId, mData.title, 0, 0, null, KlmEventManager.ButtonType.LIKE_BTN);
    }

    /**
     * shareType 3 and the zero event index and page match in all three share methods; the cover
     * image goes in url and the article link in shareUrl.
     */
    private void shareMoments() {
        ShareBean.Content content = new ShareBean.Content();

        content.title = mData.title;
        content.sharetitle = mData.shareTitle;
        content.url = mData.cover;
        content.shareUrl = mData.shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = 3;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_WECHATMOMENTS, content);
    }

    /**
     * Same content as shareMoments, sent to the WeChat target.
     */
    private void shareWechat() {
        ShareBean.Content content = new ShareBean.Content();

        content.title = mData.title;
        content.sharetitle = mData.shareTitle;
        content.url = mData.cover;
        content.shareUrl = mData.shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = 3;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_WECHAT, content);
    }

    /**
     * Same content again, sent to the QQ target.
     */
    private void shareQq() {
        ShareBean.Content content = new ShareBean.Content();

        content.title = mData.title;
        content.sharetitle = mData.shareTitle;
        content.url = mData.cover;
        content.shareUrl = mData.shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = 3;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_QQ, content);
    }
}

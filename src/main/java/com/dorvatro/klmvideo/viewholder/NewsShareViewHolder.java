/*
 * Binds the share-and-like row under a news article: three share buttons, an editor credit line
 * and a like button with its count. bindData settles the like state, from the article data when
 * logged in or from VideoManager's stored likes otherwise, and writes it back into the data so
 * toggleLike starts from the state on screen. toggleLike changes the icon, color and count at
 * once, then sends the like or unlike through VideoManager using the article id and records a
 * button-click event. The three share methods build the same share content from mData and differ
 * only in the share target constant.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.NewsResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.NewsDetailCommentFragment;

public class NewsShareViewHolder extends BaseViewHolder<NewsResultBean.Data>
        implements View.OnClickListener{
    private TextView likeText;
    ImageView likeImage;
    private TextView editorText;
    /**
     * Article from the latest bindData; toggleLike changes it and the share methods read it, so a
     * click handled before any bind would find it null.
     */
    private NewsResultBean.Data mData;

    public NewsShareViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        findViewById(R.id.news_content_item_qq_layout).setOnClickListener(this);
        findViewById(R.id.news_content_item_pengyouquan_layout).setOnClickListener(this);
        findViewById(R.id.news_content_item_wechat_layout).setOnClickListener(this);

        likeText = (TextView) findViewById(R.id.news_content_item_like_text);
        likeImage = (ImageView) findViewById(R.id.news_content_item_like_img);
        findViewById(R.id.news_content_item_like_layout).setOnClickListener(this);

        editorText = (TextView) findViewById(R.id.news_content_item_editor_text);
    }

    @Override
    public void bindData(NewsResultBean.Data data, int position) {
        this.mData = data;

        editorText.setText("运营人员：" + data.editor);

        boolean isLike;
        if(AccountManager.isLogin()){
            isLike = data.isLike;
        }else{
            // not logged in: use the locally stored like state
            isLike = VideoManager.getInstance().isLiked(data.articleId);
        }

        // Writing the chosen state back keeps toggleLike's check in line with the icon shown to
        // logged-out users.
        data.isLike = isLike;
        if(isLike){
            likeImage.setImageResource(R.drawable.attention_icon_praise_select);
            likeText.setTextColor(0xffff5a5f);
        }else{
            likeImage.setImageResource(R.drawable.attention_icon_praise_normal);
            likeText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.light_grey));
        }

        int ln = data.ln;
        // A count of zero or below shows blank text instead of 0.
        if(ln > 0){
            likeText.setText(CommonUtils.formatCount(String.valueOf(ln)));
        } else{
            likeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id){
            case R.id.news_content_item_qq_layout:
                shareToQq();
                break;
            case R.id.news_content_item_pengyouquan_layout:
                shareToMoments();
                break;
            case R.id.news_content_item_wechat_layout:
                shareToWechat();
                break;
            case R.id.news_content_item_like_layout:
                toggleLike();
                break;
        }
    }

    /**
     * The model and views are updated before the request, which carries a Video whose videoId is
     * the article id. Unliking from 1 leaves ln at 0 and blank text, matching bindData; liking
     * always shows the count and plays the like animation, and both paths record a LIKE_BTN click.
     */
    private void toggleLike(){
        if(mData.isLike){
            Video video = new Video();
            video.videoId = mData.articleId;

            likeImage.setImageResource(R.drawable.attention_icon_praise_normal);
            likeText.setTextColor(KLMApplication.getMainActivity().getResources().getColor(R.color.light_grey));
            mData.ln--;
            mData.isLike = false;
            if(mData.ln < 1){
                likeText.setText("");
            }else{
                likeText.setText(CommonUtils.formatCount(String.valueOf(mData.ln)));
            }
            VideoManager.getInstance().dislikeVideo(KLMApplication.getMainActivity(), video,
                    new EmptyDataCallback(this), NewsDetailCommentFragment.class.getName());
        }else{
            Video video = new Video();
            video.videoId = mData.articleId;
            mData.ln++;
            mData.isLike = true;
            likeText.setText(CommonUtils.formatCount(String.valueOf(mData.ln)));
            likeText.setTextColor(0xffff5a5f);
            VideoManager.getInstance().likeVideo(KLMApplication.getMainActivity(), video,
                    new HotDataCallback(this), NewsDetailCommentFragment.class.getName());
            KLMApplication.getMainActivity().playLikeAnimation(likeImage, null, new LikeAnimationEndListener(this));
        }

        KlmEventManager.trackButtonClick(mData.articleId, mData.title, 0, 0, null, KlmEventManager.ButtonType.LIKE_BTN);
    }

    private void shareToQq(){
        ShareBean.Content content = new ShareBean.Content();
        content.title = mData.title;
        content.sharetitle = mData.shareTitle;
        // The cover image goes in url and the article link in shareUrl.
        content.url = mData.cover;
        content.shareUrl = mData.shareUrl;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        // shareType 3 and the zero event index and page number are the same in all three share
        // methods; only the target passed to ShareUtils differs.
        content.shareType = 3;
        content.eventIndex = 0;
        content.eventPageNo = 0;

        ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_QQ, content);

    }

    private void shareToMoments(){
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

    private void shareToWechat(){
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
}

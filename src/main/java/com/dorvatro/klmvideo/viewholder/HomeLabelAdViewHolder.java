/*
 * Binds a home label in-feed ad to its list row. A link ad fills the avatar, advertiser, logo,
 * text, title and cover, reports an exposure and makes the row open the ad through
 * HomeLabelAdClickListener. Any other type is dismissed by pressing the close button from code.
 * The close button always goes to HomeLabelAdCloseClickListener, which passes the row position to
 * the listener given at construction.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.EventReporter;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

public class HomeLabelAdViewHolder extends BaseViewHolder<HomeLabelVideoResultBean.InnerAd> {

    private KLMImageView avatarImage;
    private KLMImageView coverImage;
    private KLMImageView mLogo;
    private TextView contentText;
    private View mClose;
    private TextView mTitle;
    private View mLayout;
    private TextView advertiserText;
    /**
     * Compared with ad.type through equals, so matching is exact and case-sensitive.
     */
    private final String adLinkType = "adLink";//广告链接型
    private final String adVideoType = "adVideo";//广告视频型
    /**
     * Package-visible so the close listener can reach it; the constructor annotation requires it
     * to be non-null.
     */
    OnRecyclerViewClickListener listener;

    public HomeLabelAdViewHolder(View itemView, @NonNull OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        avatarImage = (KLMImageView) findViewById(R.id.label_item_video_user_img);
        advertiserText = (TextView) findViewById(R.id.label_item_video_user_name_text);
        mLogo = (KLMImageView) findViewById(R.id.home_label_inner_ad_item_logo);
        contentText = (TextView) findViewById(R.id.home_label_inner_ad_item_txt);
        mClose = findViewById(R.id.home_label_inner_ad_item_close);
        mTitle = (TextView) findViewById(R.id.home_label_inner_ad_title_text);
        coverImage = (KLMImageView) findViewById(R.id.home_label_inner_ad_preview_img);
        mLayout = findViewById(R.id.home_label_inner_ad_layout);
    }

    @Override
    public void bindData(HomeLabelVideoResultBean.InnerAd ad, int position) {
        // Set first because the non-link branch calls performClick on this button, which would do
        // nothing without a listener.
        mClose.setOnClickListener(new HomeLabelAdCloseClickListener(this));

        if (ad.type.equals(adLinkType)) {
            // Empty optional fields clear the view, so a recycled row does not keep the earlier
            // ad's values.
            avatarImage.setImageURI(ad.avatar);
            advertiserText.setText(ad.advertiser);
            mLogo.setImageURI(ad.icon);
            contentText.setText(ad.content);
            mTitle.setText(ad.title);
            coverImage.setImageURI(ad.image);

            // Sent on every bind, so a row that scrolls back into view is reported again.
            EventReporter.reportExposure(10004, ad.adId, "", ad.rc, ad.position, 1, 3);

            // A fresh listener on each bind captures the current ad, so a recycled row opens its
            // own ad and not the previous one's.
            mLayout.setOnClickListener(new HomeLabelAdClickListener(this, ad));
        } else {
            // 非链接型广告：模拟点击关闭
            mClose.performClick();
        }
    }
}

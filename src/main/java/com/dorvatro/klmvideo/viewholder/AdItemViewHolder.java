/*
 * Binds one feed-ad row in a list. Each bind first cancels the timeout left by the previous bind.
 * If the item has no ad view yet, the row fills in the avatar, name and text, schedules a new
 * timeout, and asks AdDisplayHelper to load an ad. The load result comes back through an
 * AdViewListener, which stores the loaded view on the item. If the item already holds an ad view,
 * that view is detached from its old parent and shown directly, so a recycled row reuses it
 * without another load request.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.AdDisplayHelper;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.listener.ThirdPartyAdListener;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

public class AdItemViewHolder extends BaseViewHolder<HomeLabelVideoResultBean.Item> {
    /**
     * Created once per holder. It reads the package-private fields (item, adBar, adContainer,
     * mItem, clickListener) when load results arrive.
     */
    ThirdPartyAdListener listener = new AdViewListener(this);
    View mItem;

    /**
     * Item from the latest bind. The listener writes the loaded ad view into it, so this field
     * must be set before loadFeedAd is called.
     */
    HomeLabelVideoResultBean.Item item;
    OnRecyclerViewClickListener clickListener;
    RelativeLayout adContainer;
    View adBar;
    private View mClose;
    private KLMImageView mLogo;
    private TextView adText;
    private KLMImageView userImage;
    private TextView userNameText;
    /**
     * Timeout posted on adContainer, kept so that the next bind can cancel it.
     */
    private Runnable timeoutRunnable;

    public AdItemViewHolder(View view, @NonNull OnRecyclerViewClickListener listener) {
        super(view);
        clickListener = listener;
    }

    @Override
    public void initView() {
        userImage = (KLMImageView) findViewById(R.id.label_item_video_user_img);
        userNameText = (TextView) findViewById(R.id.label_item_video_user_name_text);
        adBar = findViewById(R.id.home_label_ad_item_bar);
        mLogo = (KLMImageView) findViewById(R.id.home_label_ad_item_logo);
        adText = (TextView) findViewById(R.id.home_label_ad_item_txt);
        adContainer = (RelativeLayout) findViewById(R.id.home_label_ad_item_adview);
        mClose = findViewById(R.id.home_label_ad_item_close);
        mItem = findViewById(R.id.ll_ad_sdk_layout);
    }

    @Override
    public void bindData(HomeLabelVideoResultBean.Item item, int position) {
        // Cancels the previous bind's timeout so it cannot fire against this row after the row is
        // rebound to another item.
        adContainer.removeCallbacks(timeoutRunnable);
        timeoutRunnable = null;
        if (item.adView == null) {
            // The row is cleared and a timeout scheduled only when the container is empty or the
            // position is greater than 10. For example, position 3 with a leftover child keeps
            // that child visible and schedules no timeout.
            if (adContainer.getChildCount() == 0 || position > 10) {
                adContainer.removeAllViews();
                adBar.setVisibility(View.GONE);
                timeoutRunnable = new AdTimeoutRunnable(this);
                // The timeout runs after 3000 ms unless the next bind removes it first.
                adContainer.postDelayed(timeoutRunnable, 3000);
            }

            if (!TextUtils.isEmpty(item.avatar)) {
                userImage.setImageURI(item.avatar);
            }

            if (!TextUtils.isEmpty(item.content)) {
                // The length check guards input such as "-", which splits to an empty array. For
                // "Foo-bar", index 0 is "Foo", which gets the fixed suffix appended.
                if (item.content.split("-").length > 0) {
                    userNameText.setText(item.content.split("-")[0] + "广告");
                }
            }

            this.item = item;
            // The result comes back through listener, whose callbacks read the item set just
            // above.
            AdDisplayHelper.loadFeedAd(adContainer, listener, 10004, "", "",
                    item.rc, item.position);

            if (!TextUtils.isEmpty(item.adIcon)) {
                mLogo.setImageURI(item.adIcon);
            }
            adText.setText(item.content);
            mClose.setOnClickListener(new HomeLabelAdViewHolderClickListener(this));
        } else {
            this.item = item;
            adContainer.removeAllViews();
            // A cached view may still sit in another row's container after recycling. A view can
            // have only one parent, so addView would throw unless the view is detached first. Note
            // that removeAllViews clears every child of that old parent, not just this view.
            if (item.adView.getParent() != null) {
                ((ViewGroup) item.adView.getParent()).removeAllViews();
                Logger.error("andke", "remove from parent first");
            }
            adContainer.addView(item.adView);
            // For a cached view the bar is hidden whatever the ad type, unlike in onSuccess.
            adBar.setVisibility(View.GONE);
        }
    }
}

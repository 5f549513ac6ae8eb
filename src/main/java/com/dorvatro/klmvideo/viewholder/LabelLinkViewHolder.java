/*
 * Binds one Link item into a list row that has a small layout and a large layout, chosen by
 * showType. It then fills the date, source and detail texts according to contentType, and sets the
 * divider margins and cover according to the hot-label flags. initView must run before bindData,
 * because bindData and onClick use the views it finds. bindData stores the item so that onClick
 * can attach it as the clicked view's tag before forwarding the click to the listener. Each call
 * to onClick also reports its join point to the click-tracking aspect, even when the listener
 * throws.
 */
package com.dorvatro.klmvideo.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Link;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LabelLinkViewHolder extends BaseViewHolder<Link> implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * May be null: onClick then forwards nothing but still reports the click to the aspect.
     */
    private OnRecyclerViewClickListener mOnItemClickListener;

    private View detailText;
    private TextView sourceText;
    private TextView descText;
    private KLMImageView previewImg;
    private KLMImageView littleStickImg;
    private TextView titleText;
    private View moreButton;
    private View shareButton;
    private View smallLayout;

    /**
     * Passed as the second argument of every forwarded click, whichever of the three listened
     * views was actually tapped.
     */
    View rootLayout;
    private View videoDividerLine;
    TextView mTitleText;
    private KLMImageView adPreviewImg;
    private KLMImageView mIcon;
    private View largeLayout;
    private View bottomDividerLine;
    private TextView mTextView;
    private KLMImageView liveCoverImg;

    public LabelLinkViewHolder(View view, OnRecyclerViewClickListener listener) {
        super(view);
        mOnItemClickListener = listener;
    }

    // Static join point used by the click-tracking aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeLabelLinkViewHolder.java", LabelLinkViewHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HomeLabelLinkViewHolder", "android.view.View", "v", "", "void"), 247);
    }

    @Override
    public void initView() {
        mTextView = (TextView) findViewById(R.id.label_item_link_source_text);
        detailText = findViewById(R.id.label_item_link_detail_text);
        bottomDividerLine = findViewById(R.id.label_link_item_bottom_divider_line);
        descText = (TextView) findViewById(R.id.label_item_link_desc_text);
        moreButton = findViewById(R.id.label_item_link_more_btn);
        shareButton = findViewById(R.id.label_item_link_share_btn);
        smallLayout = findViewById(R.id.link_small_layout);
        largeLayout = findViewById(R.id.link_large_layout);
        titleText = (TextView) findViewById(R.id.link_title_text);
        littleStickImg = (KLMImageView) findViewById(R.id.home_label_little_stick_img);
        sourceText = (TextView) findViewById(R.id.link_source_text);
        previewImg = (KLMImageView) findViewById(R.id.label_item_video_preview_img);
        rootLayout = findViewById(R.id.home_label_item_root_layout);
        videoDividerLine = findViewById(R.id.label_item_video_divider_line);
        mTitleText = (TextView) findViewById(R.id.label_item_video_ad_title_text);
        adPreviewImg = (KLMImageView) findViewById(R.id.label_item_video_ad_preview_img);
        mIcon = (KLMImageView) findViewById(R.id.label_item_video_ad_type_name);
        liveCoverImg = (KLMImageView) findViewById(R.id.live_center_cover_img);

        // Only these three views route to onClick; the two title views get separate listeners in
        // bindData.
        rootLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Item from the most recent bindData call; onClick tags it on the clicked view, so a click
     * before any bind tags null.
     */
    private Link link;

    @Override
    public void bindData(Link bean, int position) {
        link = bean;
        // Set on every bind, so the result does not depend on what an earlier bind left behind.
        videoDividerLine.setVisibility(View.GONE);
        // showType 1 shows the small layout and 2 the large one; any other value leaves both
        // layouts as they were, but the contentType, divider and cover steps below still run.
        if (bean.showType == 1) {
            largeLayout.setVisibility(View.GONE);
            smallLayout.setVisibility(View.VISIBLE);
            titleText.setText(bean.title);
            previewImg.setImageURI(bean.cover);
            sourceText.setText(bean.source);
            if (!TextUtils.isEmpty(bean.iconV2)) {
                littleStickImg.setImageURI(bean.iconV2);
                littleStickImg.setVisibility(View.VISIBLE);
            } else {
                littleStickImg.setVisibility(View.GONE);
            }


        } else if (bean.showType == 2) {
            largeLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
            mTitleText.setText(bean.title);
            if (!TextUtils.isEmpty(bean.cover)) {
                adPreviewImg.setImageURI(CommonUtils.uriParse(bean.cover));
            } else {
                // An empty cover clears the image with a null Uri instead of leaving whatever
                // image was set before.
                adPreviewImg.setImageURI((Uri) null);
            }
            if (!TextUtils.isEmpty(bean.iconV2)) {
                mIcon.setImageURI(CommonUtils.uriParse(bean.iconV2));
                mIcon.setVisibility(View.VISIBLE);
            } else {
                mIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.coverIcon)) {
                liveCoverImg.setVisibility(View.VISIBLE);
                liveCoverImg.setImageURI(CommonUtils.uriParse(bean.coverIcon));
            } else {
                // INVISIBLE keeps the cover's space in the layout, unlike the GONE used for mIcon
                // above.
                liveCoverImg.setVisibility(View.INVISIBLE);
            }

        }
        // The preview width is a third of the screen after two 12dp and two 9dp gaps; for example,
        // if dp2px gives 36 and 27, a 1080 px screen gives (1080 - 72 - 54) / 3 = 318 px, with
        // integer division dropping any remainder.
        ViewGroup.LayoutParams params = previewImg.getLayoutParams();
        params.width = (KLMApplication.screenWidth
                - SizeUtils.dp2px(12f) * 2 - SizeUtils.dp2px(9f) * 2)
                / 3;
        previewImg.setLayoutParams(params);

        // The special and rank branches do the same thing: publishTime 0 blanks both texts;
        // otherwise descText gets the short date, and sourceText gets it after leading spaces
        // unless the item is a hot label.
        if ("special".equals(bean.contentType)) {
            if (bean.publishTime == 0) {
                descText.setText("");
                sourceText.setText("");
            } else {
                descText.setText(CommonUtils.formatDayTimeShort(bean.publishTime));
                if (bean.isHotLabel) {
                    sourceText.setText("");
                } else {
                    sourceText.setText("           " + CommonUtils.formatDayTimeShort(bean.publishTime));
                }
            }

            mTextView.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            // This overrides the mIcon visibility chosen from iconV2 in the showType 2 branch:
            // special, rank and live always show the icon and link always hides it.
            mIcon.setVisibility(View.VISIBLE);

            descText.setTextColor(0xff979797);
        } else if ("rank".equals(bean.contentType)) {
            if (bean.publishTime == 0) {
                descText.setText("");
                sourceText.setText("");
            } else {
                descText.setText(CommonUtils.formatDayTimeShort(bean.publishTime));
                if (bean.isHotLabel) {
                    sourceText.setText("");
                } else {
                    sourceText.setText("           " + CommonUtils.formatDayTimeShort(bean.publishTime));
                }
            }

            mTextView.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);

            descText.setTextColor(0xff979797);
        } else if ("live".equals(bean.contentType)) {
            // Live items show the source rather than a date, and use a different text color from
            // the other branches.
            descText.setText(bean.source);
            sourceText.setText("           " + bean.source);
            detailText.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            descText.setTextColor(0xff333333);
        } else if ("link".equals(bean.contentType)) {
            // A non-zero publishTime shows the date, with the source in front of it only for hot
            // labels whose source is non-empty.
            if (bean.publishTime != 0) {
                if (!bean.isHotLabel) {
                    descText.setTextColor(0xff979797);
                    descText.setText(CommonUtils.formatDayTimeShort(bean.publishTime));
                    sourceText.setText(CommonUtils.formatDayTimeShort(bean.publishTime));
                } else {
                    if (TextUtils.isEmpty(bean.source)) {
                        descText.setTextColor(0xff979797);
                        descText.setText(CommonUtils.formatDayTimeShort(bean.publishTime));
                        sourceText.setText("");
                    } else {
                        descText.setTextColor(0xff979797);
                        descText.setText(bean.source + "  " + CommonUtils.formatDayTimeShort(bean.publishTime));
                        sourceText.setText("           " + bean.source + "  " + CommonUtils.formatDayTimeShort(
                                bean.publishTime));
                    }
                }
            } else {
                // Both texts are blanked unless the item is a hot label with an empty source.
                if (!bean.isHotLabel || !TextUtils.isEmpty(bean.source)) {
                    descText.setText("");
                    sourceText.setText("");
                } else {
                    descText.setTextColor(0xff979797);
                    descText.setText(bean.source);
                    sourceText.setText("           " + bean.source);
                }
            }
            // With no source the source label is hidden and descText takes a 12dp left margin;
            // with a source the margin drops to 0 and the label shows the source.
            if (TextUtils.isEmpty(bean.source)) {
                mTextView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) descText.getLayoutParams();
                descParams.leftMargin = SizeUtils.dp2px(12f);
                descText.setLayoutParams(descParams);
            } else {
                ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) descText.getLayoutParams();
                descParams.leftMargin = SizeUtils.dp2px(0f);
                descText.setLayoutParams(descParams);
                mTextView.setText(bean.source);
                mTextView.setVisibility(View.VISIBLE);
            }
            detailText.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            mIcon.setVisibility(View.GONE);
        }

        // Hot labels get an inset divider with no bottom margin; other items get a full-width
        // divider with 12dp below it.
        if (bean.isHotLabel) {
            ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) bottomDividerLine.getLayoutParams();
            dividerParams.bottomMargin = 0;
            dividerParams.leftMargin = SizeUtils.dp2px(12f);
            dividerParams.rightMargin = SizeUtils.dp2px(12f);
            bottomDividerLine.setLayoutParams(dividerParams);
        } else {
            ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) bottomDividerLine.getLayoutParams();
            dividerParams.bottomMargin = SizeUtils.dp2px(12f);
            dividerParams.leftMargin = SizeUtils.dp2px(0f);
            dividerParams.rightMargin = SizeUtils.dp2px(0f);
            bottomDividerLine.setLayoutParams(dividerParams);
        }
        // The preview is hidden and the title limited to two lines only when the item is a hot
        // label, isShowCover is 0 and isTop is true together; any other mix shows it with three
        // lines.
        if (!bean.isHotLabel || bean.isShowCover != 0 || !bean.isTop) {
            titleText.setMaxLines(3);
            previewImg.setVisibility(View.VISIBLE);
        } else {
            titleText.setMaxLines(2);
            previewImg.setVisibility(View.GONE);
        }

        // New listener objects are created on every bind, one for the small-layout title and one
        // for the large-layout title with the current item.
        titleText.setOnClickListener(new HomeLabelTitleClickListener(this));
        mTitleText.setOnClickListener(new HomeLabelLinkClickListener(this, link));

    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is built before the listener runs, so the finally block below can
            // report it.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                if (mOnItemClickListener != null) {
                    int id = v.getId();
                    // Other ids that reach this method are reported to the aspect but not
                    // forwarded.
                    if (id == R.id.home_label_item_root_layout || id == R.id.label_item_link_more_btn || id == R.id.label_item_link_share_btn) {
                        // The listener gets the item through the view's tag, with the position
                        // read at click time.
                        v.setTag(link);
                        mOnItemClickListener.onRecyclerViewClick(v, rootLayout, getLayoutPosition());
                    }
                }
            } finally {
                // Runs in finally so the click is reported even when the listener throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // rethrow never returns; its RuntimeException return type only lets this line end with
            // throw, so the compiler sees no path falling through.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable, including a checked one,
        // propagates without being wrapped.
        throw (T) thrown;
    }
}

/*
 * Shows one banner in the hot gallery and opens its target when tapped. bindData stores the banner
 * in mData and sets the image. When the ratio is positive, it also applies that aspect ratio,
 * larger title text, 6dp rounded corners and a gradient mask. The title and icon show only when
 * their strings are present. onClick is registered once in initView and reads the stored banner's
 * type to route through PageNavigator to a topic, web page, video detail or article, then reports
 * to the analytics aspect. onClick relies on a prior bindData.
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotGalleryItemViewHolder extends BaseViewHolder<HotResultBean.Banner>  implements View.OnClickListener {
    private KLMImageView mIcon;
    private KLMImageView  previewImg;
    private TextView mTitleText;
    private View bgMaskView;
    /**
     * Holds the last bound banner. The listener is set once in initView rather than on each bind,
     * so onClick reads the banner from here.
     */
    private  HotResultBean.Banner mData;

     public HotGalleryItemViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        mIcon = (KLMImageView) findViewById(R.id.hot_banner_item_icon);
        previewImg = (KLMImageView)findViewById(R.id.discovery_gallery_preview_img);
        mTitleText = (TextView)findViewById(R.id.discovery_gallery_title);
        bgMaskView = findViewById(R.id.hot_banner_bg_mask);
        // The listener is registered only once. The holder is its own listener and reads the
        // current banner from mData at click time.
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(HotResultBean.Banner bannerBean, int position) {
        mData = bannerBean;
        previewImg.setImageURI(CommonUtils.uriParse(bannerBean.imageUrl));
        float ratio = bannerBean.ratio;
        // When the ratio is 0 or below, none of this styling is touched, so the views keep
        // whatever they already had.
        if(ratio > 0){
            previewImg.setAspectRatio(ratio);
            mTitleText.setTextSize(16);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(SizeUtils.dp2px(6));
            // A new hierarchy is built from the activity's resources on every bind with a positive
            // ratio and replaces the image view's current one.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getActivity().getResources());
            GenericDraweeHierarchy hierarchy = builder.build();
            hierarchy.setRoundingParams(roundingParams);
            previewImg.setHierarchy(hierarchy);
            bgMaskView.setBackgroundResource(R.drawable.live_bg_gradient);
        }
        // The icon shows only when both title and icon are non-empty; that branch returns early.
        // Every other path falls through to hide the icon. For example, a non-empty title with an
        // empty icon shows the title and sets the icon to GONE.
        if(!TextUtils.isEmpty(bannerBean.title)){
            mTitleText.setText(bannerBean.title);
            mTitleText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bannerBean.icon)) {
                mIcon.setImageURI(bannerBean.icon);
                mIcon.setVisibility(View.VISIBLE);
                return;
            }
        }else {
            mTitleText.setVisibility(View.GONE);
        }
        mIcon.setVisibility(View.GONE);
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("HotGalleryItemViewHolder.java",HotGalleryItemViewHolder.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.HotGalleryItemViewHolder", "android.view.View", "v", "", "void"),  82);
    }

    @Override
    public void onClick(View v) {
        JoinPoint aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try {
            // mData.type is dereferenced directly, so a null type throws here, and the finally
            // block still reports the click.
            String type = mData.type;
            // Topic and video banners need a non-empty contentId and otherwise do nothing.
            // Special, rank, live and link banners all open the same titled web page from jumpUrl.
            // Article banners open by contentId without an emptiness check. Any other type does
            // nothing.
            if (type.equals("topic") ){
               if(!TextUtils.isEmpty(mData.contentId)){
                   PageNavigator.openTopicByName(FragmentStackManager.getTopFragment(),mData.contentId);
               }
            }else if(type.equals("special") ){
                PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(),mData.jumpUrl,mData.title,mData.imageUrl,FragmentStackManager.getInstance().peekTopFragment(),mData.hideTitle);
            }else if(type.equals("rank") ){
                PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(),mData.jumpUrl,mData.title,mData.imageUrl,FragmentStackManager.getInstance().peekTopFragment(),mData.hideTitle);
            }else if(type.equals("live") ){
                PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(),mData.jumpUrl,mData.title,mData.imageUrl,FragmentStackManager.getInstance().peekTopFragment(),mData.hideTitle);
            }else if(type.equals("video") ){
               if(!TextUtils.isEmpty(mData.contentId)){
                   // The video id travels as the "vid" extra of an otherwise empty Intent.
                   PageNavigator.openDetailFromIntentWithListener(new Intent().putExtra("vid",mData.contentId),FragmentStackManager.getInstance().peekTopFragment(),-1,null,null,null);
               }
            }else if(type.equals("link")){
                PageNavigator.openWebPageWithTitle(KLMApplication.getMainActivity(),mData.jumpUrl,mData.title,mData.imageUrl,FragmentStackManager.getInstance().peekTopFragment(),mData.hideTitle);
            }else if(type.equals("article")){
                PageNavigator.openArticlePage(KLMApplication.getMainActivity(),FragmentStackManager.getInstance().peekTopFragment(),mData.contentId);
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( aoostatic);
        }
    }
}

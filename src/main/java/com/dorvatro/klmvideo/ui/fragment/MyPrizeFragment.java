/*
 * Shows the signed-in user's wallet: avatar, nickname, balance, bound phone, a paged list of prize
 * awards and a withdraw entry. createContentView wires the views once. onResume resets paging and
 * posts a load after 300 ms, and initData requests ten awards per page through the shared bean
 * loader. renderPrizeResult fills the list, paging by both a page number and the lastId of the
 * last award shown. The latest result is kept so the withdraw click can check the phone binding.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.AdDisplayHelper;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.EndlessListHelper;
import com.dorvatro.klmvideo.request.MyPrizeListRequest;
import com.dorvatro.klmvideo.resultbean.MyPrizeResultBean;
import com.dorvatro.klmvideo.ui.adapter.WithdrawPrizeAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeFragment extends KLMBaseFragment implements View.OnClickListener, OnLoadMoreListener, NetWorkErrorView.onRefreshClickListener {
    /**
     * Adapter rows kept across pages; cleared only when page 1 results arrive, and may end with a
     * footer item while more pages may exist.
     */
    private List<AdapterItem> mData = new ArrayList<>();
    NetWorkErrorView errorView;
    EndlessRecyclerView mRecyclerView;
    private WithdrawPrizeAdapter mAdapter;
    private View mErrorView;
    /**
     * One-based page number sent with each request; reset to 1 in onResume.
     */
    private int page = 1;
    /**
     * Cursor sent with each request; set to the lastId of the last award rendered and reset to 0
     * in onResume.
     */
    private long lastId;
    private TextView bindPhoneView;
    private TextView balanceText;

    /**
     * Most recent response, null until the first load; the withdraw click reads its binding flag.
     */
    private MyPrizeResultBean prizeResult;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_prize, container, false);
        initViews(view);
        adjustView(view);
        return view;
    }

    /**
     * Looks up and configures every view; the recycler gets a vertical divider decoration and this
     * fragment as its load-more listener.
     */
    private void initViews(View view) {
        errorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        errorView.setLoadingData();
        mRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_withdraw_prize);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity()));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(KLMApplication.getMainActivity(), LinearLayoutManager.VERTICAL, R.color.line_bg_gray, 12, 12));
        mAdapter = new WithdrawPrizeAdapter(KLMApplication.getMainActivity());
        mRecyclerView.setAdapter(mAdapter);
        balanceText = (TextView) view.findViewById(R.id.change_text_view);
        TextView titleView = (TextView) view.findViewById(R.id.top_bar_title);
        View backView = view.findViewById(R.id.rl_top_bar_back);
        backView.setOnClickListener(this);
        titleView.setText("我的钱包");
        bindPhoneView = ((TextView) view.findViewById(R.id.tv_prize_bind_phone));
        ImageView mPhotoView = (ImageView) view.findViewById(R.id.iv_mine_photo);
        TextView mNickNameText = (TextView) view.findViewById(R.id.tv_user_nickname);

        // Builds an android.resource URI for the bundled head drawable, used as the avatar when
        // the logged-in user has no photo; when logged out, neither avatar nor nickname is set.
        Resources res = KLMApplication.getInstance().getResources();
        Uri headUri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        res.getResourcePackageName(R.drawable.head) + "/" +
                        res.getResourceTypeName(R.drawable.head) + "/" +
                        res.getResourceEntryName(R.drawable.head));
        if (AccountManager.isLogin()) {
            Uri imageUri;
            if (!TextUtils.isEmpty(AccountManager.getUserPhoto()))
                imageUri = CommonUtils.uriParse(AccountManager.getUserPhoto());
            else
                imageUri = headUri;
            mPhotoView.setImageURI(imageUri);
            mNickNameText.setText(com.blankj.utilcode.util.StringUtils.isEmpty(AccountManager.getUserNickName()) ? "" : AccountManager.getUserNickName());
        }
        View gotoWithdrawView = view.findViewById(R.id.tv_goto_withdraw);
        gotoWithdrawView.setOnClickListener(this);
        mErrorView = view.findViewById(R.id.my_prize_null);
        mRecyclerView.setOnLoadMoreListener(this);
        RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.my_prize_ad);
        AdDisplayHelper.loadBannerAd(adContainer, 0, 10002);

    }

    /**
     * Installs a new PrizeLoadCallback on the shared loader before each request so the response
     * comes back to this fragment; the request asks for 10 items at the current page and lastId.
     */
    public void initData() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new PrizeLoadCallback(this));
        beanLoader.loadHttp(new MyPrizeListRequest(10, page, lastId));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;
            case R.id.tv_goto_withdraw:
                if (prizeResult != null && prizeResult.data != null && prizeResult.data.binding) {
                    PageNavigator.openWithdrawFragment(KLMApplication.getMainActivity(), this);
                } else {
                    // With no loaded result, no data or no bound phone, the user gets this dialog
                    // instead; its right button is recolored before the dialog is shown.
                    Dialog dialog = CommonUtils.showReportDialog(getActivity(), "没有绑定手机号", "", "知道了", 1, new ConfirmDialogListener(this));
                    TextView rightBtn = ((TextView) dialog.findViewById(R.id.right_btn));
                    rightBtn.setTextColor(0xFFF5C603);
                    dialog.show();
                }
                break;
            case R.id.tv_prize_bind_phone:
                PageNavigator.openBindPhoneFragment(this);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before loading, so renderPrizeResult sees a page above 1 and appends
        // rather than clears.
        page = page + 1;
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        errorView.setGone();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting page and cursor makes every return to this screen reload from the start;
        // InitDataRunnable runs on the recycler after 300 ms.
        page = 1;
        lastId = 0;
        mRecyclerView.postDelayed(new InitDataRunnable(this), 300);
    }

    /**
     * Marks loading done and drops any footer so it can be re-added at the end. It then hides the
     * error view and updates phone, balance and rows before pushing mData to the adapter. When
     * data is null, only the footer removal and the adapter refresh take effect.
     */
    void renderPrizeResult(MyPrizeResultBean result) {
        this.prizeResult = result;
        mRecyclerView.setLoaded();
        EndlessListHelper.removeFootItem(mData);
        errorView.setGone();
        mRecyclerView.setVisibility(View.VISIBLE);
        if (result.data != null) {
            // For example "12345678901" becomes "123****8901"; when the phone is unbound, the text
            // becomes a tappable link handled by onClick.
            if (result.data.binding) {
                // show the bound phone number with its middle four digits masked
                bindPhoneView.setText(result.data.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                bindPhoneView.setTextColor(0xFF333333);
                bindPhoneView.setOnClickListener(null);
            } else {
                bindPhoneView.setText("去绑定");
                bindPhoneView.setTextColor(0xFFB61E14);
                bindPhoneView.setOnClickListener(this);
            }
            balanceText.setText(CommonUtils.formatDecimal(result.data.change));
            final List<MyPrizeResultBean.Award> awards = result.data.awards;
            if (awards != null && awards.size() > 0) {
                if (page == 1) mData.clear();
                mRecyclerView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                for (int i = 0; i < result.data.awards.size(); i++) {
                    final MyPrizeResultBean.Award award = result.data.awards.get(i);
                    // Each award gets the response's shared contact value copied onto it for its
                    // row.
                    award.contact = result.data.contact;
                    AdapterItem adapterItem = new WithdrawPrizeAdapter.MyAttentionItem();
                    adapterItem.setData(award);
                    mData.add(adapterItem);
                    // After the loop lastId holds the last award's value, the cursor for the next
                    // page.
                    lastId = award.lastId;
                }
                // A page shorter than the requested 10 is taken as the last one. A full page adds
                // a footer and keeps load more on, so a total that is an exact multiple of 10
                // needs one more, empty request to stop.
                if (result.data.awards.size() < 10) {
                    mRecyclerView.setLoadMoreEnable(false);
                } else {
                    EndlessListHelper.addFootItem(mData);
                    mRecyclerView.setLoadMoreEnable(true);
                }
            } else {
                // An empty page stops load more; the empty view appears only if no rows remain, so
                // an empty later page keeps earlier rows visible.
                if (page == 1) mData.clear();
                EndlessListHelper.removeFootItem(mData);
                mRecyclerView.setLoadMoreEnable(false);
                if (mData.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

}

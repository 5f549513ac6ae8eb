/*
 * Withdrawal screen: it shows withdrawal amounts from the server config in a two-column grid,
 * records the tapped amount and submits a withdrawal for it when the daily watch rule allows.
 * createContentView inflates and wires the views, then requests the config, which initData skips
 * once mData holds items. Each request first sets its own callback on the bean loader from
 * KLMApplication and then calls loadHttp; those callbacks take this fragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AdDisplayHelper;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.request.BindWechatRequest;
import com.dorvatro.klmvideo.request.WithdrawConfigRequest;
import com.dorvatro.klmvideo.request.WithdrawRequest;
import com.dorvatro.klmvideo.resultbean.WithdrawConfigResultBean;
import com.dorvatro.klmvideo.ui.adapter.WithdrawNumAdapter;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class WithdrawFragment2 extends KLMBaseFragment implements View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * Passed to the adapter's constructor; its size decides whether initData fetches the config.
     */
    List<AdapterItem> mData = new ArrayList<>();
    WithdrawNumAdapter mAdapter;

    EndlessRecyclerView amountRecyclerView;

    TextView leaveValueView;

    /**
     * Null until an amount is tapped; submitWithdraw refuses to send while it is null.
     */
    WithdrawConfigResultBean.AmountLimits selectedAmount;

    WithdrawConfigResultBean withdrawConfig;

    public WithdrawFragment2() {
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_wechat, container, false);
        // initViews must run first: setupAdapter uses mAdapter, which initViews creates.
        initViews(view);
        setupAdapter();
        initData();
        return view;
    }

    private void initViews(View view) {

        amountRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_withdraw_withdraw_num);
        amountRecyclerView.setLayoutManager(new GridLayoutManager(KLMApplication.getMainActivity(), 2));
        mAdapter = new WithdrawNumAdapter(KLMApplication.getMainActivity(), mData);
        amountRecyclerView.setAdapter(mAdapter);

        TextView describe = (TextView) view.findViewById(R.id.tv_withdraw_description);
        // Built-in instructions, used only when the prestrain config, its data or its
        // lotteryConfig is null; otherwise lotteryConfig.describe is shown.
        String describeText = "1、提现申请将在1-3天内审批到账，如遇高峰期，可能延迟到账，烦请耐心等待；\n" +
                "\n" +
                "2、请及时关注“我的钱包”→\"提现到微信“→“提现记录”查看兑换记录状态；\n" +
                "\n" +
                "3、查看如果名称为“企业付款：示例应用提现成功”的数据，即提现到账成功；\n" +
                "\n" +
                "4、每档金额有提现次数，超过次数后只能选择其他挡位进行提现。";
        if(null != PrestrainManager.getConfig() && null != PrestrainManager.getConfig().data
                && null != PrestrainManager.getConfig().data.lotteryConfig){
            describeText = PrestrainManager.getConfig().data.lotteryConfig.describe;
        }
        describe.setText(describeText);


        // Only the withdraw action is given this listener here.
        view.findViewById(R.id.tv_withdraw_action).setOnClickListener(this);

        leaveValueView = (TextView) view.findViewById(R.id.tv_my_leave_value);

        RelativeLayout metaLayout = (RelativeLayout) view.findViewById(R.id.withdraw_ad);
        AdDisplayHelper.loadBannerAd(metaLayout, 0, 10003);

    }

    private void setupAdapter() {
        mAdapter.setItemClickListener(this);
    }


    /**
     * Sends a WeChat bind request for openId and goalValue, with BindResultLoadCallback set as the
     * loader callback.
     */
    void requestBindInfo(String openId, String goalValue) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new BindResultLoadCallback(this));
        beanLoader.loadHttp(new BindWechatRequest(openId, goalValue));
    }

    /**
     * Toasts and returns when no amount is picked; otherwise sends a WithdrawRequest with the
     * selected amount's id, with WithdrawLoadCallback2 as callback.
     */
    public void submitWithdraw() {
        if(selectedAmount == null) {
            ToastUtils.showToast("请选择提现金额！");
            return;
        }

        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new WithdrawLoadCallback2(this));
        beanLoader.loadHttp(new WithdrawRequest(selectedAmount.id));
    }

    /**
     * Fetches the withdrawal config only while mData is empty; once items are present repeated
     * calls return at once.
     */
    public void initData() {
        if (mData.size() > 0) {
            return;
        }

        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new WithdrawConfigCallback(this));
        beanLoader.loadHttp(new WithdrawConfigRequest());


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;

            // Bind-WeChat clicks are accepted but do nothing.
            case R.id.tv_bind_wechat:
                break;

            case R.id.tv_withdraw_action:
                if(CommonUtils.isWithdrawAllowed()){
                    submitWithdraw();
                }else{
                    // Integer division gives whole minutes: 1800 seconds shows 30, and 90 shows 1.
                    ToastUtils.showToast("每天观看视频达到 " + KLMConstant.withdrawWatchSeconds/60 + " 分钟才可提现哦");
                }
                break;

        }
    }

    /**
     * Repeat clicks keyed on this class name are dropped; only taps on an amount cell change the
     * selection.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(CommonUtils.isRepeatClick(WithdrawFragment2.class.getSimpleName())){
            return;
        }
        if (view.getId() == R.id.tv_withdraw_num) {
            // The cell's tag must hold an AmountLimits entry.
            selectedAmount = (WithdrawConfigResultBean.AmountLimits) view.getTag();

            // Posted to the recycler's message queue, so WithdrawButtonUpdater runs with the
            // tapped view after this click handling returns.
            amountRecyclerView.post(new WithdrawButtonUpdater(this, view));
        }
    }

}

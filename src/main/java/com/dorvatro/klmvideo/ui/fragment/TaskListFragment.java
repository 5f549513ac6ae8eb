/*
 * Task screen with a header showing avatar and credit score, a vertical task list, and a
 * three-column goods grid of at most five goods followed by a footer cell with null data.
 * refreshHeader updates the header for the current login state and starts a TaskListNetBean load;
 * TaskHandler then sends message 1000 through renderTaskList into both adapters, while 1001 shows
 * the network error view. Clicks open web pages when an account is logged in. Otherwise they open
 * the feed fragment and record the intended action in loginPending, mallPending or goodsPending,
 * plus mTask, mallUrl or goodsUrl. A receiver for the login broadcast is registered while views
 * are built and unregistered in onDestroyView.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessGridLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.item.TaskGoodItemInfo;
import com.dorvatro.klmvideo.item.TaskItemInfo;
import com.dorvatro.klmvideo.listener.TaskRefresh;
import com.dorvatro.klmvideo.request.TaskAwardCheckRequest;
import com.dorvatro.klmvideo.request.TaskListNetBean;
import com.dorvatro.klmvideo.resultbean.TaskBase;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.adapter.TaskGoodListAdapter;
import com.dorvatro.klmvideo.ui.adapter.TaskListAdapter;
import com.dorvatro.klmvideo.widget.ListDividerDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends KLMBaseFragment implements View.OnClickListener, OnRecyclerViewClickListener, OnRecyclerViewItemClickListener, TaskRefresh {


    private TextView titleText;
    private View backButton;
    private TextView editText;


    private TextView scoreText;
    private View loginLayout;
    private View unloginLayout;

    private EndlessRecyclerView taskRecyclerView;
    EndlessRecyclerView goodsRecyclerView;
    private TaskListAdapter taskAdapter;
    private TaskGoodListAdapter goodsAdapter;

    private View mallEntry;
    private NetWorkErrorView networkErrorView;
    private SimpleDraweeView avatar;
    /**
     * Credit total from the last rendered result, also shown in scoreText.
     */
    private int credits;

    /**
     * Reused across renders: renderTaskList clears and refills it before handing it to the
     * adapter.
     */
    private List<AdapterItem> taskItems = new ArrayList<>();
    List<AdapterItem> goodsItems = new ArrayList<>();

    /**
     * Task whose state control was tapped while no account was logged in; it is set together with
     * clickedView and loginPending.
     */
    TaskListResultBean.Data.Task mTask;

    private View clickedView;

    /**
     * Registered in initViews and unregistered in onDestroyView. The two calls must stay paired,
     * because unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver mReceiver = new LoginReceiver(this);

    /**
     * Record the action started while logged out. Each logged-out click path sets at most one of
     * these true and the others false. onResume skips its delayed refresh while loginPending is
     * set.
     */
    boolean loginPending, mallPending, goodsPending;
    /**
     * Target urls saved for the pending mall and goods actions.
     */
    String mallUrl, goodsUrl;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment reachable. handleMessage returns early once the fragment has been collected.
     */
    final static class TaskHandler extends android.os.Handler{
        WeakReference<TaskListFragment> fragmentRef;

        TaskHandler(TaskListFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // 1000: task list loaded, 1001: network error
            switch (msg.what) {
                case 1000:
                    // obj must be a TaskListResultBean or null. A null result reaches
                    // renderTaskList, which shows the data error view.
                    TaskListResultBean taskResult = (TaskListResultBean) msg.obj;
                    fragment.renderTaskList(taskResult);
                    break;
                case 1001:
                    fragment.networkErrorView.setShowNetWorkError();
                    break;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs
     * this fragment.
     */
    TaskHandler mHandler = new TaskHandler(this);

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        initViews(view);
        // Only a logged-in account triggers the award check here; the task list itself is loaded
        // by refreshHeader.
        if (AccountManager.isLogin()) {
            loadTaskList();
        }
        adjustView(view);
        return view;
    }

    private void loadTaskList(){
        // Uses the application-wide loader and sets its callback before loadHttp, so the response
        // goes to DailyRewardLimitCallback.
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new DailyRewardLimitCallback(this));
        beanLoader.loadHttp(new TaskAwardCheckRequest(new TaskBase("")));
    }

    private void initViews(View view) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_login_success");
        // Registered on the hosting activity; onDestroyView unregisters it from the same activity.
        getActivity().registerReceiver(mReceiver, intentFilter);

        networkErrorView = (NetWorkErrorView) view.findViewById(R.id.network_error_view);
        // Starts in the loading state until renderTaskList or message 1001 replaces it.
        networkErrorView.setLoadingData();
        titleText = (TextView) view.findViewById(R.id.top_bar_title);
        backButton = view.findViewById(R.id.rl_top_bar_back);
        editText = (TextView) view.findViewById(R.id.top_tv_edit);
        editText.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.title_task_list));
        editText.setText(getResources().getString(R.string.title_task_edit));
        loginLayout = view.findViewById(R.id.ll_task_top_login);
        unloginLayout = view.findViewById(R.id.ll_task_top_unlogin);
        unloginLayout.setOnClickListener(this);

        avatar = (SimpleDraweeView)view.findViewById(R.id.iv_task_photo);

        scoreText = (TextView)view.findViewById(R.id.tv_task_score);
        mallEntry = view.findViewById(R.id.ll_top_task_mall);

        taskRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_task_list);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), LinearLayoutManager.VERTICAL, false));
        taskRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 2, R.color.diliber_gray, 16, 0));

        goodsRecyclerView = (EndlessRecyclerView) view.findViewById(R.id.recycle_good_list);
        // Three columns: five goods plus the footer cell fill exactly two rows.
        goodsRecyclerView.setLayoutManager(new EndlessGridLayoutManager(KLMApplication.getMainActivity(), 3));

        taskAdapter = new TaskListAdapter(KLMApplication.getMainActivity());
        goodsAdapter = new TaskGoodListAdapter(KLMApplication.getMainActivity());
        taskRecyclerView.setAdapter(taskAdapter);
        goodsRecyclerView.setAdapter(goodsAdapter);
        taskRecyclerView.setCanScroll(false);
        goodsRecyclerView.setCanScroll(false);
        // Task rows report taps through onRecyclerViewClick, and goods cells through onItemClick.
        taskAdapter.setClickListener(this);
        goodsAdapter.setItemClickListener(this);

        backButton.setOnClickListener(this);
        editText.setOnClickListener(this);
        mallEntry.setOnClickListener(this);
    }

    private void renderTaskList(TaskListResultBean msg) {
        // A null result or null data shows the data error view and leaves the current lists and
        // score unchanged.
        if(msg != null && msg.data != null){
            credits = msg.data.credits;
            scoreText.setText(String.valueOf(credits));
            // Cleared first, so a re-render replaces the previous tasks rather than appending to
            // them.
            taskItems.clear();
            List<TaskListResultBean.Data.Task> tasks = msg.data.tasks;
            if(tasks != null){
                for(TaskListResultBean.Data.Task task : tasks){
                    AdapterItem<TaskListResultBean.Data.Task> taskItem = new TaskItemInfo();
                    taskItem.setData(task);
                    taskItems.add(taskItem);
                }

            }
            taskAdapter.setData(taskItems);
            taskAdapter.notifyDataSetChanged();
            goodsItems.clear();
            if (msg.data.goods != null) {
                // Caps the grid at five goods: 8 goods give max 5, and 3 goods give max 3.
                int max = msg.data.goods.size() < 5 ? msg.data.goods.size() : 5;
                for(int i = 0; i<max; i++){
                    AdapterItem good = new TaskGoodItemInfo();
                    good.setData(msg.data.goods.get(i));
                    goodsItems.add(good);
                }
            }
            // The footer cell with null data is appended even when goods is null, so the grid
            // holds between one and six items.
            AdapterItem<TaskListResultBean.Data.Good> foot = new TaskGoodItemInfo();
            foot.setData(null);
            goodsItems.add(foot);
            goodsAdapter.setData(goodsItems);
            goodsAdapter.notifyDataSetChanged();

            // Posted to the grid's queue, so it runs after this method and the adapter
            // notification have returned.
            goodsRecyclerView.post(new ResizeHeightRunnable(this));
            // Hides the loading or error view only after both adapters are filled.
            networkErrorView.setGone();
        } else {
            networkErrorView.setDataError();
        }
    }

    @Override
    public void onClick(View v) {
        // Throttles by class name, so every click handled here shares one repeat-click window.
        if (CommonUtils.isRepeatClick(TaskListFragment.class.getName())) {
            return;
        }
        MainActivity mainActivity;
        String url;
        switch (v.getId()) {

            case R.id.rl_top_bar_back:
                handleBackPress();
                break;

            case R.id.top_tv_edit:
                mainActivity = KLMApplication.getMainActivity();
                url = "http://www.video-app.example/static/taskDesc.html";
                PageNavigator.openWebPage(mainActivity, url, this, false);
                break;

            case R.id.ll_top_task_mall:
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.GOLDCOINMALL_TOP);
                if (AccountManager.isLogin()) {
                    mainActivity = KLMApplication.getMainActivity();
                    url = CommonUtils.getPassportBaseUrl() + "/task/getDuibaMall";

                    PageNavigator.openWebPage(mainActivity, url, this, false);
                } else {
                    // Logged out: opens the feed fragment and records the mall action, with its
                    // url, as the only pending one.
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
                    mallUrl = CommonUtils.getPassportBaseUrl() + "/task/getDuibaMall";

                    mallPending = true;
                    loginPending = false;
                    goodsPending = false;
                }
                break;

            case R.id.ll_task_top_unlogin:
                PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
                // Clears every pending flag, so this path records no follow-up action, unlike the
                // mall, goods and task paths.
                mallPending = loginPending = goodsPending = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void onClose() {
        // Closing a page opened from here goes back the same way as the top bar back button.
        handleBackPress();
    }


    @Override
    public void onItemClick(View v, int position) {
        // A null tag, or a good with an empty url, selects the plain mall url and the bottom-mall
        // event.
        TaskListResultBean.Data.Good good = (TaskListResultBean.Data.Good) v.getTag();
        String url = CommonUtils.getPassportBaseUrl() + "/task/getDuibaMall";
        if (AccountManager.isLogin()) {
            if (good == null || TextUtils.isEmpty(good.url)) {
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.GOLDCOINMALL_BOTTOM);
            } else {
                // Uri.encode escapes the whole target so it stays a single query value; for
                // example, p/q?r=1 becomes redirect=p%2Fq%3Fr%3D1.
                url = url + "?redirect=" + Uri.encode(good.url);
                // The position is reported 1-based, so the first cell is sent as 1.
                KlmEventManager.trackButtonClick(null, good.title, position+1, 1, null, KlmEventManager.ButtonType.HOTGOODS_BTN);
            }
            PageNavigator.openWebPage(KLMApplication.getMainActivity(), url, this, false);
        } else {
            // Logged out: the bottom-mall event is tracked only for a null good, and goodsUrl is
            // assigned only when the good has a url.
            if (good == null) {
                KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.GOLDCOINMALL_BOTTOM);
            }
            PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
            if (good != null && !TextUtils.isEmpty(good.url)) {
                url = url + "?redirect=" + Uri.encode(good.url);
                goodsUrl = url;
            }
            loginPending = mallPending = false;
            goodsPending = true;
        }
    }

    @Override
    public void onRecyclerViewClick(View v, View clickArea, int position) {
        switch (v.getId()){
            // Only the state control of a task row is handled; taps elsewhere do nothing.
            case R.id.tv_task_list_state:
                TaskListResultBean.Data.Task task = (TaskListResultBean.Data.Task) v.getTag();
                if(task != null){
                    if(AccountManager.isLogin()){
                        // Passes this fragment as the TaskRefresh; its onRefresh reruns
                        // refreshHeader.
                        TaskUtils.requestTaskReward(task, this);
                    }else {
                        PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
                        // Keeps the task and its click area and sets loginPending, which also
                        // stops onResume from posting its refresh.
                        mTask = task;
                        clickedView = clickArea;
                        loginPending = true;
                        mallPending = false;
                        goodsPending = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshHeader();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a task action waits on login. Otherwise a RefreshRunnable2 is posted on
        // titleText's queue 200 ms later.
        if (!loginPending) {
            titleText.postDelayed(new RefreshRunnable2(this), 200);
        }
    }

    final void refreshHeader() {
        TaskUtils.markSignedIn();
        Resources resources = KLMApplication.getInstance().getResources();
        Uri icon = Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.head)
                + '/' + resources.getResourceTypeName(R.drawable.head)
                + '/' + resources.getResourceEntryName(R.drawable.head));
        if (AccountManager.isLogin()) {
            // An empty stored photo falls back to the default head icon.
            if (TextUtils.isEmpty(AccountManager.getUserPhoto())) {
                avatar.setImageURI(icon);
            } else {
                avatar.setImageURI(CommonUtils.uriParse(AccountManager.getUserPhoto()));
            }
            loginLayout.setVisibility(View.VISIBLE);
            unloginLayout.setVisibility(View.GONE);
        } else {
            avatar.setImageURI(icon);
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }
        // Creates a new loader for each refresh, unlike loadTaskList, which reuses the application
        // loader. TaskListCallback receives the TaskListNetBean response.
        IBeanLoader beanLoader = new BeanLoaderFactory(KLMApplication.getMainActivity());
        beanLoader.setCallback(new TaskListCallback(this));
        beanLoader.loadHttp(new TaskListNetBean());
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
        // Cleared after the base handling, so a pending task action is dropped on leaving, and the
        // next onResume posts its refresh again.
        loginPending = false;
    }
}

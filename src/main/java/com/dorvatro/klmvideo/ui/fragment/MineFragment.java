/*
 * Builds the profile tab, which has three parts. The first is a header that shows either login
 * buttons or the signed-in user's avatar, name, description and counts. The second is a
 * three-column grid of fixed shortcut items, and the third is a grid of activity entries read from
 * the config held by PrestrainManager. createContentView calls initViews, which fills both grids,
 * requests wallet info and calls initData, then registers mReceiver for login, logout, unread,
 * follow and connectivity broadcasts until onDestroy unregisters it. Header taps go to onClick and
 * grid taps to onRecyclerViewClick; a tap that needs a logged-in user when none exists stores the
 * tapped view in pendingView and calls openFeedFragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessGridLayoutManager;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.item.ActivityConfigHolder;
import com.dorvatro.klmvideo.item.MyMineItemInfo;
import com.dorvatro.klmvideo.request.InviteTokenRequest;
import com.dorvatro.klmvideo.request.TaskAwardCheckRequest;
import com.dorvatro.klmvideo.request.UserActiveInfoRequest;
import com.dorvatro.klmvideo.request.WalletInfoRequest;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.MyMineBean;
import com.dorvatro.klmvideo.resultbean.TaskBase;
import com.dorvatro.klmvideo.ui.adapter.MineActivityAdapter;
import com.dorvatro.klmvideo.ui.adapter.MineMyListAdapter;

import java.util.ArrayList;
import java.util.List;

@SwipeBack(enable = false)
public class MineFragment extends KLMBaseFragment
		implements View.OnClickListener, OnRecyclerViewClickListener {
	private View loginOptionsView;
	private View infoView;
	private EndlessRecyclerView myList;
	private EndlessRecyclerView activityList;
	MineMyListAdapter myAdapter;
	private MineActivityAdapter activityAdapter;
	/**
	 * Filled once in initViews with six shortcut items; updateMessageCount edits the beans inside
	 * it before notifying myAdapter.
	 */
	List<AdapterItem> myItems = new ArrayList<>();
	/**
	 * Rebuilt by refreshActivityList from the config entries that are switched on.
	 */
	List<AdapterItem> activityItems = new ArrayList<>();
	private View activityTitleView;

	private KLMImageView avatarView;
	private ImageView pgcIconView;
	private TextView nicknameView;
	private TextView descriptionView;
	TextView trendCountView;
	TextView fansCountView;
	TextView followCountView;


	/**
	 * Built at field initialisation with this fragment; it is registered in createContentView and
	 * unregistered in onDestroy, both against the main activity.
	 */
	private BroadcastReceiver mReceiver = new MineBroadcastReceiver(this);

	/**
	 * Finds the shortcut whose icon is the message drawable and copies
	 * PrestrainManager.adShowStatus into its msgNum badge count. The match is by icon, not by
	 * position, so reordering the items in initViews does not change which cell is updated.
	 */
	final void updateMessageCount(){
		for (int i = 0; i < myItems.size(); i++) {
			if (((MyMineBean) myItems.get(i).getData()).icon == R.drawable.mine_icon_message) {
				((MyMineBean) myItems.get(i).getData()).msgNum = PrestrainManager.adShowStatus;
			}
		}
		// Redraws the whole grid, since the changed position is not tracked.
		myAdapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Hides any soft keyboard left open on the main activity when this tab comes back to the
		// front.
		KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
	}

	/**
	 * The views and both adapters are bound first, because refreshActivityList, loadMineInfo and
	 * initData write into them.
	 */
	private void initViews(View rootView) {
		loginOptionsView = rootView.findViewById(R.id.mine_login_options);
		infoView = rootView.findViewById(R.id.rl_mine_info);
		infoView.setVisibility(View.GONE);

		avatarView = rootView.findViewById(R.id.iv_mine_photo);
		pgcIconView = rootView.findViewById(R.id.iv_mine_icon_pgc);
		nicknameView = rootView.findViewById(R.id.tv_mine_nickname);
		descriptionView = rootView.findViewById(R.id.tv_mine_description);

		activityTitleView = rootView.findViewById(R.id.recycle_mine_activity_list_title);
		infoView.setOnClickListener(this);
		trendCountView = rootView.findViewById(R.id.tv_mine_detail_trend);
		fansCountView = rootView.findViewById(R.id.tv_mine_detail_fans);
		followCountView = rootView.findViewById(R.id.tv_mine_detail_follow);

		myList = rootView.findViewById(R.id.recycle_mine_my_list);
		myList.setNestedScrollingEnabled(false);
		// Three columns, so the six shortcut items make two full rows.
		myList.setLayoutManager(new EndlessGridLayoutManager(KLMApplication.getMainActivity(), 3));
		myAdapter = new MineMyListAdapter(KLMApplication.getMainActivity());
		// The indices 1, 2, 3, 4, 6 and 7 are what onRecyclerViewClick switches on to choose a
		// page. Only the message item takes its starting count from PrestrainManager.adShowStatus;
		// the rest start at 0.
		AdapterItem<MyMineBean> record = new MyMineItemInfo();
		record.setData(new MyMineBean(1, R.drawable.mine_icon_record, "播放记录", 0));
		myItems.add(record);
		AdapterItem<MyMineBean> upload = new MyMineItemInfo();
		upload.setData(new MyMineBean(2, R.drawable.mine_icon_upload, "我的上传", 0));
		myItems.add(upload);
		AdapterItem<MyMineBean> message = new MyMineItemInfo();
		message.setData(new MyMineBean(3, R.drawable.mine_icon_message, "我的消息", PrestrainManager.adShowStatus));
		myItems.add(message);
		AdapterItem<MyMineBean> collect = new MyMineItemInfo();
		collect.setData(new MyMineBean(4, R.drawable.mine_icon_collect, "我的收藏", 0));
		myItems.add(collect);
		AdapterItem<MyMineBean> feedback = new MyMineItemInfo();
		feedback.setData(new MyMineBean(6, R.drawable.mine_icon_feedback, "意见反馈", 0));
		myItems.add(feedback);
		AdapterItem<MyMineBean> set = new MyMineItemInfo();
		set.setData(new MyMineBean(7, R.drawable.mine_icon_set, "设置", 0));
		myItems.add(set);
		myAdapter.setData(myItems);
		myList.setAdapter(myAdapter);
		myAdapter.setClickListener(this);

		activityList = rootView.findViewById(R.id.recycle_mine_activity_list);
		activityList.setNestedScrollingEnabled(false);
		activityList.setLayoutManager(new EndlessGridLayoutManager(KLMApplication.getMainActivity(), 3));
		activityAdapter = new MineActivityAdapter(KLMApplication.getMainActivity());
		activityAdapter.setData(activityItems);
		activityList.setAdapter(activityAdapter);
		activityAdapter.setClickListener(this);
		// Fills activityItems now if the config is already loaded, otherwise starts loading it.
		refreshActivityList();

		rootView.findViewById(R.id.mine_login_phone).setOnClickListener(this);
		rootView.findViewById(R.id.mine_login_qq).setOnClickListener(this);
		rootView.findViewById(R.id.mine_login_weChat).setOnClickListener(this);
		rootView.findViewById(R.id.mine_login_weibo).setOnClickListener(this);
		rootView.findViewById(R.id.iv_mine_icon_upload).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mine_detail_trend).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mine_detail_fans).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mine_detail_follow).setOnClickListener(this);

		loadMineInfo();
		initData();
		// For a logged-in user, UpdateRunnable runs on the root view's message queue 1000 ms after
		// setup.
		if (AccountManager.isLogin()) {
			rootView.postDelayed(new UpdateRunnable(this), 1000);
		}
	}
	/**
	 * Switches the header between the login buttons and the user panel, based on AccountManager's
	 * current state.
	 */
	final void initData() {
		Resources resources = KLMApplication.getInstance().getResources();
		Uri defaultUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
				"://" + resources.getResourcePackageName(R.drawable.head) + "/"
				+ resources.getResourceTypeName(R.drawable.head) + "/"
				+ resources.getResourceEntryName(R.drawable.head) );
		if (AccountManager.isLogin()) {
			loginOptionsView.setVisibility(View.GONE);
			infoView.setVisibility(View.VISIBLE);

			// An empty or null stored photo falls back to the bundled head drawable.
			if (TextUtils.isEmpty(AccountManager.getUserPhoto())) {
				avatarView.setImageURI(defaultUri);
			} else {
				avatarView.setImageURI(AccountManager.getUserPhoto());
			}
			pgcIconView.setVisibility(AccountManager.isUserVerified() ? View.VISIBLE : View.GONE);
			nicknameView.setText(AccountManager.getUserNickName());
			// An empty description shows KLMConstant.defaultEmptyTip instead of a blank line.
			descriptionView.setText(TextUtils.isEmpty(AccountManager.getUserDescription()) ? KLMConstant.defaultEmptyTip : AccountManager.getUserDescription());
			// Counts are requested only in the logged-in branch; the logged-out branch does not
			// touch the count views.
			loadUserStats();
		} else {
			loginOptionsView.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.GONE);

			avatarView.setImageURI(defaultUri);
			nicknameView.setText(getString(R.string.mine_login));
			descriptionView.setText("精彩互动 立即登录");

		}
	}

	/**
	 * With no config, or no data in it, the list is left as is and PrestrainManager is asked to
	 * load it with ActivityConfigListener. With config present, the list is rebuilt from entries
	 * whose turnOn equals 1, so entries with turnOn 1, 0, 1 give two cells.
	 */
	private void refreshActivityList() {
		if (PrestrainManager.getConfig() == null || PrestrainManager.getConfig().data == null) {
			PrestrainManager.loadUpdateInfo(new ActivityConfigListener(this));
		} else {
			activityItems.clear();
			// A null myActivityConfig leaves the list empty after the clear.
			if (PrestrainManager.getConfig().data.myActivityConfig != null) {
				for (int i = 0; i < PrestrainManager.getConfig().data.myActivityConfig.size(); i++) {
					if (PrestrainManager.getConfig().data.myActivityConfig.get(i).turnOn == 1) {
						AdapterItem config = new ActivityConfigHolder();
						config.setData(PrestrainManager.getConfig().data.myActivityConfig.get(i));
						activityItems.add(config);
					}
				}
			}
		}
		if(activityItems.size() > 0) {
			activityTitleView.setVisibility(View.VISIBLE);
		}
		// Rebinds and redraws in both branches, so the adapter always shows the current contents
		// of activityItems.
		activityAdapter.setData(activityItems);
		activityAdapter.notifyDataSetChanged();
	}
	/**
	 * Sends a TaskAwardCheckRequest built from a new TaskBase; EmptyBeanLoadCallback receives the
	 * reply.
	 */
	final void loadTaskList() {
	  IBeanLoader beanLoader = KLMApplication.getBeanLoader();
	  beanLoader.setCallback(new EmptyBeanLoadCallback(this));
	  beanLoader.loadHttp(new TaskAwardCheckRequest(new TaskBase("")));
	}

	@Override
	public void onPreBack() {

	}
	/**
	 * Requests wallet info. Like the other load methods here, it sets the callback on the loader
	 * from KLMApplication.getBeanLoader() before calling loadHttp, so the reply reaches
	 * WalletLoadCallback.
	 */
	private void loadMineInfo(){
		IBeanLoader beanLoader = KLMApplication.getBeanLoader();
		beanLoader.setCallback(new WalletLoadCallback(this));
		beanLoader.loadHttp(new WalletInfoRequest());
	}
	/**
	 * Requests the invite token when an activity cell of type yqyl is tapped and PrestrainManager
	 * holds no invite data; InviteLoadCallback handles the reply.
	 */
	public void loadShareConfig(){
		IBeanLoader beanLoader = KLMApplication.getBeanLoader();
		beanLoader.setCallback(new InviteLoadCallback(this));
		beanLoader.loadHttp(new InviteTokenRequest());
	}
	/**
	 * Sends UserActiveInfoRequest; initData calls this each time it shows the header in its
	 * logged-in form.
	 */
	public void loadUserStats(){
		IBeanLoader beanLoader = KLMApplication.getBeanLoader();
		beanLoader.setCallback(new UserDetailLoadCallback(this));
		beanLoader.loadHttp(new UserActiveInfoRequest());
	}
	@Nullable
	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates without attaching to the container, because the fragment framework adds the
		// returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_mine, container, false);

		initViews(rootView);

		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_login_success");
		filter.addAction("broadcast_logout");
		filter.addAction("broadcast_get_unread_success");
		filter.addAction("broadcast_refresh_unread_success");
		filter.addAction("attention_person_added");
		filter.addAction("attention_person_removed");
		// Connectivity changes are delivered together with the app's own login, unread and follow
		// actions.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		KLMApplication.getMainActivity().registerReceiver(mReceiver, filter);


		return rootView;
	}
	@Override
	public void onClick(View view) {
		// Clicks less than 1000 ms apart, keyed by this class's simple name, are dropped, so a
		// double tap does not open a page twice.
		if (CommonUtils.isThrottled(getClass().getSimpleName(), 1000)) {
			return;
		}
		switch (view.getId()) {
			case R.id.mine_login_phone:
				// An explicit login choice discards any view remembered from an earlier tap that
				// needed a login.
				pendingView = null;
				KlmEventManager.trackLogin(KlmEventManager.LoginType.MOBILE);
				PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);
				break;
			case R.id.mine_login_qq:
				pendingView = null;
				// QQ, WeChat and Weibo each reset the last request code to 0 and pass their own
				// type string, "1", "2" or "3", to LoginManager.login.
				LoginManager.getInstance().setLastRequestCode(0);
				KlmEventManager.trackLogin(KlmEventManager.LoginType.QQ);
				LoginManager.getInstance().login(KLMApplication.getMainActivity(), "1", new LoginCallback(this));
				break;
			case R.id.mine_login_weChat:
				pendingView = null;
				LoginManager.getInstance().setLastRequestCode(0);
				KlmEventManager.trackLogin(KlmEventManager.LoginType.WECHAT);
				LoginManager.getInstance().login(KLMApplication.getMainActivity(), "2", new EmptyLoginListener(this));
				break;
			case R.id.mine_login_weibo:
				pendingView = null;
				LoginManager.getInstance().setLastRequestCode(0);
				KlmEventManager.trackLogin(KlmEventManager.LoginType.WEIBO);
				LoginManager.getInstance().login(KLMApplication.getMainActivity(), "3", new EmptyLoginListener2(this));
				break;
			case R.id.iv_mine_icon_upload:
			case R.id.rl_mine_info:
				// Both the upload icon and the info area land here. Only the upload icon remembers
				// the view in pendingView when logged out.
				if (view.getId() == R.id.iv_mine_icon_upload) {
					if (AccountManager.isLogin()) {
						PageNavigator.openTopicProfileFragment(KLMApplication.getMainActivity(), this);
						return;
					} else {
						pendingView = view;
						PageNavigator.openFeedFragment(getActivity(), this);
						return;
					}
				} else {
					if (AccountManager.isLogin()) {
						PageNavigator.openUserInfo(this);
					} else {
						PageNavigator.openFeedFragment(getActivity(), this);
					}
				}
				break;
			case R.id.ll_mine_detail_trend:
				// Opens the profile for the current user id from AccountManager.
				PageNavigator.openUserProfile(KLMApplication.getMainActivity(), AccountManager.getUserId(), this);
				break;
			case R.id.ll_mine_detail_fans:
				// The fans and follow cells differ only in the third argument, 1 versus 0.
				PageNavigator.openFansFragment(KLMApplication.getMainActivity(), this, 1, 0);
				break;
			case R.id.ll_mine_detail_follow:
				PageNavigator.openFansFragment(KLMApplication.getMainActivity(), this, 0, 0);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * Grid cells carry their bean in the view tag: a MyMineBean for shortcut cells, and an
	 * ActivityConfig for activity cells.
	 */
	@Override
	public void onRecyclerViewClick(View view, View viewHolder, int position) {
		ConfigResultBean.ActivityConfig config;
		switch (view.getId()) {
			case R.id.rl_mine_my:
				int index = ((MyMineBean) view.getTag()).index;
				// Each case either opens its page and returns, or breaks when it needs a login and
				// there is none; a break falls through to the login path below. Example: tapping
				// index 4 while logged out skips openCollectionFragment, breaks, stores the cell
				// in pendingView and calls openFeedFragment.
				switch (index) {
					case 1:
						PageNavigator.openPlayRecordFragment(getActivity(), this);
						return;
					case 2:
						if (AccountManager.isLogin()) {
							PageNavigator.openMyUploads(getActivity(), this);
							return;
						}
						break;
					case 3:
						if (AccountManager.isLogin()) {
							// The flag is true when PrestrainManager.adShowStatus is above 0.
							PageNavigator.openMessageFragment(getActivity(), this, PrestrainManager.adShowStatus > 0 ? true : false);
							return;
						}
						break;
					case 4:
						if (AccountManager.isLogin()) {
							PageNavigator.openCollectionFragment(getActivity(), this, false);
							return;
						}
						break;
					case 5:
						// The network check comes before the login check, so an offline tap only
						// shows a toast and never sets pendingView.
						if (!NetworkUtils.isConnected()) {
							ToastUtils.showResToast(R.string.none_network);
							return;
						}
						if (AccountManager.isLogin()) {
							PageNavigator.openWalletFragment(KLMApplication.getMainActivity(), this);
							return;
						}
						break;
					case 6:
						PageNavigator.openFeedbackFragment(getActivity(), this);
						return;
					case 7:
						PageNavigator.openSettingsFragment(getActivity(), this);
						return;
					default:
						return;
				}
				// the item needs a logged-in user
				pendingView = view;
				PageNavigator.openFeedFragment(getActivity(), this);
				break;
			case R.id.rl_mine_activity:
				config = (ConfigResultBean.ActivityConfig) view.getTag();
				// The type string picks the action. For the login-gated types yqyl and dhm, a
				// logged-out tap falls out of the if chain to the pendingView path below; unknown
				// types return and do nothing.
				if ("yqyl".equals(config.type)) {
					if (AccountManager.isLogin()) {
						// 邀请有礼
						if (PrestrainManager.getInviteUser() != null && PrestrainManager.getInviteUser().data != null) {
							PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), PrestrainManager.getInviteUser().data.inviteUrl, PrestrainManager.getInviteUser().data.shareTitle, null, PrestrainManager.getInviteUser().data.shareIcon, this, false, false, false);
						} else {
							loadShareConfig();
						}
						return;
					}
				} else if ("dhm".equals(config.type)) {
					if (AccountManager.isLogin()) {
						// 兑换码
						if (!NetworkUtils.isConnected()) {
							ToastUtils.showResToast(R.string.none_network);
							return;
						}
						// Passes null where the yqyl branch passes this fragment.
						PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), config.h5Url, config.name, null, config.icon, null, false, false, false);
						return;
					}
				} else if ("jbsc".equals(config.type)) {
					// 金币商城
					pendingView = null;
					// The jbsc type needs no login here, and it clears pendingView before opening
					// the page.
					KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.GOLDCOINMALL_BTN);
					PageNavigator.openGoldCoinMall(KLMApplication.getMainActivity(), this);
					return;
				} else if ("ttkt".equals(config.type)) {
					// Both mini-program types share to WeChat with the entry's appId and differ
					// only in the page path.
					ShareUtils.getInstance().shareToWechatMiniProgram(config.appId, "page/index/index");
					return;
				} else if ("txs".equals(config.type)) {
					ShareUtils.getInstance().shareToWechatMiniProgram(config.appId, "pages/home/index/index");
					return;
				} else {
					return;
				}
				// Reached only by a logged-out tap on a yqyl or dhm entry.
				pendingView = view;
				PageNavigator.openFeedFragment(getActivity(), this);
				break;
		}
	}

	// view clicked before a login was required
	View pendingView;
}

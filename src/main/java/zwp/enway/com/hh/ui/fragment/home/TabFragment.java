/*
 * Shows one label's videos as a paged list with pull-to-refresh, where tapping a row plays that
 * video inline and rotating the screen makes the playing row fill the display. lazyLoad binds the
 * views and calls initData. initData builds the page URL, fetches it through HttpUtil and parses
 * it with FastJSONHelper, then posts to the handler to replace or extend `data` and rebind the
 * adapter through setVideodata. onScroll does two jobs: it requests the next page near the end of
 * the list, and in portrait it closes the video once its row leaves the screen. MyClick records
 * the playing row in currentPosition, currentItemView, curfl and mItemTop; onConfigurationChanged
 * and closeVideo read them back. Row buttons send like, favourite and report requests, and
 * EventBus events reload the list or close the player.
 */
package zwp.enway.com.hh.ui.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.LazyLoadFragment;
import zwp.enway.com.hh.eventbus.SecondButton;
import zwp.enway.com.hh.eventbus.Test;
import zwp.enway.com.hh.eventbus.ThreeButton;
import zwp.enway.com.hh.model.AddContactFriend;
import zwp.enway.com.hh.model.AddContactFriendBody;
import zwp.enway.com.hh.model.AddOptModel;
import zwp.enway.com.hh.model.Body;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.model.Pager;
import zwp.enway.com.hh.model.QueryLabelVideoList;
import zwp.enway.com.hh.model.Video;
import zwp.enway.com.hh.ui.activity.MainActivity;
import zwp.enway.com.hh.ui.activity.care.CareListActivity;
import zwp.enway.com.hh.ui.fragment.HomeFragment;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.Const;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.ImageLoaderOptions;
import zwp.enway.com.hh.utils.ShareDialog;
import zwp.enway.com.hh.utils.SwitchUtil;
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.ZhAccountPrefUtil;
import zwp.enway.com.hh.utils.ZwpPreUtil;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;
import zwp.enway.com.hh.view.MyVideoPlayView;
import zwp.enway.com.hh.view.VolumeView;

/**
 * Receives scroll callbacks from the list and playback callbacks from whichever row player is
 * registered through setPlayView. Nearly all state is instance fields shared between the network
 * callbacks, the adapter and those listeners.
 */
public class TabFragment extends LazyLoadFragment implements MyVideoPlayView.MediaPlayerImpl, AbsListView.OnScrollListener {
    /**
     * Argument keys used by newInstance and read back in lazyLoad.
     */
    public static final String TITLE = "title";
    public static final String LABLE = "lable";
    private static final int DOWN = 21;
    private static final int MOVE = 22;
    private static final int UP = 23;
    private static Field mFlingEndField = null;
    private static Method mFlingEndMethod = null;
    public final String TAG = "TabFragment";
    private String mTitle = "Defaut Value";
    private ListView mListView;
    private ProgressBar progressbar;

    private MyVideoPlayView playView;
    /**
     * List index of the row whose player is active, or -1 for none. getView makes the player
     * visible only on the row equal to this value, onScroll compares it with the visible range,
     * and the rotation code scrolls back to it.
     */
    private int currentPosition = -1;
    private ArrayList<Boolean> flag1 = new ArrayList<>();
    private boolean isPlaying;
    private boolean isClick = false;
    private int width;
    private ImageView mOperationPercent;
    /**
     * Row view of the playing item, set by MyClick before setPlayView reads its screen location.
     * It is resized on rotation and cleared by closeVideo.
     */
    private View currentItemView;
    private View tv_buttom;
    private MyAdapter adapter;
    /**
     * Handler bound to the looper of the thread that built the fragment. Every network callback
     * routes its view and list changes through it, and the runnables run in the order they were
     * posted.
     */
    private Handler handler = new Handler();
    private int times = 0;
    /**
     * The videos loaded so far. It is the same list object the adapter holds, so addOpt and
     * cancelOpt edit it in place. A first-page load replaces the reference and later pages are
     * merged into it.
     */
    private List<Video> data = new ArrayList<>();
    private MyVideoPlayView playview;
    /**
     * Top offset of the playing row when it was tapped. Returning to portrait passes it to
     * setSelectionFromTop so the row lands where it was.
     */
    private int mItemTop;
    private LinearLayout ll_p_info1;
    private ImageView iv;
    private ImageView iv_storage1;
    /**
     * Video container of the playing row. Its height switches between the display height in
     * landscape and width * 9 / 16 in portrait.
     */
    private LinearLayout curfl;
    private LinearLayout ll_back;
    private int lastFirstPosition = -1;
    /**
     * Paging state: 10 rows per page, a 1-based page number and the server's total row count. With
     * totalRows 25, pages 1 to 3 are requested, and 3 * 10 = 30 >= 25 stops paging.
     */
    int pagesize = 10;
    int currentpage = 1;
    int totalRows = 0;
    private FrameLayout operation_volume_brightness;
    private ImageView operation_bg;

    private LinearLayout ll_infos;
    private RelativeLayout rl_undata;
    private String titlename;
    public VolumeView volume;
    private AudioManager audiomanager;
    private int maxVolume, currentVolume;
    /**
     * 手势类型
     */
    private static final int GESTURE_MODIFY_VOLUME = 2;
    private static final int GESTURE_MODIFY_LIGHTNESS = 3;
    /**
     * 亮度每次增量
     */
    private static final float STEP_BRIGHTNESS = 4f;
    /**
     * 音量每次增量
     */
    private static final float STEP_VOLUME = 4f;
    /**
     * 手势判断
     */
    private static int screenWidth = 0, screenHeight = 0;

    /**
     * Created in lazyLoad and handed to every row player through setWakeLock. The fragment itself
     * does not acquire or release it.
     */
    private PowerManager.WakeLock mWakeLock;
    private String type = "1";
    /**
     * Label id from the arguments, sent with every list request.
     */
    private String labelid = "";
    private SwipeRefreshLayout swipe_ly;
    /**
     * True while a pull or programmatic refresh spinner is showing. A successful first-page load
     * stops the spinner and clears the flag.
     */
    private boolean isRefresh = false;
    private View mTopBlankView;
    private TextView tv_undata;
    private ImageView iv_undata;
    String pos;
    private String str;
    private String url;
    private String fuid;
    private String token;
    private List<String> path;
    private int scrollDistance;
    private int xDown;
    private int xUp;
    private int conPosition = 1;
    private boolean firstScroll = false;
    private int GESTURE_FLAG = 0;
    private float mBrightness = -1f;
    private float maxBrightness = 1f;
    private int FLAG = UP;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display width in pixels, read once here. Every 16:9 height is computed from it with
        // integer division: a width of 1080 gives 1080 * 9 / 16 = 607.
        WindowManager wm = this.getActivity().getWindowManager();
        width = wm.getDefaultDisplay().getWidth();

        // Paired with the unregister call in onDestroy. While registered, the onEvent overloads
        // receive Test, SecondButton and ThreeButton events.
        EventBus.getDefault().register(this);
    }

    /**
     * Refresh requested from outside the list. With more than 18 rows it first jumps to index 5,
     * so the smooth scroll to the top stays short. The spinner is switched on through a post to
     * the refresh layout, and the reload runs one second later.
     */
    public void refreshData() {
        currentpage = 1;
        if (data.size() > 18) {
            mListView.setSelection(5);
        }
        mListView.smoothScrollToPosition(0);
        swipe_ly.post(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                swipe_ly.setRefreshing(true);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The footer is removed before reloading because setVideodata adds it again for
                // page 1. Without this step each refresh would stack another footer.
                mListView.removeFooterView(tv_buttom);
                initData(true);
            }
        }, 1000);
    }


    /**
     * True from the start of a request until its result has been handled. onScroll won't start
     * another page while it is set.
     */
    private boolean isLoading;


    private void initData() {
        initData(false);
    }

    /**
     * URL of the latest list request. It is also stored as the list's tag when results are bound.
     */
    private String videourl = "";

    /**
     * Loads page currentpage and binds it. Pass true when a refresh spinner is already visible, so
     * the central progress bar stays hidden.
     */
    private void initData(final boolean isFromRefreshData) {
        Log.d("byron", "currentPage = " + currentpage);
        isLoading = true;

        if (currentpage > 1) {
            String baseurl = "";
            try {
                // For page n this reads the id of the last row of page n - 1, at index (n - 1) *
                // 10 - 1, so page 3 sends the id of row 19. If data holds fewer rows, get throws
                // and the catch sends the URL without an id.
                String id = data.get((currentpage - 1) * pagesize - 1).getId() + "";
                baseurl = API.getVideoListUrl(pagesize, currentpage, labelid) + "&id=" + id;
            } catch (Exception e) {
                baseurl = API.getVideoListUrl(pagesize, currentpage, labelid);
                e.printStackTrace();
            }
            // The account token is appended only while the "logined_accout" preference is true.
            if (ZwpPreUtil.getBooleanPref(getActivity(), "logined_accout", false)) {
                videourl = baseurl + "&token=" + ZhAccountPrefUtil.getZHAccount(getActivity()).getToken();
            } else {
                videourl = baseurl;
            }
        } else {
            if (ZwpPreUtil.getBooleanPref(getActivity(), "logined_accout", false)) {
                videourl = API.getVideoListUrl(pagesize, currentpage, labelid) + "&token=" + ZhAccountPrefUtil.getZHAccount(getActivity()).getToken();
            } else {
                videourl = API.getVideoListUrl(pagesize, currentpage, labelid);
            }
        }

        // The first page shows the central progress bar, unless a refresh spinner already covers
        // it. Later pages show the footer row as their loading indicator.
        if (currentpage == 1) {
            if (!isFromRefreshData) {
                progressbar.setVisibility(View.VISIBLE);
            }
        } else {
            tv_buttom.setVisibility(View.VISIBLE);
        }

        // The regex replaces the token value, up to the next & or the end of the string, with ***
        // before the URL is logged.
        CommonsUtil.log("zm", videourl.replaceAll("token=[^&]*", "token=***"));
        HttpUtil.get(getActivity(), videourl, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                CommonsUtil.log("zwQQQ", result);
                QueryLabelVideoList model = FastJSONHelper.deserialize(result, QueryLabelVideoList.class);
                // Each nested part is turned back into JSON and parsed again as its own model
                // class before use.
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                // A header result of "1" means success. Any other value only logs, but the final
                // post below still hides the progress bar and clears isLoading.
                if (header.getResult().equals("1")) {
                    String json = FastJSONHelper.serialize(model.getBody());
                    final Body body = FastJSONHelper.deserialize(json, Body.class);
                    Pager pager = FastJSONHelper.deserialize(FastJSONHelper.serialize(body.getPager()), Pager.class);
                    // The server sends the total as a string, so Integer.parseInt needs a numeric
                    // value here.
                    totalRows = Integer.parseInt(pager.getTotalRows());
                    final List<Video> temp = FastJSONHelper.deserializeList(FastJSONHelper.serialize(body.getDetail()), Video.class);
                    int size = temp.size();
                    if (!temp.isEmpty() && size < pagesize && currentpage > 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("zwQQQ", "1");
                            }
                        });
                    }
                    // A first page replaces the list reference at once and then stops the refresh
                    // spinner on the handler. Later pages are merged by appendUniqueData inside a
                    // posted runnable.
                    if (currentpage == 1) {
                        data = temp;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    Log.e("zwQQQ", "2");
                                    swipe_ly.setRefreshing(false);
                                }
                                isRefresh = false;
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonsUtil.appendUniqueData(data, temp);
                                tv_buttom.setVisibility(View.GONE);
                            }
                        });
                    }

                    // Posted after the append runnable, and the handler runs posts in order, so
                    // setVideodata sees the merged list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("zwQQQ", "4" + data.size());
                            // 可以不需要这个判断
                            mListView.setTag(videourl);
                            if (mListView.getTag().equals(videourl)) {
                                setVideodata(data);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("zwQQQ", "5");
                        }
                    });
                }

                // Runs on success and on a non-"1" result alike, so a new page can be requested
                // afterwards.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
            }

            @Override
            public void contectFailed(String error, String request) {
                // A failed first page hides the list and shows the no-signal panel, whose click
                // listener retries. A failed later page lowers currentpage again: if page 4 fails,
                // the value returns to 3, and the next scroll near the end raises it to 4 and
                // repeats the request.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentpage == 1) {
                            rl_tab_content.setVisibility(View.GONE);
                            rl_undata.setVisibility(View.VISIBLE);
                        } else {
                            currentpage--;
                        }
                        progressbar.setVisibility(View.GONE);
                        tv_buttom.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
            }
        });

    }

    /**
     * Container of the list. It is hidden when the first page fails and shown again by the retry
     * listener.
     */
    private RelativeLayout rl_tab_content;

    /**
     * Binds the loaded rows. An empty list shows a toast naming titlename and leaves the adapter
     * unchanged. For page 1 a new adapter is built and the footer is added before setAdapter,
     * since older ListView versions accept footers only before an adapter is set. Later pages
     * reuse the existing adapter and notify it.
     */
    public void setVideodata(List<Video> data) {
        progressbar.setVisibility(View.GONE);

        if (data.isEmpty()) {
            ToastUtil.showToast(getActivity(), "目前没有" + titlename + "视频数据");
        } else {
            Log.e("zwp0", data.get(0).getTitle());
            if (currentpage == 1) {
                adapter = new MyAdapter(getActivity());
                adapter.setData(data);
                mListView.addFooterView(tv_buttom);
                tv_buttom.setVisibility(View.GONE);
                mListView.setAdapter(adapter);
            } else {
                if (adapter == null) {
                    adapter = new MyAdapter(getActivity());
                    adapter.setData(data);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Makes this fragment the listener of the chosen player, so its expand, shrink and error
     * callbacks arrive here. currentItemView must already be set, because its screen location is
     * read right away.
     */
    public void setPlayView(MyVideoPlayView playView) {
        this.playView = playView;
        this.playView.setMediaPlayerListenr(this);
        Log.i("XX", currentPosition + "");
        int[] curr = new int[2];
        currentItemView.getLocationOnScreen(curr);
        Log.i("TAG", curr[1] + "");
    }


    private boolean isScrolling;

    /**
     * Keeps isScrolling in sync with the list. onExpend reads it to ignore full-screen requests
     * while the list is moving.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e("zwQ", "当前" + currentPosition + ":" + mListView.getLastVisiblePosition() + ":" + totalItemCount + ":" + visibleItemCount + ":" + lastFirstPosition);
        // Nothing happens while the playing row is on screen. Once it scrolls away in portrait the
        // video is closed. In landscape the list is held on that row by setSelection, so nothing
        // is closed.
        if (currentPosition >= mListView.getFirstVisiblePosition() && currentPosition <= mListView.getLastVisiblePosition()) {

        } else {
            if (isPlaying) {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    closeVideo();
                }
            }
        }

        // Paging stops once the pages requested cover totalRows. With totalRows 42 and four pages
        // loaded, 4 * 10 = 40 < 42, so a fifth page is requested. The footer is removed only after
        // page 1, because page 1 alone never reaches this state through scrolling.
        if (currentpage * pagesize >= totalRows) {
            if (currentpage > 1) {
                try {
                    tv_buttom.setVisibility(View.GONE);
                    // Paging has ended once this branch runs, and it runs again on every scroll
                    // callback. A remove of a footer that is already gone is wrapped in try so it
                    // can't break scrolling.
                    mListView.removeFooterView(tv_buttom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 判断是否滚动到最后一行
            if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount && !isLoading && totalItemCount != 0) {
                // The +1 starts loading one row before the end, and totalItemCount includes the
                // footer. With 20 rows plus the footer (21), 17 first visible and 3 visible, 17 +
                // 3 + 1 = 21 triggers page 3. The page number is raised first so initData builds
                // the next page's URL.
                currentpage++;
                tv_buttom.setVisibility(View.VISIBLE);
                initData();
            }
        }
    }

    /**
     * Resumes the player left in place by onPause. In landscape it also reapplies the full-screen
     * system UI flags for when the fragment returns in that orientation.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("TabFragment");
        if (playView != null) {
            playView.play();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Pauses rather than stops, so onResume can continue the same video. The analytics page end
     * pairs with the page start in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("TabFragment");
        if (playView != null) {
            playView.pause();
        }
    }

    /**
     * Stops playback and unregisters from EventBus, the counterpart of the register call in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("zwp", "关闭");
        if (playView != null) {
            playView.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    //关闭播放层
    public void closeVideo() {
        if (playView != null) {
            playView.saveCurrentPosition();
        }
        currentPosition = -1;
        isPlaying = false;
        if (playView != null) {
            playView.stop();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        playView = null;
        currentItemView = null;
    }


    /**
     * 播放层调用横竖切换的方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("zwp", playView + ":"+ newConfig.orientation);
        // Entering landscape with a video open. The playing row and its container are set to the
        // display height plus one dip. The home tab strip, the bottom bar, its divider and the top
        // spacer are hidden so that row fills the screen.
        if (playView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isVertical = false;
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int one_dip = (int) getResources().getDimension(R.dimen.one_dip);
            currentItemView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getActivity().getWindowManager().getDefaultDisplay().getHeight() + one_dip));
            curfl.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getActivity().getWindowManager().getDefaultDisplay().getHeight() + one_dip));
            HomeFragment.scrollview.setVisibility(View.GONE);
            MainActivity.bottom.setVisibility(View.GONE);
            MainActivity.bottomDivider.setVisibility(View.GONE);
            mTopBlankView.setVisibility(View.GONE);
            CommonsUtil.log("zwp", "高度：" + rect.top);
            // The selection is applied twice, at 200 and 600 ms, so the playing row stays pinned
            // at the top even if the list lays itself out again after the first attempt.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(currentPosition);
                }
            }, 200);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(currentPosition);
                }
            }, 600);
            if (!SwitchUtil.isTop) {
                MainActivity.top.setVisibility(View.GONE);
            }
            CommonsUtil.log("zwp", "横屏");
            // Applied on the next message loop pass, and again after one second if the device is
            // still in landscape, so the status bar stays hidden in full screen.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }, 0);

            if (playView != null) {
                playView.setExpendBtn(true);
                playView.hideAllFlowIcon();
            }

            // 延时恢复UI
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }, 1000);
        } else if (playView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Back to portrait. The bars come back, and both heights return to the values getView
            // gives a fresh row, so the playing row matches the rest. For a width of 1080 the
            // container is 607 px and the row is 607 plus the two item dimensions.
            isVertical = true;
            HomeFragment.scrollview.setVisibility(View.VISIBLE);
            MainActivity.bottom.setVisibility(View.VISIBLE);
            MainActivity.bottomDivider.setVisibility(View.VISIBLE);
            mTopBlankView.setVisibility(View.VISIBLE);
            curfl.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width * 9 / 16));
            currentItemView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    width * 9 / 16 + getResources().getDimensionPixelOffset(R.dimen.itmes_height) + getResources().getDimensionPixelOffset(R.dimen.itmes_height2)));
            // Scrolls back to the playing row at the offset recorded when it was tapped.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectionFromTop(currentPosition, mItemTop);
                }
            }, 200);
            CommonsUtil.log("zwp", currentPosition + "竖屏" + playView);
            if (!SwitchUtil.isTop) {
                MainActivity.top.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            mListView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Undoes onExpend: the touch-swallowing listener is removed and pull-to-refresh is
            // enabled again.
            mListView.setOnTouchListener(null);
            swipe_ly.setEnabled(true);
            if (playView != null) {
                playView.setExpendBtn(false);
                playView.hideAllFlowIcon();
                playView.hideFullScreenBackImg();
                playView.setTitleTextViewTopMargin(false);
            }

        }
    }

    // 播放层出错回调
    @Override
    public void onError() {
        Log.e("zwp", "出错");
        closeVideo();
    }

    private int firstVisiblePosition;


    @Override
    public void onExpend(boolean isReverse) {

        if (isScrolling) {
            return;
        }

        int selectedItemPosition = mListView.getSelectedItemPosition();
        firstVisiblePosition = selectedItemPosition;
        if (isReverse) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        swipe_ly.setEnabled(false);

        // Consumes every touch so the list can't be scrolled or refreshed while it stands in for a
        // full-screen player. onShrik and the portrait branch remove this listener.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onShrik() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        swipe_ly.setEnabled(true);
        mListView.setOnTouchListener(null);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPauseOrStop() {

    }

    private boolean isVertical = true;

    /**
     * Back-key handling. In portrait it finishes the activity and consumes the key. In landscape
     * it stores the play position in preferences under url, which holds the current video id,
     * requests portrait, and returns false so the event carries on.
     */
    private View.OnKeyListener backListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("jk", ":" + getActivity().getResources().getConfiguration().orientation);
                long currentTime = System.currentTimeMillis();
                Log.e("jk", ":" + getActivity().getResources().getConfiguration().orientation);
                if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    Log.e("jk", "2");
                    getActivity().finish();
                    return true;
                } else {
                    Log.e("jk", "1");
                    int position = playView.getCuttentPosition();
                    ZwpPreUtil.saveIntPref(getActivity(), url, position);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (playView != null) {
                        playView.setExpendBtn(false);
                    }
                    return false;
                }
            }
            return false;
        }
    };

    /**
     * Retry from the no-signal panel. The list container is restored before reloading the current
     * page.
     */
    View.OnClickListener netErrorOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            progressbar.setVisibility(View.VISIBLE);
            rl_undata.setVisibility(View.GONE);
            rl_tab_content.setVisibility(View.VISIBLE);
            initData();
        }
    };


    /**
     * Leaves full screen when a player exists, through the same path as the player's own shrink
     * callback.
     */
    public void onKeyDown() {
        if (playView != null) {
            Log.d("byron", "a;lsdkfja;lsdkfja;sldkfj");
            playView.hideFullScreenBackImg();
            onShrik();
        }

    }

    /**
     * Reload event throttled by the shared Const.lasttime. It reloads only if more than 1000 ms
     * have passed since the previous event of this type. The timestamp is updated on every event,
     * so events arriving every 600 ms never reload, while two events 1500 ms apart do.
     */
    public void onEvent(Test t) {
        long current = System.currentTimeMillis();
        Log.e("zwp", "默认" + (current - Const.lasttime));
        if ((current - Const.lasttime) > 1000) {
            initData();
        }
        Const.lasttime = current;
    }

    /**
     * Requests a contact change and toasts the resulting state: "1", "0" or "2". A failed request
     * is ignored.
     */
    private void addContactFriend(String token, String fuid, String type) {
        String url = API.addContactFriend(token, fuid, type);
        Log.e("关注", url);
        HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                Log.e("关注", result);
                AddContactFriend model = FastJSONHelper.deserialize(result, AddContactFriend.class);
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                if (header.getResult().equals("1")) {
                    AddContactFriendBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), AddContactFriendBody.class);
                    if (body.getContact().equals("1")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "已关注");
                            }
                        });
                    } else if (body.getContact().equals("0")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "未关注");
                            }
                        });
                    } else if (body.getContact().equals("2")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "互相关注");
                            }
                        });
                    }
                }
            }

            @Override
            public void contectFailed(String error, String request) {

            }
        });
    }

    /**
     * The title parameter is stored under LABLE and lable under TITLE. lazyLoad reads LABLE into
     * labelid and TITLE into titlename, so the first parameter becomes the label id sent to the
     * server.
     */
    public static TabFragment newInstance(String title, String lable) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, lable);
        bundle.putString(LABLE, title);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        mWakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyTag");
        rl_tab_content = (RelativeLayout) findViewById(R.id.rl_tab_content);
        mTopBlankView = findViewById(R.id.top_blank);
        mListView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        // The footer is inflated without a parent and only attached to the list by setVideodata.
        tv_buttom = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer_view, null);
        swipe_ly = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        rl_undata = (RelativeLayout) findViewById(R.id.rl_undata);
        iv_undata = (ImageView) findViewById(R.id.iv_undata);
        tv_undata = (TextView) findViewById(R.id.tv_undata);
        iv_undata.setImageResource(R.mipmap.signal);
        tv_undata.setText("找不到信号，尝试点击更新");
        rl_undata.setOnClickListener(netErrorOnclickListener);
        mListView.setFocusable(true);
        mListView.setFocusableInTouchMode(true);
        mListView.setOnScrollListener(this);
        swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and the playing index before reloading. The footer is removed so
                // setVideodata can add it back exactly once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        currentpage = 1;
                        currentPosition = -1;
                        if (!data.isEmpty()) {
                        }

                        mListView.removeFooterView(tv_buttom);
                        initData();

                    }
                });
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            labelid = bundle.getString(LABLE);
            titlename = bundle.getString(TITLE);
        }
        if (!data.isEmpty()) {
        }
        currentpage = 1;
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_tab;
    }

    /**
     * Sends a like (type 1) or favourite (type 5) to the server. On success it raises the matching
     * count and sets the flag to "1" on every row with that id. setData with false swaps the data
     * without a redraw, because the click handler has already updated the row on screen.
     */
    private void addOpt(String token, final String videoid, final int type) {
        String url = API.addOpt(token, videoid, type);
        Log.e("点赞", url);
        HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                Log.e("点赞", result);
                AddOptModel model = FastJSONHelper.deserialize(result, AddOptModel.class);
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                if (header.getResult().equals("1")) {
                    if (type == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId() == Integer.parseInt(videoid)) {
                                        // Integer.parseInt needs a numeric count string. Only the
                                        // stored value changes here; no view is touched.
                                        data.get(i).setOpt1(String.valueOf(Integer.parseInt(data.get(i).getOpt1()) + 1));
                                        data.get(i).setIsopt1("1");
                                    }
                                }
                                adapter.setData(data, false);
                            }
                        });
                    }
                    if (type == 5) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId() == Integer.parseInt(videoid)) {
                                        data.get(i).setOpt5(String.valueOf(Integer.parseInt(data.get(i).getOpt5()) + 1));
                                        data.get(i).setIsopt5("1");
                                    }
                                }
                                adapter.setData(data, false);
                            }
                        });
                    }

                }
            }

            @Override
            public void contectFailed(String error, String request) {

            }
        });
    }

    /**
     * Mirror of addOpt for removing a like or favourite. The stored count is lowered by one
     * without a floor, while the click handler clamps the number it displays at 0.
     */
    private void cancelOpt(String token, final String videoid, final int type) {
        String url = API.cancelOpt(token, videoid, type);
        Log.e("点赞", url);
        HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                Log.e("点赞", result);
                AddOptModel model = FastJSONHelper.deserialize(result, AddOptModel.class);
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                if (header.getResult().equals("1")) {
                    if (type == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId() == Integer.parseInt(videoid)) {
                                        data.get(i).setOpt1(String.valueOf(Integer.parseInt(data.get(i).getOpt1()) - 1));
                                        data.get(i).setIsopt1("0");
                                    }
                                }
                                adapter.setData(data, false);
                            }
                        });
                    }
                    if (type == 5) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId() == Integer.parseInt(videoid)) {
                                        data.get(i).setOpt5(String.valueOf(Integer.parseInt(data.get(i).getOpt5()) - 1));
                                        data.get(i).setIsopt5("0");
                                    }
                                }
                                adapter.setData(data, false);
                            }
                        });
                    }


                }
            }

            @Override
            public void contectFailed(String error, String request) {

            }
        });
    }

    /**
     * Button events close the player, just as scrolling the row away does.
     */
    public void onEvent(SecondButton second) {
        closeVideo();
    }

    public void onEvent(ThreeButton third) {
        closeVideo();
    }

    private Dialog mReportDialog;
    private Dialog mNoWifiDialog;

    /**
     * Report request. It dismisses the confirmation dialog opened by confirmReport, so
     * mReportDialog must be set before this runs. The reason is sent as an empty string, and only
     * success shows a toast.
     */
    private void report(String videoid, String fuid, String reason, String token) {
        mReportDialog.dismiss();
        String url = API.report(videoid, fuid, reason, token);
        Log.e("举报", url);
        HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                Log.e("举报", result);
                AddOptModel model = FastJSONHelper.deserialize(result, AddOptModel.class);
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                if (header.getResult().equals("1")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getActivity(), "举报成功");
                        }
                    });
                }
            }

            @Override
            public void contectFailed(String error, String request) {

            }
        });
    }

    ShareDialog shareDialog;

    /**
     * Opens the share dialog for one row. Title, links and image are URL-decoded from the row
     * data. For the platform whose name equals SinaWeibo.NAME, the callback overrides the text and
     * image URL.
     */
    private void showShare(final int postion) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(URLDecoder.decode(data.get(postion).getTitle()));
        oks.setTitleUrl(URLDecoder.decode(data.get(postion).getShareurl()));
        oks.setImageUrl(URLDecoder.decode(data.get(postion).getUrl()));
        Log.e("Klm", data.get(postion).getUrl());
        oks.setUrl(URLDecoder.decode(data.get(postion).getShareurl()));
        oks.setComment(URLDecoder.decode(data.get(postion).getTitle()));
        oks.setSiteUrl(URLDecoder.decode(data.get(postion).getShareurl()));
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                Log.e("zwp", platform.getName());
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    paramsToShare.setText(URLDecoder.decode(data.get(postion).getTitle()));
                    paramsToShare.setImageUrl(URLDecoder.decode(data.get(postion).getUrl()));
                }
            }
        });
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        oks.show(getActivity());
    }

    /**
     * Adapter over the same list object as the fragment's data. It reads fragment fields such as
     * width, currentPosition and mWakeLock while binding.
     */
    private class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Video> data;
        private boolean zanFlag = false;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * With false it only swaps the reference and skips the redraw, which suits rows already
         * updated on screen.
         */
        public void setData(List<Video> data, boolean isNotifyDataChanged) {
            if (isNotifyDataChanged) {
                setData(data);
            } else {
                this.data = data;
            }
        }

        public void setData(List<Video> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the adapter can be set before data arrives.
            return (null != data && data.size() > 0) ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (null != data && data.size() > 0) ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row. A new row is sized to a 16:9 video area plus two item dimensions.
         * Listeners and player wiring are set on every bind, because a recycled row may have
         * belonged to another position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int pos = position;

            ViewHolder viewHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.video_play_items1, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        width * 9 / 16 + getResources().getDimensionPixelOffset(R.dimen.itmes_height) + getResources().getDimensionPixelOffset(R.dimen.itmes_height2)));
                viewHolder = new ViewHolder();
                viewHolder.play_btn = (ImageView) convertView.findViewById(R.id.play_btn);
                viewHolder.show_layout = (FrameLayout) convertView.findViewById(R.id.show_layout);
                viewHolder.play_view = (MyVideoPlayView) convertView.findViewById(R.id.video_play_view);
                viewHolder.fl = (LinearLayout) convertView.findViewById(R.id.ll);
                LinearLayout layout2 = viewHolder.fl;
                layout2.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        width * 9 / 16));
                CommonsUtil.log("zwp", "高度：" + width * 9 / 16);
                viewHolder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
                viewHolder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.iv_pic_loading = (ImageView) convertView.findViewById(R.id.iv_pic_loading);
                viewHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
                viewHolder.ll_des = (LinearLayout) convertView.findViewById(R.id.ll_des);
                viewHolder.title_back = (ImageView) convertView.findViewById(R.id.title_back_img);
                viewHolder.ll_p_info = (LinearLayout) convertView.findViewById(R.id.ll_p_info);
                viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
                // These fragment fields are overwritten on each inflate, so they end up holding
                // the views of the most recently inflated row.
                iv = viewHolder.iv_zan;
                viewHolder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
                viewHolder.tv_src = (TextView) convertView.findViewById(R.id.tv_src);
                viewHolder.ll_storage = (LinearLayout) convertView.findViewById(R.id.ll_storage);
                viewHolder.iv_storage = (ImageView) convertView.findViewById(R.id.iv_storage);
                iv_storage1 = viewHolder.iv_storage;
                viewHolder.ll_report = (LinearLayout) convertView.findViewById(R.id.ll_report);
                viewHolder.operation_volume_brightness = (FrameLayout) convertView.findViewById(R.id.operation_volume_brightness);
                operation_volume_brightness = viewHolder.operation_volume_brightness;
                viewHolder.operation_bg = (ImageView) convertView.findViewById(R.id.operation_bg);
                operation_bg = viewHolder.operation_bg;

                //手势滑动功能
                viewHolder.rl_drag = (RelativeLayout) convertView.findViewById(R.id.rl_drag);
                viewHolder.ll_photo = (LinearLayout) convertView.findViewById(R.id.ll_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The play button, wake lock and back image are handed to the row's player again on
            // every bind, since a holder may be reused.
            viewHolder.play_view.setPlayOrPauseBtn(viewHolder.play_btn);
            viewHolder.play_view.setWakeLock(mWakeLock);
            viewHolder.play_view.setFullScreenBackImg(viewHolder.title_back);

            //给标题textview赋值
            if (position < data.size() && !TextUtils.isEmpty(data.get(position).getTitle())) {
                viewHolder.tv_des.setText(URLDecoder.decode(data.get(position).getTitle()));
                viewHolder.tv_des.setVisibility(View.VISIBLE);
                viewHolder.ll_des.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_des.setText("");
            }
            //给头像赋值
            if (viewHolder.iv_photo.getTag() == null ||
                    (viewHolder.iv_photo.getTag() != null && Integer.parseInt(viewHolder.iv_photo.getTag().toString()) != position)) {
                if (TextUtils.isEmpty(data.get(position).getPhoto())) {
                    viewHolder.iv_photo.setImageResource(R.mipmap.head);
                } else {
                    // The default head is shown first, so a recycled row doesn't show the previous
                    // person's photo while the new one loads.
                    viewHolder.iv_photo.setImageResource(R.mipmap.head);

                    ImageLoader.getInstance().displayImage(URLDecoder.decode(data.get(position).getPhoto()), viewHolder.iv_photo, ImageLoaderOptions.list_options);

                }
                // The tag records the position whose photo was requested. Later rebinds of the
                // same position, such as after notifyDataSetChanged, skip the reload.
                viewHolder.iv_photo.setTag(position);
            }
            //给昵称赋值
            if (TextUtils.isEmpty(data.get(position).getNickname())) {
                viewHolder.tv_nickname.setText("");
            } else {
                viewHolder.tv_nickname.setText(URLDecoder.decode(data.get(position).getNickname()));
            }
            //给点赞数赋值
            if (TextUtils.isEmpty(data.get(position).getOpt1())) {
                viewHolder.tv_zan_num.setText("");
            } else {
                viewHolder.tv_zan_num.setText(ZwpPreUtil.numberToK(data.get(position).getOpt1()));
            }
            //给来源赋值
            if (TextUtils.isEmpty(data.get(position).getSource())) {
                viewHolder.tv_src.setText("");
            } else {
                viewHolder.tv_src.setText(URLDecoder.decode(data.get(position).getSource()));
            }
            Log.e("zzz", URLDecoder.decode(data.get(position).getShareurl()));
            //给图片赋值
            if (viewHolder.iv_pic.getTag() == null ||
                    (viewHolder.iv_pic.getTag() != null && Integer.parseInt(viewHolder.iv_pic.getTag().toString()) != position)) {
                // Both image views get the loading drawable, then the same URL is loaded into
                // each, and the position is tagged as with the photo.
                viewHolder.iv_pic_loading.setImageResource(R.drawable.loading);
                viewHolder.iv_pic.setImageResource(R.drawable.loading);
                ImageLoader.getInstance().displayImage(URLDecoder.decode(data.get(position).getUrl()), viewHolder.iv_pic_loading, ImageLoaderOptions.list_options);
                ImageLoader.getInstance().displayImage(URLDecoder.decode(data.get(position).getUrl()), viewHolder.iv_pic, ImageLoaderOptions.list_options);
                viewHolder.iv_pic.setTag(position);
            }

            viewHolder.play_view.setTitle(viewHolder.ll_des);
            viewHolder.play_view.setTitleTextView(viewHolder.tv_des);
            // A new MyClick is made on each bind, capturing this holder's views together with the
            // current position.
            viewHolder.play_btn.setOnClickListener(new MyClick(pos, viewHolder.play_view, viewHolder.show_layout,
                    convertView, viewHolder.fl, viewHolder.iv_zan, viewHolder.ll_p_info));


            if (viewHolder.play_view.isPlaying()) {
                viewHolder.play_btn.setVisibility(View.GONE);
            } else {
                viewHolder.play_btn.setVisibility(View.VISIBLE);
            }

            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("zwp", "当前位置" + position + ":");
                    // Logged-in users get an immediate local update of icon and count, followed by
                    // the server call. data itself changes only when the server confirms. The
                    // shown count is clamped: a liked row with opt1 "0" displays 0, not -1. Users
                    // who are not logged in get the prompt from CommonsUtil.dialog.
                    if (ZwpPreUtil.getBooleanPref(getActivity(), "logined_accout", false)) {
                        if (data.get(position).getIsopt1().equals("1")) {
                            finalViewHolder.iv_zan.setImageResource(R.mipmap.zan);

                            String opt1 = data.get(position).getOpt1();
                            int num = Integer.parseInt(opt1) - 1;
                            if (num < 0) {
                                opt1 = String.valueOf(0);
                            } else {
                                opt1 = String.valueOf(num);
                            }
                            finalViewHolder.tv_zan_num.setText(ZwpPreUtil.numberToK(opt1));

                            cancelOpt(ZhAccountPrefUtil.getZHAccount(getActivity()).getToken(), String.valueOf(data.get(position).getId()), 1);
                        } else {
                            String opt1 = data.get(position).getOpt1();
                            int num = Integer.parseInt(opt1) + 1;
                            if (num < 0) {
                                opt1 = String.valueOf(0);
                            } else {
                                opt1 = String.valueOf(num);
                            }
                            finalViewHolder.tv_zan_num.setText(ZwpPreUtil.numberToK(opt1));
                            finalViewHolder.iv_zan.setImageResource(R.mipmap.zaned);

                            addOpt(ZhAccountPrefUtil.getZHAccount(getActivity()).getToken(), String.valueOf(data.get(position).getId()), 1);
                        }
                    } else {
                        CommonsUtil.dialog(getActivity());
                    }
                }
            });

            viewHolder.ll_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ZwpPreUtil.getBooleanPref(getActivity(), "logined_accout", false)) {
                        // The icon set here is the one for the state after the toggle. It matches
                        // the bind step below, where isopt5 "1" shows storaged and anything else
                        // shows storage.
                        if (data.get(position).getIsopt5().equals("1")) {
                            finalViewHolder.iv_storage.setImageResource(R.mipmap.storage);
                            cancelOpt(ZhAccountPrefUtil.getZHAccount(getActivity()).getToken(), String.valueOf(data.get(position).getId()), 5);
                        } else {
                            finalViewHolder.iv_storage.setImageResource(R.mipmap.storaged);
                            addOpt(ZhAccountPrefUtil.getZHAccount(getActivity()).getToken(), String.valueOf(data.get(position).getId()), 5);
                        }
                    } else {
                        CommonsUtil.dialog(getActivity());
                    }
                }
            });
            viewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(position);
                }
            });
            viewHolder.ll_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = data.get(position).getUserid();
                    String photo = data.get(position).getPhoto();
                    Intent intent = new Intent(getActivity(), CareListActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("photo", photo);
                    intent.putExtra("userid", data.get(position).getUserid());
                    intent.putExtra("nickname", TextUtils.isEmpty(data.get(position).getNickname()) ? "" : URLDecoder.decode(data.get(position).getNickname()));
                    Log.e("关", uid);
                    startActivity(intent);
                }
            });
            // The like icon is rebound from isopt1 each time, so it reflects data after any server
            // update.
            if (data.get(position).getIsopt1().equals("1")) {
                viewHolder.iv_zan.setImageResource(R.mipmap.zaned);
            } else {
                viewHolder.iv_zan.setImageResource(R.mipmap.zan);

            }

            // isopt5 "1" binds to storaged and any other value to storage, as isopt1 does for the
            // like icon. The click handler above uses the same mapping.
            if (data.get(position).getIsopt5().equals("1")) {
                viewHolder.iv_storage.setImageResource(R.mipmap.storaged);
            } else {
                viewHolder.iv_storage.setImageResource(R.mipmap.storage);
            }


            viewHolder.ll_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report popup opens whether or not the user is logged in; logged-in users
                    // just get it through a handler post.
                    if (ZwpPreUtil.getBooleanPref(getActivity(), "logined_accout", false)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showPopwindow(position);
                            }
                        });

                    } else {
                        showPopwindow(position);
                    }

                }
            });
            // Only the row at currentPosition keeps its player visible. Every other row stops its
            // player and shows the thumbnail and play button, so notifying the adapter after a new
            // tap stops the previous row.
            if (currentPosition == position) {

                viewHolder.play_view.setVisibility(View.VISIBLE);
                viewHolder.play_view.initPlayOrPauseBtn();
                viewHolder.play_view.hideAllFlowIcon();
                viewHolder.play_view.removeAllCallbacks();
            } else {
                viewHolder.play_view.setVisibility(View.GONE);
                viewHolder.show_layout.setVisibility(View.VISIBLE);
                viewHolder.play_view.stop();
                viewHolder.play_btn.setImageResource(R.mipmap.biz_video_play);
                viewHolder.play_btn.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Full-screen popup over the content view. The transparent background drawable lets
         * outside touches dismiss it on older Android versions. The bottom area opens the report
         * confirmation, and the window area closes the popup.
         */
        private void showPopwindow(final int position) {

            // 一个自定义的布局，作为显示的内容
            View contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.report_dialog, null);
            final PopupWindow popWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setOutsideTouchable(true);
            popWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, 0);

            contentView.findViewById(R.id.rl_report_bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReport(getActivity(), position);
                    popWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.rl_report_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });


        }


        /**
         * Shows the confirmation dialog on the handler. Its confirm button sends the report for
         * this row with the stored account token.
         */
        public void confirmReport(Context context, final int position) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mReportDialog = CommonsUtil.showReportDialog(getActivity(), "你确定举报该内容吗？"
                            , 0, R.layout.layout_for_report_dialog, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    report(data.get(position).getId() + "", data.get(position).getUserid(), "", ZhAccountPrefUtil.getZHAccount(getActivity()).getToken());
                                }
                            });

                }
            });
        }

        /**
         * Play-button handler for one row. Without a connection it only shows a toast. On Wi-Fi it
         * plays at once; on any other network it asks first, then runs the same steps.
         */
        class MyClick implements View.OnClickListener {
            private int position;
            private MyVideoPlayView playView;
            private FrameLayout show_layout;
            private View convertView;
            private LinearLayout ll;
            private ImageView iv_zan;
            private LinearLayout ll_p_info;

            public MyClick(int position, MyVideoPlayView playView, FrameLayout show_layout, View convertView, LinearLayout ll, ImageView iv_zan, LinearLayout ll_p_info) {
                this.position = position;
                this.show_layout = show_layout;
                this.playView = playView;
                this.convertView = convertView;
                this.ll = ll;
                this.ll_p_info = ll_p_info;
            }

            @Override
            public void onClick(View v) {
                if (!CommonsUtil.hasInternet(getActivity())) {
                    ToastUtil.showToast(getActivity(), getText(R.string.none_network).toString());
                } else if (CommonsUtil.isWifi(getActivity())) {
                    isPlaying = true;
                    // Order matters here. currentPosition is set before notifyDataSetChanged so
                    // getView keeps this row's player visible. currentItemView is set before
                    // setPlayView, which reads its location. mItemTop is taken now for the return
                    // to portrait. url holds the video id, which is used as the player flag and as
                    // the preference key in backListener.
                    currentPosition = position;
                    show_layout.setVisibility(View.GONE);
                    url = data.get(position).getId() + "";
                    playView.setFlag(url);
                    String str = URLDecoder.decode(data.get(position).getMp4Url());
                    try {
                        Log.e("播放地址", "元数据" + data.get(position).getMp4Url());
                        Log.e("播放地址", "解码" + str);
                        Log.e("播放地址", "编码" + CommonsUtil.encode(str));
                        // The decoded address is encoded again by CommonsUtil.encode before it is
                        // given to the player. An exception is only logged, and isPlaying and
                        // currentPosition stay as already set.
                        playView.setUrl(CommonsUtil.encode(str));
                        currentItemView = convertView;
                        mItemTop = currentItemView.getTop();
                        curfl = ll;
                        ll_p_info1 = ll_p_info;
                        setPlayView(playView);
                        playView.openVideo();
                        playView.initPlayOrPauseBtn();
                        MyAdapter.this.notifyDataSetChanged();

                    } catch (Exception e1) {
                        Log.e("播放地址", e1.toString());
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The confirmation dialog's button dismisses it and repeats the Wi-Fi
                            // steps for this row.
                            mNoWifiDialog = CommonsUtil.showReportDialog(getActivity(), "当前非wifi状态，确定播放视频吗？"
                                    , 0, R.layout.layout_for_report_dialog, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mNoWifiDialog.dismiss();
                                            isPlaying = true;
                                            currentPosition = position;
                                            show_layout.setVisibility(View.GONE);
                                            url = data.get(position).getId() + "";
                                            playView.setFlag(url);
                                            String str = URLDecoder.decode(data.get(position).getMp4Url());
                                            try {
                                                Log.e("播放地址", "元数据" + data.get(position).getMp4Url());
                                                Log.e("播放地址", "解码" + str);
                                                Log.e("播放地址", "编码" + CommonsUtil.encode(str));
                                                playView.setUrl(CommonsUtil.encode(str));
                                                currentItemView = convertView;
                                                mItemTop = currentItemView.getTop();
                                                curfl = ll;
                                                ll_p_info1 = ll_p_info;
                                                setPlayView(playView);
                                                playView.openVideo();
                                                playView.initPlayOrPauseBtn();
                                                MyAdapter.this.notifyDataSetChanged();

                                            } catch (Exception e1) {
                                                Log.e("播放地址", e1.toString());
                                            }

                                        }
                                    });

                        }
                    });
                }

            }

        }


        /**
         * Holds the views of one row so recycled rows skip findViewById. It is stored as the row's
         * tag.
         */
        private class ViewHolder {

            private ImageView play_btn;
            private FrameLayout show_layout;
            private MyVideoPlayView play_view;

            private LinearLayout fl;
            private TextView tv_total_time;
            private ImageView iv_pic, iv_pic_loading;
            private TextView tv_time;
            private LinearLayout ll_zan;
            private TextView tv_des;
            private LinearLayout ll_des;
            private ImageView title_back;
            private LinearLayout ll_p_info;
            private ImageView iv_photo;
            private TextView tv_nickname;
            private TextView tv_zan_num;
            private ImageView iv_zan;
            private LinearLayout ll_share;
            private TextView tv_src;
            private LinearLayout ll_storage;
            private ImageView iv_storage;
            private LinearLayout ll_report;
            private FrameLayout operation_volume_brightness;
            private ImageView operation_bg;
            private LinearLayout ll_photo;


            //手势滑动功能
            private RelativeLayout rl_drag;
        }
    }

    /**
     * Renders a drawable at its intrinsic size and returns it as Base64 PNG text, or null for a
     * null drawable. An opaque drawable uses RGB_565, anything else ARGB_8888. The buffer starts
     * at width * height * 4 bytes, so 100 x 100 reserves 40000. PNG is lossless, so the quality
     * value 100 has no effect. Drawables with no intrinsic size report -1, and createBitmap
     * rejects that.
     */
    public synchronized String drawableToByte(Drawable drawable) {

        if (drawable != null) {
            Bitmap bitmap = Bitmap

                    .createBitmap(

                            drawable.getIntrinsicWidth(),

                            drawable.getIntrinsicHeight(),

                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                                    : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            int size = bitmap.getWidth() * bitmap.getHeight() * 4;

            // 创建一个字节数组输出流,流的大小为size

            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);

            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            // 将字节数组输出流转化为字节数组byte[]

            byte[] imagedata = baos.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, so callers get multi-line text.
            String icon = Base64.encodeToString(imagedata, Base64.DEFAULT);

            return icon;

        }

        return null;

    }
}

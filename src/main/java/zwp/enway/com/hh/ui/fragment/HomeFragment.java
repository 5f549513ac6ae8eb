/*
 * Builds the home screen's tabbed pager from the label titles and ids held in Const.mTitles and
 * Const.mLable. initData creates one TabFragment per title and connects a
 * FragmentStatePagerAdapter, the ViewPagerIndicator and a NavigatorHelper to the ViewPager, or
 * shows a no-signal panel when there are no titles. Tapping that panel fetches the labels again,
 * refills both Const lists and reruns initData through the handler. Page changes set
 * currentFragment and call closeVideo on every tab, and onKeyDown and refreshData pass calls on to
 * the tabs.
 */
package zwp.enway.com.hh.ui.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseFragment;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.model.VideoLabel;
import zwp.enway.com.hh.model.VideoLabelBody;
import zwp.enway.com.hh.model.VideoLabelModel;
import zwp.enway.com.hh.ui.fragment.home.TabFragment;
import zwp.enway.com.hh.utils.Const;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;
import zwp.enway.com.hh.view.BounceScrollView;
import zwp.enway.com.hh.view.ViewPagerIndicator;
import zwp.enway.com.hh.view.indicator.NavigatorHelper;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Static, so each init overwrites the value shared by every instance; the same holds for
     * scrollview.
     */
    public static ViewPagerIndicator vp_indicator;
    public ViewPager vp_collection;
    public static BounceScrollView scrollview;
    public final String TAG = "HomeFragment";
    private ProgressBar progressbar;
    private RelativeLayout rl_undata;
    private ImageView iv_undata;
    private TextView tv_undata;
    private Handler handler = new Handler();
    private FragmentStatePagerAdapter adapter;
    /**
     * Index i holds the tab for title i and label i, and it matches the pager position.
     */
    private List<TabFragment> mFragments = new ArrayList<TabFragment>();
    /**
     * The tab that refreshData forwards to; it follows the selected page.
     */
    TabFragment currentFragment;
    /**
     * Receives the pager's scroll callbacks, which this fragment relays to it as its page-change
     * listener.
     */
    private NavigatorHelper mNavigatorHelper = new NavigatorHelper();

    @Override
    protected View init(LayoutInflater inflater) throws Exception {
        view = inflater.inflate(R.layout.fragment_home, null, false);
        vp_indicator = (ViewPagerIndicator) view.findViewById(R.id.vp_indicator);
        vp_collection = (ViewPager) view.findViewById(R.id.vp_collection);
        scrollview = (BounceScrollView) view.findViewById(R.id.scrollview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        rl_undata = (RelativeLayout) view.findViewById(R.id.rl_undata);
        iv_undata = (ImageView) view.findViewById(R.id.iv_undata);
        tv_undata = (TextView) view.findViewById(R.id.tv_undata);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setDefault() {
        initData();
    }

    @Override
    protected void setListener() {
        rl_undata.setOnClickListener(netErrorOnclickListener);
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment from the pager before the base class tears down.
        vp_collection.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    public void initData() {
        // Titles and label ids are parallel lists; each title index must also exist in mLable.
        List<String> mTitles = Const.mTitles;
        List<String> mTable = Const.mLable;
        if (mTitles.size() == 0) {
            scrollview.setVisibility(View.GONE);
            vp_collection.setVisibility(View.GONE);
            rl_undata.setVisibility(View.VISIBLE);
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
            }
            iv_undata.setImageResource(R.mipmap.signal);
            tv_undata.setText("找不到信号，尝试点击更新");
        } else {
            scrollview.setVisibility(View.VISIBLE);
            vp_collection.setVisibility(View.VISIBLE);
            rl_undata.setVisibility(View.GONE);
            // Old tabs are dropped first so a rebuild after a retry does not append a second set.
            if (!mFragments.isEmpty()) {
                mFragments.clear();
            }
            for (int i = 0; i < mTitles.size(); i++) {
                TabFragment tab = TabFragment.newInstance(mTable.get(i), mTitles.get(i));
                mFragments.add(tab);
            }
            // The pager starts at page 0, and this branch runs only when there is at least one
            // title.
            currentFragment = mFragments.get(0);
            // A new adapter is built on each call; getItem returns the stored instance and does
            // not create a new one.
            adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }

                @Override
                public int getCount() {
                    return mFragments.size();
                }
            };
            vp_indicator.setTabItemTitles(mTitles);
            mNavigatorHelper.setNavigatorScrollListener(vp_indicator);
            mNavigatorHelper.setTotalCount(adapter.getCount());
            vp_collection.setAdapter(adapter);
            vp_collection.addOnPageChangeListener(this);
            // Binds the indicator to the pager and scroll view with page 0 selected.
            vp_indicator.setViewPager(vp_collection, scrollview, 0);
        }
    }

    /**
     * Retry for the no-signal panel: shows the progress bar and requests the video labels again.
     */
    View.OnClickListener netErrorOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
            }
            String url = API.getVideoLabel(100);
            HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
                @Override
                public void contectSuccess(String result) {
                    VideoLabelModel model = FastJSONHelper.deserialize(result, VideoLabelModel.class);
                    String resultcode = FastJSONHelper.serialize(model.getHeader());
                    Header header = FastJSONHelper.deserialize(resultcode, Header.class);
                    // Both lists are cleared before the result is checked, so a result other than
                    // "1" leaves them empty and initData shows the no-signal panel again.
                    if (Const.mTitles.size() > 0){
                        Const.mTitles.clear();
                    }
                    if (Const.mLable.size() > 0){
                        Const.mLable.clear();
                    }
                    if (header.getResult().equals("1")) {
                        VideoLabelBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), VideoLabelBody.class);
                        List<VideoLabel> data = FastJSONHelper.deserializeList(FastJSONHelper.serialize(body.getDetail()), VideoLabel.class);
                        for (int i = 0; i < data.size(); i++) {
                            // The decoded name and the raw id are added at the same index, which
                            // keeps the two lists parallel.
                            Const.mTitles.add(URLDecoder.decode(data.get(i).getName()));
                            Const.mLable.add(data.get(i).getId());
                        }
                    }
                    // initData changes views, so it runs through handler rather than directly in
                    // the network callback, and only while the fragment is still attached.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            initData();
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void contectFailed(String error, String request) {
                    // On failure only the progress bar is hidden; the panel stays up for another
                    // try.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    };
    /**
     * Umeng page tracking uses TAG; onPause ends the page started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mNavigatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab, including the newly selected one, gets closeVideo before the helper is told
        // of the new page.
        currentFragment = mFragments.get(position);
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).closeVideo();
        }
        mNavigatorHelper.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNavigatorHelper.onPageScrollStateChanged(state);
    }

    /**
     * Passes the key event to every tab, not only the current one.
     */
    public void onKeyDown(){
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).onKeyDown();
        }
    }
    /**
     * Does nothing until initData has built the tabs, because currentFragment is null until then.
     */
    public void refreshData(){
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }
}

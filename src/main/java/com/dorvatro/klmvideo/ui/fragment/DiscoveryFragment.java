/*
 * Drives a discovery screen with a looping banner gallery on top and a tabbed pager of
 * DiscoverySubFragment pages below. initViews wires the views and posts InitDataRunnable2 one
 * second later. initData asks the application's bean loader for banners with a
 * DiscoveryLoadCallback, and bindBanners and bindTabs fill the gallery and the tabs from results.
 * Auto scrolling is one scrollRunnable posted on the gallery view: startScroll posts it,
 * stopScroll removes it, and onResume, onPause and lock call them. lock also switches scrolling of
 * the root and of every sub fragment on or off and shows the back view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.KlmCommonNavigator;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.request.DiscoveryBannerNetBean;
import com.dorvatro.klmvideo.resultbean.DiscoveryResultBean;
import com.dorvatro.klmvideo.resultbean.HotResultBean;
import com.dorvatro.klmvideo.ui.adapter.LoopGalleryAdapter;
import com.dorvatro.klmvideo.widget.MultiPointsLayout;
import com.dorvatro.klmvideo.widget.ScrollCoordinatorLayout;
import com.dorvatro.klmvideo.widget.SlideRecyclerView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = false)
public class DiscoveryFragment extends KLMBaseFragment implements SlideRecyclerView.OnSlideListener, ViewPager.OnPageChangeListener {
    /**
     * Static join point part for onResume, created by ajc$preClinit from the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private MagicIndicator magicIndicator;
    SlideRecyclerView galleryRecyclerView;
    MultiPointsLayout pointsLayout;
    private View backView;
    private AppBarLayout appBar;
    int lastPosition;
    private LoopGalleryAdapter mAdapter;
    /**
     * Index of the tab page last reported by onPageSelected.
     */
    int mCurrentPosition;
    /**
     * Banner list from the last bindBanners call that got a non-empty list.
     */
    List<HotResultBean.Banner> mData;
    NetWorkErrorView mErrorView;
    boolean mLock;
    private ScrollCoordinatorLayout mRoot;
    /**
     * Adapter position in the looping gallery, not a banner index; the banner index is mSelection
     * % mSize.
     */
    int mSelection;
    /**
     * Banner count; it stays 0 until bindBanners gets a non-empty list, and onSlide takes a modulo
     * by it.
     */
    int mSize;
    ViewPager mViewPager;
    /**
     * Tab titles, kept index-aligned with mFragments by bindTabs.
     */
    List<String> tabNames = new ArrayList<>();
    List<DiscoverySubFragment> mFragments = new ArrayList<>();
    /**
     * A single shared instance, so removeCallbacks in stopScroll cancels exactly what startScroll
     * posted.
     */
    Runnable scrollRunnable = new AutoScrollRunnable(this);

    static {
        ajc$preClinit();
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.discovery_hot_word).setOnClickListener(new DiscoveryShareClickListener(this));
        this.mRoot = (ScrollCoordinatorLayout) rootView.findViewById(R.id.discovery_root);
        this.backView = rootView.findViewById(R.id.discovery_back);
        this.backView.setOnClickListener(new LockClickListener(this));
        this.appBar = (AppBarLayout) rootView.findViewById(R.id.discovery_app_bar);
        this.mErrorView = (NetWorkErrorView) rootView.findViewById(R.id.error_view);
        this.galleryRecyclerView = (SlideRecyclerView) rootView.findViewById(R.id.discovery_gallery_recycler_view);
        this.pointsLayout = (MultiPointsLayout) rootView.findViewById(R.id.discovery_gallery_point_view);
        this.mAdapter = new LoopGalleryAdapter(KLMApplication.getMainActivity());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        this.galleryRecyclerView.setLayoutManager(new LinearLayoutManager(KLMApplication.getMainActivity(), 0, false));
        this.galleryRecyclerView.setAdapter(this.mAdapter);
        this.galleryRecyclerView.setOnSlideListener(this);
        this.magicIndicator = (MagicIndicator) rootView.findViewById(R.id.discovery_indicator);
        this.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        this.mViewPager = (ViewPager) rootView.findViewById(R.id.discovery_viewpager);
        // InitDataRunnable2 is posted on the gallery view to run 1000 ms after the views are
        // wired.
        this.galleryRecyclerView.postDelayed(new InitDataRunnable2(this), 1000);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DiscoveryFragment.java", DiscoveryFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.dorvatro.klmvideo.ui.fragment.DiscoveryFragment", "", "", "", "void"), 279);
    }

    /**
     * The callback is set on the loader before loadHttp, so the banner result reaches
     * DiscoveryLoadCallback.
     */
    final void initData() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new DiscoveryLoadCallback(this));
        loader.loadHttp(new DiscoveryBannerNetBean());
    }

    @SuppressLint({"ClickableViewAccessibility"})
    final void bindBanners(List<HotResultBean.Banner> banners) {
        if (banners != null && banners.size() != 0) {
            this.mData = banners;
            this.mSize = banners.size();
            Logger.debug("devlog", "discovery banner size = " + this.mSize);
            this.pointsLayout.setCount(this.mSize);
            this.pointsLayout.setVisibility(this.mSize > 1 ? View.VISIBLE : View.GONE);
            List<AdapterItem> list = new ArrayList<>();
            for (HotResultBean.Banner banner : banners) {
                AdapterItem<HotResultBean.Banner> item = new LoopGalleryAdapter.GalleryBannerItem();
                banner.ratio = 3.0f;
                item.setData(banner);
                list.add(item);
            }
            this.mAdapter.setData(list);
            this.mAdapter.notifyDataSetChanged();
            this.pointsLayout.setSelection(0);
            // start far into the looping gallery so it can be scrolled both ways
            this.mSelection = this.mSize * 10000;
            // With 4 banners the start position is 40000, and 40000 % 4 = 0 matches the first dot
            // selected above.
            this.galleryRecyclerView.scrollToPosition(this.mSelection);
            // The touch listener is attached only once banners exist.
            this.galleryRecyclerView.setOnTouchListener(new ScrollTouchListener(this));
        }
    }

    /**
     * Does nothing for 0 or 1 banner; otherwise it posts scrollRunnable to run 3000 ms later.
     */
    public void startScroll() {
        if (this.mSize > 1) {
            Logger.debug("devlog", "startScroll();");
            this.galleryRecyclerView.postDelayed(this.scrollRunnable, 3000);
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        initViews(rootView);
        return rootView;
    }

    public boolean isLocked() {
        return this.mLock;
    }

    /**
     * Does nothing when the state is unchanged. Locking stops auto scroll; unlocking expands the
     * app bar with animation and restarts auto scroll.
     */
    public void lock(boolean lock) {
        if (lock != this.mLock) {
            this.mLock = lock;
            this.mRoot.setCanScroll(!this.mLock);
            this.backView.setVisibility(this.mLock ? View.VISIBLE : View.GONE);
            for (DiscoverySubFragment fragment : this.mFragments) {
                fragment.setCanScroll(!this.mLock);
            }
            if (this.mLock) {
                stopScroll();
            } else {
                this.appBar.setExpanded(true, true);
                startScroll();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tracks a tab click by the page's type; positions past mFragments and unknown types return
     * without tracking.
     */
    @Override
    public void onPageSelected(int position) {
        this.mCurrentPosition = position;
        if (position < this.mFragments.size()) {
            KlmEventManager.ButtonType type;
            String tabType = this.mFragments.get(position).getType();
            switch (tabType) {
                case "topic":
                    type = KlmEventManager.ButtonType.DISCOVERY_TOPIC;
                    break;
                case "hot":
                    type = KlmEventManager.ButtonType.DISCOVERY_HOT;
                    break;
                case "live":
                    type = KlmEventManager.ButtonType.DISCOVERY_LIVE;
                    break;
                case "original":
                    type = KlmEventManager.ButtonType.DISCOVERY_ORG;
                    break;
                default:
                    return;
            }
            KlmEventManager.trackButtonClickByType(type);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll stops while the fragment is paused and restarts in onResume.
        stopScroll();
    }

    @Override
    public void onResume() {
        // The analytics resume hook is in finally, so it runs even if super.onResume or
        // startScroll throws. The error is then rethrown unchanged.
        try {
            // The join point is built before super.onResume, so the finally hook always has it.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onResume();
                startScroll();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Maps the adapter position to a dot: 40005 with 4 banners selects dot 1.
     */
    @Override
    public void onSlide(int selection) {
        this.mSelection = selection;
        this.pointsLayout.setSelection(this.mSelection % this.mSize);
    }

    /**
     * Removing a callback that was never posted has no effect, so this can be called at any time.
     */
    public void stopScroll() {
        Logger.debug("devlog", "stopScroll();");
        this.galleryRecyclerView.removeCallbacks(this.scrollRunnable);
    }

    /**
     * A null or empty list is ignored. Otherwise both lists are cleared and rebuilt with one sub
     * fragment per tab, each carrying its type, and a new pager adapter over the child fragment
     * manager is set.
     */
    final void bindTabs(List<DiscoveryResultBean.Tab> tabs) {
        if (tabs != null && tabs.size() != 0) {
            this.tabNames.clear();
            this.mFragments.clear();
            for (DiscoveryResultBean.Tab tab : tabs) {
                this.tabNames.add(tab.name);
                DiscoverySubFragment fragment = new DiscoverySubFragment();
                fragment.setType(tab.type);
                this.mFragments.add(fragment);
            }
            FragmentManager manager = getChildFragmentManager();
            TabPagerAdapter2 adapter = new TabPagerAdapter2(this, manager, manager);
            KlmCommonNavigator navigator = new KlmCommonNavigator(KLMApplication.getMainActivity());
            // The navigator's pivot of 0.65 and its adjust mode are set before the indicator is
            // bound to the pager.
            navigator.setScrollPivotX(0.65f);
            navigator.setAdjustMode(true);
            navigator.setAdapter(new TabNavigatorAdapter(this));
            this.mViewPager.setAdapter(adapter);
            this.mViewPager.addOnPageChangeListener(this);
            this.magicIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(this.magicIndicator, this.mViewPager);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, escape without being
     * declared; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Search screen that lists recent searches and hot words, runs a search across several result tabs
 * and keeps the search history in shared preferences. onViewCreated binds the views and listeners,
 * fills history and hot words, requests the tab list and focuses the input after a short delay. If
 * a search word argument is present, it triggers a search by clicking the search button. search()
 * normalizes the word, moves it to the front of the history, saves that history, shows loading and
 * passes the word to each tab fragment that addFragment has created. Back and swipe-back hide the
 * keyboard and remove the fragment from the app's fragment stack.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.widget.KLMViewPager;
import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;
import com.dorvatro.klmvideo.request.SearchHotWordsRequest;
import com.dorvatro.klmvideo.request.SearchTabsRequest;
import com.dorvatro.klmvideo.resultbean.SearchHotWordsResultBean;
import com.dorvatro.klmvideo.ui.fragment.search.SearchUserFragment;
import com.dorvatro.klmvideo.ui.fragment.search.SearchVideoFragment;
import com.dorvatro.klmvideo.ui.fragment.search.TopicSearchFragment;
import com.dorvatro.klmvideo.ui.fragment.search.VideoSearchFragment;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = true)
public class SearchAllFragment extends KLMBaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, KeyboardLayout.KeyboardLayoutListener {

    /**
     * Argument key for a word to search as soon as the view is created; a missing or empty value
     * starts no search.
     */
    public static final String             PARAM_SEARCH_WORD = "search_word";

    /**
     * Static join-point descriptors for onResume (this one) and onClick (the next one), built once
     * in the static initializer and handed to the analytics aspects.
     */
    private static JoinPoint.StaticPart    ajc$tjp_0         = null;

    private static JoinPoint.StaticPart    ajc$tjp_1         = null;

    NetWorkErrorView            mErrorView;

    private LinearLayout        mContainer;

    EditText                    mEditText;

    List<String>                pendingWords      = new ArrayList<>();

    private View                searchButton;

    private View                historyTitleLayout;

    ScrollView                  mScrollView;

    private LinearLayout        hotWordsContainer;

    /**
     * History words, newest first; showHistory loads them from preferences, and search() keeps at
     * most ten after each insert.
     */
    List<String>                historyWords;

    boolean                     isSearching;

    boolean                     isRecommend;

    boolean                     isManualSearch;

    private KeyboardLayout      keyboardLayout;

    private View                clearButton;

    KLMViewPager                mViewPager;

    /**
     * Result tab fragments in the order addFragment appends them.
     */
    List<KLMBaseFragment>       mFragments        = new ArrayList();

    MagicIndicator                magicIndicator;

    /**
     * Each typed tab fragment is created at most once and reused; search() only reaches the ones
     * that exist.
     */
    private SearchVideoFragment videoFragment;

    private VideoSearchFragment smallVideoFragment;

    private SearchUserFragment  userFragment;

    private TopicSearchFragment topicFragment;

    View                        resultLayout;

    private String              searchWord;

    /**
     * Reset to 1, together with clearing mData, at the start of every new search.
     */
    private int                 pageNumber        = 1;

    private List<AdapterItem>   mData             = new ArrayList<>();

    static {
        ajc$preClinit();
    }

    /**
     * Prefers hot words prefetched by PrestrainManager and falls back to history when there are
     * none; a network fetch of hot words happens only when no activity is attached.
     */
    private void initHistoryOrHot() {
        if (this.getActivity() != null) {
            List<SearchHotWordsResultBean.Data.SearchWord> hotWords = PrestrainManager.getSearchHotWords();
            if (hotWords != null && hotWords.size() != 0) {
                this.showHotWords(hotWords);
            } else {
                this.showHistory();
            }
        } else {
            this.loadHotWords();
        }

    }

    /**
     * Reloads the history from preferences and rebuilds the list with one single-line,
     * end-ellipsized TextView per word; with no words, the title row is hidden. Each row's click
     * listener gets the view, and its long-click listener gets the row index.
     */
    final void showHistory() {
        this.historyWords = this.loadSearchHistory();
        // The container is cleared first so that repeated calls do not stack duplicate rows.
        this.mContainer.removeAllViews();
        int length = this.historyWords.size();
        if (length == 0) {
            this.historyTitleLayout.setVisibility(View.GONE);
        } else {
            this.historyTitleLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < length; ++i) {
                String text = this.historyWords.get(i);
                TextView view = new TextView(this.getContext());
                view.setText(text);
                view.setTextColor(-11908534);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                view.setMaxLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
                // The view is added to the container before its listeners are set; addHistoryView
                // needs the view attached to get LinearLayout params.
                this.addHistoryView(view, i);
                view.setOnClickListener(new SearchTextClickListener(this, view));
                view.setOnLongClickListener(new SearchAllLongClickListener(this, i));
            }
        }

    }

    /**
     * Fetches hot words over HTTP; SearchHotWordsCallback receives the result.
     */
    private void loadHotWords() {
        IBeanLoader beanLoader = BeanLoaderFactory.newBeanLoader(this.getContext());
        beanLoader.setCallback(new SearchHotWordsCallback(this));
        beanLoader.loadHttp(new SearchHotWordsRequest());
    }

    /**
     * Lays out hot words two per row: each pass takes index i for the left cell and i+1 for the
     * right, so five words give rows (0,1), (2,3) and (4), and the last row has only a left cell.
     * Left and right cells use different click listener classes.
     */
    final void showHotWords(List<SearchHotWordsResultBean.Data.SearchWord> hotWords) {

        for (int i = 0; i < hotWords.size(); i += 2) {
            String left = hotWords.get(i).word;
            LinearLayout container = new LinearLayout(this.getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            TextView leftView = new TextView(this.getContext());
            leftView.setText(left);
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            leftView.setTextColor(-11908534);
            container.addView(leftView);
            // getLayoutParams returns LinearLayout params only after addView, which is why the
            // view is added before its width is set.
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            // Each cell is half of the screen width minus 15dp on both sides; for example, a
            // 1080px screen at 3x density gives (1080 - 45*2) / 2 = 495px.
            leftParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15.0F) * 2) / 2;
            leftView.setLayoutParams(leftParams);
            leftView.setOnClickListener(new SearchKeywordClickListener(this, leftView));
            int right = i + 1;
            if (right < hotWords.size()) {
                String rightText = hotWords.get(right).word;
                TextView rightView = new TextView(this.getContext());
                rightView.setText(rightText);
                rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                rightView.setTextColor(-11908534);
                container.addView(rightView);
                LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
                rightParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15.0F) * 2) / 2;
                rightView.setLayoutParams(rightParams);
                rightView.setOnClickListener(new SearchRecommendClickListener(this, rightView));
            }

            // After the row is added, it gets 15dp side margins and a top margin of 18dp for the
            // first row or 12dp for the others; setLayoutParams then applies the changed params.
            this.hotWordsContainer.addView(container);
            ((LinearLayout.LayoutParams) container.getLayoutParams()).leftMargin = SizeUtils.dp2px(15.0F);
            ((LinearLayout.LayoutParams) container.getLayoutParams()).rightMargin = SizeUtils.dp2px(15.0F);
            ((LinearLayout.LayoutParams) container.getLayoutParams()).topMargin = i == 0 ? SizeUtils.dp2px(18.0F): SizeUtils.dp2px(12.0F);
            container.setLayoutParams(container.getLayoutParams());
        }

    }

    /**
     * Sends clear and search button clicks to onClick, keyboard show and hide to
     * onKeyboardStateChanged, and editor actions to SearchEditorActionListener.
     */
    private void bindListeners() {
        this.clearButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.keyboardLayout.setKeyboardListener(this);
        this.mEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Appends the tab fragment for a tab type to mFragments. The types video, small, user and
     * topic each map to one lazily created fragment that is reused when the type repeats, so the
     * same instance can be appended twice. A null or unknown type appends a new plain
     * KLMBaseFragment instead.
     */
    final void addFragment(String type) {
        if (type != null) {
            if (type.equals("video")) {
                if (this.videoFragment == null) {
                    this.videoFragment = new SearchVideoFragment();
                    // The video and user tabs are linked back to this fragment through
                    // setParentFragment, while the small and topic tabs use setPageCallback.
                    this.videoFragment.setParentFragment(this);
                }

                this.mFragments.add(this.videoFragment);
                return;
            }

            if (type.equals("small")) {
                if (this.smallVideoFragment == null) {
                    this.smallVideoFragment = new VideoSearchFragment();
                    this.smallVideoFragment.setPageCallback(this);
                }

                this.mFragments.add(this.smallVideoFragment);
                return;
            }

            if (type.equals("user")) {
                if (this.userFragment == null) {
                    this.userFragment = new SearchUserFragment();
                    this.userFragment.setParentFragment(this);
                }

                this.mFragments.add(this.userFragment);
                return;
            }

            if (type.equals("topic")) {
                if (this.topicFragment == null) {
                    this.topicFragment = new TopicSearchFragment();
                    this.topicFragment.setPageCallback(this);
                }

                this.mFragments.add(this.topicFragment);
                return;
            }

            this.mFragments.add(new KLMBaseFragment());
        } else {
            this.mFragments.add(new KLMBaseFragment());
        }

    }

    /**
     * Rejects empty input with a toast, strips newlines and surrounding spaces, then rejects the
     * result again if nothing is left; for example, " \n" passes the first check but becomes ""
     * and is rejected by the second.
     */
    final void search(String word) {
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showToast("搜索内容不能为空");
        } else {
            word = word.replace("\n", "").trim();
            if (TextUtils.isEmpty(word)) {
                com.blankj.utilcode.util.ToastUtils.showShort("搜索内容不能为空");
                return;
            }
            this.searchWord = word;
            // Writes the normalized word back into the box, places the cursor at its end and hides
            // the keyboard.
            this.mEditText.setText(word);
            this.mEditText.setSelection(word.length());
            KeyboardUtils.hideSoftInput(this.mEditText);
            // An existing word is moved to the front instead of being duplicated. A new word first
            // drops the last, oldest entry when there are already ten, so the list stays at ten;
            // for example, ten words plus a new one loses the tenth.
            if (this.historyWords.contains(word)) {
                if (this.historyWords.remove(word)) {
                    if (this.historyWords.size() >= 10) {
                        this.historyWords.remove(this.historyWords.size() - 1);
                    }

                    this.historyWords.add(0, word);
                }
            } else {
                if (this.historyWords.size() >= 10) {
                    this.historyWords.remove(this.historyWords.size() - 1);
                }

                this.historyWords.add(0, word);
            }

            // The history is saved before the tabs are searched, so the new order is stored even
            // if the search itself goes no further.
            this.saveSearchHistory(this.historyWords);
            this.mData.clear();
            this.pageNumber = 1;
            this.showLoading();

            // Only tabs that addFragment has already created receive the word; a type that was
            // never added is skipped.
            if (this.videoFragment != null) {
                this.videoFragment.search(word);
            }

            if (this.smallVideoFragment != null) {
                this.smallVideoFragment.search(word);
            }

            if (this.userFragment != null) {
                this.userFragment.search(word);
            }

            if (this.topicFragment != null) {
                this.topicFragment.search(word);
            }
            this.mErrorView.setGone();
            // The results area is shown here and hidden again by the delete button in onClick.
            this.resultLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds a history row to the container, then sets its margins: 18dp on top for the first row
     * and 12dp for the rest, plus 12dp on the left and right.
     */
    private void addHistoryView(TextView view, int index) {
        this.mContainer.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = index == 0 ? SizeUtils.dp2px(18.0F) : SizeUtils.dp2px(12.0F);
        params.leftMargin = SizeUtils.dp2px(12.0F);
        params.rightMargin = SizeUtils.dp2px(12.0F);
        view.setLayoutParams(params);
    }

    /**
     * Builds both join-point descriptors; the last argument to makeSJP is the source line that the
     * analytics aspect receives.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SearchAllFragment.java", SearchAllFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.dorvatro.klmvideo.ui.fragment.SearchAllFragment", "", "", "",
                "void"), 209);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.SearchAllFragment",
                "android.view.View", "v", "", "void"), 369);
    }

    /**
     * Requests the list of search tabs through the app's shared bean loader;
     * SearchTabsLoadCallback handles the reply.
     */
    private void initData(){
        IBeanLoader tabLoader = KLMApplication.getBeanLoader();
        tabLoader.setCallback(new SearchTabsLoadCallback(this));
        tabLoader.loadHttp(new SearchTabsRequest());

    }

    /**
     * Turns the error view into a loading indicator with the loading image and text; tapping it
     * goes to SearchAllClickListener.
     */
    private void showLoading() {
        this.mErrorView.setImageResource(R.drawable.page_loading);
        this.mErrorView.setText(KLMApplication.getInstance().getText(R.string.loading_data).toString());
        this.mErrorView.startLoading();
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mErrorView.setOnClickListener(new SearchAllClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.search_all_fragment_layout, container, false);
        rootView.setBackgroundResource(R.color.white);
        return rootView;
    }

    /**
     * Stores the words as one comma-joined string under the preference key that loadSearchHistory
     * reads.
     */
    public void saveSearchHistory(List<String> words) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < words.size(); ++i) {
            sb.append(words.get(i));
            if (i != words.size()) {
                sb.append(",");
            }
        }

        SPUtils.getInstance().put("search_fragment_history", sb.toString());
    }

    /**
     * Returns a new mutable list on each call, empty when nothing is stored. A fresh ArrayList is
     * needed because search() and the clear button change it in place, which the fixed-size list
     * from Arrays.asList does not allow. String.split drops trailing empty entries, so a trailing
     * comma yields no empty word.
     */
    public List<String> loadSearchHistory() {
        ArrayList words = new ArrayList<>();
        String temp = SPUtils.getInstance().getString("search_fragment_history", "");
        if (!TextUtils.isEmpty(temp)) {
            words.addAll(Arrays.asList(temp.split(",")));
        }

        return words;
    }

    /**
     * The swipe-back gesture closes the screen the same way the back button does.
     */
    @Override
    protected void prepareSlideAnimation() {
        this.handleBackPress();
    }

    /**
     * Clicks that CommonUtils reports as repeats for this class are ignored; other clicks are
     * dispatched by view id to back, clear history, search or delete.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            try {
                if (!CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
                    switch (v.getId()) {
                        case R.id.search_back_button:
                            this.handleBackPress();
                            break;
                        case R.id.search_fragment_clear_btn:
                            // Clears the history in memory and in preferences, then empties the
                            // rows and hides the title.
                            this.historyWords.clear();
                            this.saveSearchHistory(this.historyWords);
                            this.mContainer.removeAllViews();
                            this.historyTitleLayout.setVisibility(View.GONE);
                            break;
                        case R.id.search_fragment_search_btn:
                            // The search button reads the trimmed text, and search() also strips
                            // newlines itself.
                            String word = this.mEditText.getText().toString().trim();
                            if (TextUtils.isEmpty(word)) {
                                ToastUtils.showToast("搜索内容不能为空");
                            } else {
                                // Searches started from the button clear both flags before calling
                                // search().
                                this.isRecommend = false;
                                this.isManualSearch = false;
                                this.search(word);
                            }
                            break;
                        case R.id.search_delete_btn:
                            // Deleting the text also hides the results area.
                            this.mEditText.setText("");
                            this.resultLayout.setVisibility(View.GONE);
                    }
                }
            } finally {
                // This runs in finally so the click aspect still runs when a branch throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable is rethrown unchanged even though onClick declares no checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean visible, int viewId) {
        if (!visible) {
            View nextFocus = this.getView();
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }
        }

    }

    @Override
    public void onPause() {
        if (this.mEditText != null) {
            this.mEditText.setVisibility(View.INVISIBLE);
            KeyboardUtils.hideSoftInput(this.mEditText);
        } else {
            KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        }

        super.onPause();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.mErrorView = rootView.findViewById(R.id.search_fragment_error_view);
        this.mContainer = rootView.findViewById(R.id.search_fragment_container);
        this.mEditText = rootView.findViewById(R.id.search_fragment_edit_text);
        this.searchButton = rootView.findViewById(R.id.search_fragment_search_btn);
        this.historyTitleLayout = rootView.findViewById(R.id.search_fragment_history_title_layout);
        this.mScrollView = rootView.findViewById(R.id.search_fragment_scroll_view);
        this.hotWordsContainer = rootView.findViewById(R.id.search_fragment_hot_container);
        this.keyboardLayout = rootView.findViewById(R.id.keyboard_layout);
        this.clearButton = rootView.findViewById(R.id.search_fragment_clear_btn);
        View deleteBtn = rootView.findViewById(R.id.search_delete_btn);
        // Keeps three pages on each side of the current one alive, so nearby tabs are not rebuilt
        // when swiping.
        mViewPager = this.rootView.findViewById(R.id.type_fragment_view_pager);
        mViewPager.setOffscreenPageLimit(3);
        magicIndicator = this.rootView.findViewById(R.id.magic_indicator);
        searchButton = this.rootView.findViewById(R.id.search_fragment_search_btn);
        resultLayout = this.rootView.findViewById(R.id.ll_search_result);

        deleteBtn.setOnClickListener(this);
        this.rootView.findViewById(R.id.search_back_button).setOnClickListener(this);
        this.bindListeners();
        this.initHistoryOrHot();
        // Runs even after hot words were shown, so both lists are filled; it also loads
        // historyWords, which search() and the clear button need to be non-null.
        this.showHistory();

        this.initData();

        // 启动后200毫秒弹出键盘
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 自动获取焦点
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                // Focus is requested before the keyboard is shown, so the keyboard opens for the
                // edit text.
                mEditText.requestFocus();
                KeyboardUtils.showSoftInput(mEditText);
            }
        }, 200);

        this.mEditText.addTextChangedListener(new SearchTextWatcher(this, deleteBtn));

        Bundle arguments = getArguments();

        if (arguments != null) {
            // A missing or empty word leaves the screen idle. Otherwise the word takes the same
            // path as a button tap through performClick, so the repeat-click check and trimming in
            // onClick also apply.
            searchWord = arguments.getString(PARAM_SEARCH_WORD, "");
            if (searchWord != null && !searchWord.isEmpty()) {
                mEditText.setText(searchWord, TextView.BufferType.NORMAL);
                searchButton.performClick();
            }
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            try {
                super.onResume();
                if (FragmentStackManager.getInstance().peekTopFragment() instanceof SearchAllFragment) {
                    mEditText.setVisibility(View.VISIBLE);
                }
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void handleBackPress() {
        KLMApplication.getMainActivity().onStateChanged(true);
        if (this.mEditText != null) {
            KeyboardUtils.hideSoftInput(this.mEditText);
        } else {
            KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
        }
        FragmentStackManager.getInstance().removeFragment(this.getFragmentManager(), this, 3);
    }

    @Override
    protected void initImmersionBar() {
        // The immersion bar is built on the main activity with keyboard handling off and KitKat
        // navigation bar tinting off.
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(false)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    // Rethrows the given throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

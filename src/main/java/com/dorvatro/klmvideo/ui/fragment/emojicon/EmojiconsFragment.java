/*
 * Builds the emoji panel. newInstance stores the useSystemDefaults flag, and onAttach reads it and
 * picks the click host. onCreateView inflates the pager and the circle indicator through the
 * analytics closure, which calls inflateView. Grid pages are child fragments whose taps come back
 * through onEmojiconClicked and onDeleteClick, which forward them only while a host is attached.
 * The static input and backspace helpers let a host apply those taps to an EditText.
 */
package com.dorvatro.klmvideo.ui.fragment.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.magicindicator.ext.navigator.ScaleCircleNavigator;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The emoji panel: pages of EmojiconGridFragment (27 emojis and a delete key each) in a pager,
 * with a row of circles under it. A tapped emoji or delete key goes on to the host (the parent
 * fragment, else the activity), which calls input or backspace on its edit text.
 */
public class EmojiconsFragment extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    ViewPager mViewPager;
    private boolean mUseSystemDefault;
    /**
     * Set in onAttach and cleared in onDetach; stays null when neither the parent fragment nor the
     * context implements the listener, and taps are then dropped.
     */
    private EmojiconGridFragment.OnEmojiconClickedListener hostListener;

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onAttach.
        bundle.putBoolean("useSystemDefaults", useSystemDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a nested panel never reports to the activity
        // when its parent implements the listener.
        if (getParentFragment() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            hostListener = (EmojiconGridFragment.OnEmojiconClickedListener) getParentFragment();
        } else if (context instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
            hostListener = (EmojiconGridFragment.OnEmojiconClickedListener) context;
        }
        // Read here, before onCreateView, so inflateView sees the flag; without arguments it stays
        // false.
        if (getArguments() != null) {
            mUseSystemDefault = getArguments().getBoolean("useSystemDefaults");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so taps arriving after detach are not sent to a host that is gone.
        hostListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // the analytics aspect wraps the view inflation
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new EmojiconsCreateViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the advice or the inflation, checked or not, is rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /** Body of onCreateView, run inside the analytics advice through EmojiconsCreateViewClosure. */
    static final View inflateView(EmojiconsFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.emojicons_panel, container, false);
        fragment.mViewPager = (ViewPager) view.findViewById(R.id.emojis_pager);
        // Copied into finals once, so the adapter's page count and the circle count agree for the
        // life of this view.
        final int pageCount = Emojicon.getPageCount();
        final boolean useSystemDefault = fragment.mUseSystemDefault;
        // The child fragment manager makes each grid page a child of this fragment.
        fragment.mViewPager.setAdapter(new FragmentStatePagerAdapter(fragment.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pager positions start at 0 and types at 1: position 0 asks for type 1, and the
                // last position, pageCount - 1, asks for type pageCount.
                return EmojiconGridFragment.newInstanceForType(position + 1, useSystemDefault);
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        });
        MagicIndicator indicator = (MagicIndicator) view.findViewById(R.id.emojis_indicator);
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(view.getContext());
        navigator.setCircleCount(pageCount);
        navigator.setNormalCircleColor(0xFFCCCCCC);
        navigator.setSelectedCircleColor(0xFF888888);
        navigator.setCircleClickListener(new CircleNavListener(fragment));
        indicator.setNavigator(navigator);
        // Ties page scrolls and selection to the indicator so the selected circle follows the
        // pager.
        ViewPagerHelper.bind(indicator, fragment.mViewPager);
        return view;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (hostListener != null) hostListener.onEmojiconClicked(emojicon);
    }

    @Override
    public void onDeleteClick() {
        if (hostListener != null) hostListener.onDeleteClick();
    }

    /** Puts the emoji's text in place of the selection (at the cursor when nothing is selected). */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) return;
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        // A negative start means the field has no cursor, so the emoji is added at the end.
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            // Selection ends can come in either order; with start 5 and end 2 the range 2 to 5 is
            // replaced by the whole emoji string.
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /** Deletes the character (a whole emoji) before the cursor, as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        if (editText == null) return;
        // Only a key-down for the delete key is sent, with no matching key-up.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    /**
     * Describes the execution of onCreateView; built once in the static block and reused for every
     * join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("EmojiconsFragment.java", EmojiconsFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.dorvatro.klmvideo.ui.fragment.emojicon.EmojiconsFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 70);
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; it never
     * returns, so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

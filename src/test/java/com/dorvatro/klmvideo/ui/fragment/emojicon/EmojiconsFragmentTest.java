package com.dorvatro.klmvideo.ui.fragment.emojicon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.widget.emojicon.EmojiconEditText;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J14, the emoji panel: a comment page adds EmojiconsFragment into its own child fragments; a tap
 * on an emoji cell puts that emoji into the page's EmojiconEditText, a tap on the last cell deletes
 * the emoji before the cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiconsFragmentTest {

    /** A comment page as the app's are: it routes the panel's taps to its edit text. */
    public static class CommentPage extends Fragment implements EmojiconGridFragment.OnEmojiconClickedListener {
        EmojiconEditText editText;
        final int panelId = View.generateViewId();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            editText = new EmojiconEditText(inflater.getContext());
            root.addView(editText);
            LinearLayout panel = new LinearLayout(inflater.getContext());
            panel.setId(panelId);
            root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
            return root;
        }

        @Override
        public void onEmojiconClicked(Emojicon emojicon) {
            EmojiconsFragment.input(editText, emojicon);
        }

        @Override
        public void onDeleteClick() {
            EmojiconsFragment.backspace(editText);
        }
    }

    @Test
    public void tappingEmojisAndDeleteEditsTheCommentInput() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CommentPage page = new CommentPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getChildFragmentManager().beginTransaction()
                .add(page.panelId, EmojiconsFragment.newInstance(false)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.Emoji_GridView);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("\uD83D\uDE00\uD83D\uDE01", page.editText.getText().toString());

        grid.performItemClick(null, Emojicon.PAGE_SIZE, Emojicon.PAGE_SIZE);
        assertEquals("\uD83D\uDE00", page.editText.getText().toString());
    }
}

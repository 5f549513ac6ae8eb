/*
 * Supplies a grid with the cells of one emoji page: Emojicon.PAGE_SIZE emoji slots followed by one
 * delete cell. The page's array may be shorter than the page or null; slots past its end are blank
 * and disabled. Emoji cells are TextViews and the delete cell an ImageView, kept apart by two view
 * types so recycled views keep their kind.
 */
package com.dorvatro.klmvideo.widget.emojicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.widget.emojicon.emoji.Emojicon;

/**
 * Cells of one emoji panel page: the page's emojis, then the delete key in the last cell
 * (position Emojicon.PAGE_SIZE, which EmojiconGridFragment treats as delete).
 */
public class EmojiconAdapter extends BaseAdapter {

    private final Context context;
    private final Emojicon[] emojicons;
    private final boolean useSystemDefault;

    public EmojiconAdapter(Context context, Emojicon[] emojicons, boolean useSystemDefault) {
        this.context = context;
        // A null array counts as empty, so every slot is blank.
        this.emojicons = emojicons == null ? new Emojicon[0] : emojicons;
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public int getCount() {
        // Fixed count whatever the array holds: PAGE_SIZE slots plus the delete cell.
        return Emojicon.PAGE_SIZE + 1;
    }

    @Override
    public Object getItem(int position) {
        // null for positions past the array's end.
        return position < emojicons.length ? emojicons[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for the delete cell and 0 for emoji slots, so the grid recycles each kind only
        // into its own cells; getView's instanceof checks still guard.
        return position == Emojicon.PAGE_SIZE ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The delete cell is always clickable, blank slots never.
        return position == Emojicon.PAGE_SIZE || position < emojicons.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 40 dp in pixels, recomputed on each call from the current display metrics.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        if (position == Emojicon.PAGE_SIZE) {
            ImageView delete = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            delete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            delete.setImageResource(R.drawable.emojicon_delete);
            delete.setMinimumHeight(cellHeight);
            return delete;
        }
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(cellHeight);
        // With system defaults the emoji follows the system text size; otherwise the panel size.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, useSystemDefault ? 16 : 26);
        // Blank text past the array's end, so a recycled cell does not keep an old emoji.
        cell.setText(position < emojicons.length ? emojicons[position].getEmoji() : "");
        return cell;
    }
}

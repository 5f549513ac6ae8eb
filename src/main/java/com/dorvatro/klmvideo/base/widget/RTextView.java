/*
 * Shows a TextView with one drawable beside its text, placed and sized from XML attributes or from
 * later calls. The constructor reads size, side and source from the styled attributes, then hands
 * the drawable to setIconDrawable. That method sizes the drawable and puts it on exactly one
 * compound slot. Size and side must be set before the drawable arrives, because setIconDrawable
 * reads them when it applies bounds and picks the slot.
 */
package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;

/**
 * TextView with an icon beside its text (a like count with its heart, a media mark). The icon is
 * drawn at iconWidth x iconHeight (its own size when those are 0) on the side iconDirection names.
 */
public class RTextView extends TextView {

    /**
     * Values expected in the icon_direction attribute; any other value matches no slot, so the
     * icon is not shown.
     */
    public static final int ICON_DIR_LEFT = 1, ICON_DIR_TOP = 2, ICON_DIR_RIGHT = 3, ICON_DIR_BOTTOM = 4;

    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    /**
     * Left is used when no attributes are given or icon_direction is absent.
     */
    private int iconDirection = ICON_DIR_LEFT;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
            iconWidth = a.getDimensionPixelSize(R.styleable.RTextView_icon_width, 0);
            iconHeight = a.getDimensionPixelSize(R.styleable.RTextView_icon_height, 0);
            iconDirection = a.getInt(R.styleable.RTextView_icon_direction, ICON_DIR_LEFT);
            Drawable src = a.getDrawable(R.styleable.RTextView_icon_src);
            // Recycled before setIconDrawable runs; by then every value needed has been copied
            // into fields.
            a.recycle();
            if (src != null) setIconDrawable(src);
        }
    }

    public void setIconDrawable(Drawable drawable) {
        icon = drawable;
        if (icon != null) {
            // A width of 0 means "use the drawable's own size". Example: iconWidth 0 with a 48 px
            // drawable gives w = 48, while iconHeight 24 gives h = 24.
            int w = iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth();
            int h = iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight();
            // Android reports -1 as the intrinsic size of drawables that have none; clamping turns
            // that into 0. Bounds must be set here because setCompoundDrawables draws with the
            // bounds it is given.
            icon.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        // Only the slot matching iconDirection gets the drawable and the other three are cleared.
        // A null drawable clears all four.
        setCompoundDrawables(iconDirection == ICON_DIR_LEFT ? icon : null,
                iconDirection == ICON_DIR_TOP ? icon : null,
                iconDirection == ICON_DIR_RIGHT ? icon : null,
                iconDirection == ICON_DIR_BOTTOM ? icon : null);
    }

    public void setIcon(Drawable drawable) {
        setIconDrawable(drawable);
    }
}

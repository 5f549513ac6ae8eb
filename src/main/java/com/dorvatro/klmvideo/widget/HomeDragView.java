/*
 * Builds a white, vertical container that inflates its own layout, sets the drag-sort grid inside
 * it to five columns, and swallows every touch so nothing beneath it reacts. Callers hand it an
 * adapter, which goes straight to the grid, and may register a drag listener.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.ui.adapter.ItemRenderer;

public class HomeDragView extends LinearLayout {

    private View rootView;
    private DragSortGridView sortGridView;
    private View sortLayout;
    private DragListener dragListener;


    public HomeDragView(Context context) {
        this(context, null);
    }

    public HomeDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Inflating with this as the parent attaches the layout's children here, so the returned
        // view is this container and the lookups below search its children.
        rootView = View.inflate(getContext(), R.layout.home_drag_view, this);
        sortGridView = (DragSortGridView) rootView.findViewById(R.id.home_fragment_sort_grid_view);
        sortGridView.setDragModel(1);
        sortGridView.setNumColumns(5);

        sortLayout = rootView.findViewById(R.id.home_fragment_sort_layout);
    }


    // Consume all touches so they don't reach views underneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * The grid field is set in every constructor, so this can be called any time after
     * construction.
     */
    public void setAdapter(ItemRenderer adapter) {
        sortGridView.setAdapter(adapter);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        public void onDragComplete();

    }
}

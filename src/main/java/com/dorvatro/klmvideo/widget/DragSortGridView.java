/*
 * Lets the user reorder a grid by dragging: setAdapter wraps the renderer in an adapter that reads
 * items through an order list of renderer indexes, the long-click listener picks up a cell when
 * the drag model is DRAG_BY_LONG_CLICK, and onTouchEvent moves that cell with the finger and, on
 * release, moves its index inside order and refreshes the adapter. Only the order list is
 * rearranged here; the renderer's items are addressed by index and not moved.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dorvatro.klmvideo.ui.adapter.ItemRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of an ItemRenderer's items whose order can be changed by dragging: with drag model 1 a
 * long press picks an item up, it follows the finger, and on release it is put at the cell it was
 * dropped on (the others move up or down one place).
 */
public class DragSortGridView extends GridView {

    /** Long press, then drag. */
    public static final int DRAG_BY_LONG_CLICK = 1;

    private int dragModel;
    private ItemRenderer renderer;
    /**
     * Maps each grid position to the renderer index shown there; each setAdapter call rebuilds it.
     */
    private final List<Integer> order = new ArrayList<>();
    /**
     * Position picked up by the last long press, or INVALID_POSITION when no drag is running;
     * dragView is non-null exactly while a drag is active.
     */
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX, downY;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed, so with any other model no
                // drag starts.
                if (dragModel != DRAG_BY_LONG_CLICK) return false;
                dragPosition = position;
                dragView = view;
                view.setAlpha(0.7F);
                return true;
            }
        });
    }

    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    public void setAdapter(final ItemRenderer itemRenderer) {
        renderer = itemRenderer;
        order.clear();
        // Starts as the identity order: with three items, positions 0, 1, 2 show items 0, 1, 2.
        for (int i = 0; i < itemRenderer.getItemCount(); i++) order.add(i);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return order.size();
            }

            @Override
            public Object getItem(int position) {
                return order.get(position);
            }

            @Override
            public long getItemId(int position) {
                return order.get(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are rebound to the renderer index stored at this position; every
                // cell is created with view type 0.
                View view = convertView != null ? convertView : renderer.createView(parent.getContext(), 0);
                renderer.bindItem(view, order.get(position));
                return view;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin of the translation, so the picked-up cell moves by
                // the finger's offset since touch-down rather than jumping to the finger.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null) {
                    dragView.setTranslationX(ev.getX() - downX);
                    dragView.setTranslationY(ev.getY() - downY);
                    // Consuming the move keeps the GridView from scrolling while a cell is
                    // dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragView != null) {
                    // Cell under the release point, or INVALID_POSITION when the finger is between
                    // cells or outside; the cell's own translation is reset right after.
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    dragView.setTranslationX(0);
                    dragView.setTranslationY(0);
                    dragView.setAlpha(1F);
                    if (target != INVALID_POSITION && target != dragPosition) {
                        // Remove, then insert at the target: dragging position 1 onto 3 with order
                        // 0,1,2,3,4 gives 0,2,3,1,4, so the items in between shift one place
                        // toward the start.
                        order.add(target, order.remove(dragPosition));
                        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    dragView = null;
                    dragPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

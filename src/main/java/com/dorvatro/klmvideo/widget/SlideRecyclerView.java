/*
 * Recycler view that turns each fling into a one-item step: instead of a free fling it
 * smooth-scrolls to the first visible item or the one after it, and reports that index to an
 * OnSlideListener. Only velocityX picks the direction, and the layout manager must be a
 * LinearLayoutManager for the casts to succeed.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SlideRecyclerView extends RecyclerView{

    private int velocityX;
    private OnSlideListener slideListener;

    @Override
    public boolean fling(final int velocityX , final  int velocityY) {
        if (getLayoutManager() == null) {
            return false;
        }
        if (isLayoutFrozen()) {
            return false;
        }
        boolean canScrollHorizontal=getLayoutManager().canScrollHorizontally();
        boolean canScrollVertical=getLayoutManager().canScrollVertically();
        if (!dispatchNestedPreFling(velocityX, velocityY)) {
            final boolean canScroll = canScrollHorizontal || canScrollVertical;
            dispatchNestedFling(velocityX, velocityY, canScroll);
            if (canScroll) {
                // Stored only on this branch; getVelocityX returns the last value stored here.
                this.velocityX = velocityX;
                int target;
                if(velocityX>0){
                    if(slideListener!=null){
                        // The listener hears the index before the smooth scroll starts.
                        slideListener.onSlide(((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition()+1);
                    }
                    target=((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                }else{
                    if(slideListener!=null){
                    slideListener.onSlide(((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition());
                    }
                    target=((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition();
                }
                smoothScrollToPosition(target);
                // True tells the caller that the fling was handled here.
                return true;
            }

           int target;
            if(velocityX>0){
                if(slideListener!=null){
                slideListener.onSlide(((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition());
               }
                target=((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition();
            }else{
                if(slideListener!=null){
                slideListener.onSlide(((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition()+1);
               }
                target=((LinearLayoutManager)this.getLayoutManager()).findFirstVisibleItemPosition() + 1;
            }
            smoothScrollToPosition(target);
        }

        return false;
    }


    public int getVelocityX() {
        return velocityX;
    }

    public void setVelocityX(int velocityX) {
        this.velocityX = velocityX;
    }

    public SlideRecyclerView(Context context) {
        super(context);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface OnSlideListener{
        void onSlide(int index);
    }

}

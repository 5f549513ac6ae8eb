/*
 * Repeating task that advances the hot banner gallery by one screen width and moves the indicator
 * dot, then reschedules itself 4000 ms later.
 */
package com.dorvatro.klmvideo.viewholder;

import android.os.Build;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.dorvatro.klmvideo.ui.fragment.HomeFragment;

class HotGalleryAutoScroll implements Runnable {

    final HotGalleryViewHolder holder;

    HotGalleryAutoScroll(HotGalleryViewHolder galleryViewHolder) {
        holder = galleryViewHolder;
    }

    @Override
    public void run() {
        // Removing pending copies first leaves only the re-post at the end queued, so the loop
        // does not multiply.
        holder.mRecyclerView.removeCallbacks(holder.scrollTask);
        // Scrolls only when MainActivity.currentPage is 0 and HomeFragment.currentPosition is 2;
        // otherwise it just reschedules, so the loop keeps running while those conditions are
        // false.
        if (MainActivity.currentPage == 0 && HomeFragment.currentPosition==2) {
            holder.mSelection ++;
            Logger.debug("byron","android.os.Build.BRAND = " + Build.BRAND + "; android.os.Build.MODEL = " + Build.MODEL);
            holder.mRecyclerView.smoothScrollBy(KLMApplication.screenWidth, 0);
            if (holder.mData != null && holder.mData.size() > 0) {
                // The modulo maps the ever-growing selection to a dot: selection 30001 with 3
                // banners selects dot 1.
                holder.pointsLayout.setSelection(holder.mSelection % holder.mSize);
            }
        }

        holder.mRecyclerView.postDelayed(this, 4000);
    }
}

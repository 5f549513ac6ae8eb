/*
 * Receives ad load results for one AdItemViewHolder, writes them into the holder's item and views,
 * and then reports to the holder's click listener with the row's current position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.listener.ThirdPartyAdListener;
import com.qq.e.ads.nativ.NativeExpressADView;

class AdViewListener implements ThirdPartyAdListener {
    final AdItemViewHolder holder;

    AdViewListener(AdItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(View view) {
        // Caching the view on the item lets a later bind of the same item show it without loading
        // again.
        holder.item.adView = view;
        // Express ad views are shown without the holder's ad bar; any other view shows the bar.
        holder.adBar.setVisibility(view instanceof NativeExpressADView ? View.GONE : View.VISIBLE);
        holder.mItem.setVisibility(View.VISIBLE);
        Logger.info("andke", "got ad at position: " + holder.getLayoutPosition());
        holder.clickListener.onRecyclerViewClick(holder.adContainer, holder.rootView, holder.getLayoutPosition());
    }

    @Override
    public void onFail() {
        holder.item.adView = null;
        // A null second argument reports failure, where success passes rootView.
        holder.clickListener.onRecyclerViewClick(holder.adContainer, null, holder.getLayoutPosition());
        // The container is cleared 2000 ms later by AdClearRunnable.
        holder.rootView.postDelayed(new AdClearRunnable(this), 2000);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }
}

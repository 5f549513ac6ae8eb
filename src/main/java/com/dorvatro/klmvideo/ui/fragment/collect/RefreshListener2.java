/*
 * Pull-to-refresh handler for MyCollectFragment2: it resets paging to page 1 and sets
 * lastCollectId back to 0 before calling initData.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class RefreshListener2 extends SimpleRefreshListener {

    final MyCollectFragment2 fragment;

    RefreshListener2(MyCollectFragment2 fragment){
        this.fragment=fragment;
    }


    @Override
    public void onRefresh() {
        fragment.page=1;
        fragment.lastCollectId=0L;
        fragment.initData();
    }
}

/*
 * Static helpers that edit an adapter item list in place, putting a RefreshItemType marker at the
 * head and a LoadingItemType marker at the tail. Each add checks the boundary element first, so
 * repeated calls do not stack markers. Each remove drops at most one marker.
 */
package com.dorvatro.klmvideo.item;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

import java.util.List;

import com.dorvatro.klmvideo.base.adapter.AdapterItem;
import com.dorvatro.klmvideo.base.endlessrecyclerview.LoadingItemType;
import com.dorvatro.klmvideo.base.endlessrecyclerview.RefreshItemType;

public class EndlessListHelper {
    /**
     * 移除已经添加的头部刷新item
     */
    public static void removeHeadItem(List<AdapterItem> items) {
        // Scans from the front and removes only the first RefreshItemType found, wherever it sits;
        // for example, [Refresh, A, B] becomes [A, B]. The break stops the loop before it reads
        // indexes shifted by the removal.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof RefreshItemType) {
                CommonUtils.SafeList.removeItemSafe(items, i);
                break;
            }
        }
    }

    /**
     * 移除已经添加的尾部加载item
     */
    public static void removeFootItem(List<AdapterItem> items) {
        // Only the last element is checked; for example, [A, B, Loading] becomes [A, B], while [A,
        // Loading, B] is left unchanged. For an empty list the index passed is -1.
        if (CommonUtils.SafeList.getItemSafe(items, items.size() - 1) instanceof LoadingItemType) {
            CommonUtils.SafeList.removeItemSafe(items, items.size() - 1);
        }
    }

    /**
     * 添加一个刷新item到集合头部
     */
    public static void addHeadItem(List<AdapterItem> items) {
        // Only index 0 is checked, so a refresh marker sitting further down does not stop a second
        // one from being inserted.
        if (CommonUtils.SafeList.getItemSafe(items, 0) instanceof RefreshItemType) {
            return;
        }
        items.add(0, new RefreshItemType());
    }

    /**
     * 添加一个加载item到集合尾部
     */
    public static void addFootItem(List<AdapterItem> items) {
        // Only the last position is tested, so calling this twice on [A] still yields [A,
        // Loading].
        if (CommonUtils.SafeList.getItemSafe(items, items.size() - 1) instanceof LoadingItemType) {
            return;
        }
        items.add(new LoadingItemType());
    }
}

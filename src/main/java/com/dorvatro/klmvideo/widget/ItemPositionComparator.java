/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position; equal positions compare as 0.
 */
package com.dorvatro.klmvideo.widget;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<VerticalViewPager.ItemInfo> {
    ItemPositionComparator() {
    }

    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}

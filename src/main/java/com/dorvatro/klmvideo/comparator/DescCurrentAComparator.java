/*
 * Orders VideoDetail objects by getCurrent, descending, by swapping compareTo's operands; for
 * example, currents 1 and 3 sort as 3, 1.
 */
package com.dorvatro.klmvideo.comparator;

import com.dorvatro.klmvideo.entity.VideoDetail;

import java.util.Comparator;

final class DescCurrentAComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        VideoDetail first = (VideoDetail) o1;
        VideoDetail second = (VideoDetail) o2;
        return second.getCurrent().compareTo(first.getCurrent());
    }
}

/*
 * Orders VideoDetail2 objects by getCurrent, descending, by reversing compareTo's operands; for
 * example, currents 2 and 5 sort as 5, 2.
 */
package com.dorvatro.klmvideo.comparator;

import com.dorvatro.klmvideo.entity.VideoDetail2;

import java.util.Comparator;

final class DescCurrentBComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        VideoDetail2 first = (VideoDetail2) o1;
        VideoDetail2 second = (VideoDetail2) o2;
        return second.getCurrent().compareTo(first.getCurrent());
    }
}

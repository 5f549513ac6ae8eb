package com.dorvatro.klmvideo.comparator;

import com.dorvatro.klmvideo.entity.VideoDetail;

import java.util.Comparator;

final class DescCurrentAComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        VideoDetail s1 = (VideoDetail) o1;
        VideoDetail s2 = (VideoDetail) o2;
        // The arguments are swapped for descending order, so currents 1, 3, 2 sort as 3, 2, 1.
        return s2.getCurrent().compareTo(s1.getCurrent());
    }
}

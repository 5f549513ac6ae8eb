/*
 * Maps each GashTYpe constant's ordinal to a case number, 1 for VERTICAL and 2 for HORIZONTAL.
 */
package com.dorvatro.klmvideo.widget;

class AutoWrapTabViewSwitchMap {
    static final int[] TYPE_CASES = new int[AutoWrapTabView.GashTYpe.values().length];

    static {
        // A NoSuchFieldError is swallowed, which leaves that slot at 0.
        try {
            TYPE_CASES[AutoWrapTabView.GashTYpe.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TYPE_CASES[AutoWrapTabView.GashTYpe.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

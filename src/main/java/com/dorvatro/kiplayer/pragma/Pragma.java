/*
 * Holds one public compile-time flag, ENABLE_ERROR, fixed at true.
 */
package com.dorvatro.kiplayer.pragma;

public class Pragma {
    public static final boolean ENABLE_ERROR = true;
}

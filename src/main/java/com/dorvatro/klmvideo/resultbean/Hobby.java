/*
 * Holder for a single hobby name.
 */
package com.dorvatro.klmvideo.resultbean;

public class Hobby {
    public String name;
}

/*
 * Plain record of a type code and a reason string, with no logic.
 */
package com.dorvatro.klmvideo.resultbean;

public class NevagationFeedBackBean{

    public int type;
    public String reason;
}

/*
 * Plain data item with an id, a cover and list-position tracking fields.
 */
package com.dorvatro.klmvideo.resultbean;

public class MillionWinner {

    public String itemId;
    public String cover;
    public boolean isShowTopDividerLine;
    public int eventPageNo;
    public int eventIndex;

}

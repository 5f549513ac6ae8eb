/*
 * Plain holder of four User slots, with no base class and no logic.
 */
package com.dorvatro.klmvideo.resultbean;

public class AttentionRecommendHolderBean {

    public User data1;
    public User data2;
    public User data3;
    public User data4;
}

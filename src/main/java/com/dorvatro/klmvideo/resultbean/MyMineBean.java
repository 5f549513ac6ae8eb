/*
 * A row record built in code through its four-argument constructor. It holds index, an int icon, a
 * name and a message count.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

public class MyMineBean extends BaseResponse{
    public int index;
    public int icon;
    public String name;
    public int msgNum;

    /**
     * Declaring this constructor removes the default no-argument one, so every creation must pass
     * all four values.
     */
    public MyMineBean(int index, int icon, String name,int msgNum) {
        this.index = index;
        this.icon = icon;
        this.name = name;
        this.msgNum = msgNum;
    }
}

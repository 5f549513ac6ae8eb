/*
 * Serializable holder for a highlight title and nickname; the fixed serialVersionUID lets saved
 * instances load as long as that value is unchanged.
 */
package com.dorvatro.klmvideo.resultbean;

import java.io.Serializable;

public class HighLight implements Serializable{

    private static final long serialVersionUID = 369285298572943L;

    //hlTitle: 高光视频标题
    //hlNickName: 拍摄人昵称
    public String hlTitle;
    public String hlNickName;
}

/*
 * Serializable profile of one user as sent by the server, mixed with display flags that screens
 * set, such as follow, fans, block and author-bar state. Two methods turn raw ints into booleans:
 * isVerify() is true for any positive verify, and isNearBy() only when isNearBy equals 1.
 * recommendUsers nests further User objects, which serialization writes along with this one.
 */
package com.dorvatro.klmvideo.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息结果
 */
public class User implements Serializable {

    private static final long serialVersionUID = 369285298572943L;

    public String fn = "";

    public String birthday;

    public String createTime;

    public String description;

    public String id;

    public String modifyTime;

    public String nickName;

    public String photo;

    public String status;

    public String ln;

    public String city;

    public String sex;

    public boolean isNewUser;

    public boolean isFollow;

    public boolean isAuthor;//是否是个人中心作者条

    /**
     * Defaults to true; Video's name and id setters, getUserName and getUserPhoto skip the user
     * while it is false.
     */
    public boolean isShowUser = true;//是否显示用户名

    public int isNearBy;//附近标签标识，1为附近

    public int credit;//人气

    public boolean isFans;//是否是粉丝

    public boolean exact;//是否匹配搜索词

    public boolean isBlock;//是否被拉黑

    public HighLight highlight ;
    public int eventPageNo;
    public int eventIndex;
    public int vn;

    public String searchSid;

    public String videoCount;
    public int followCount;
    public String shareUrl;
    public String shareTitle;
    public boolean isShowRecommend;
    public boolean couldShowFollow;
    public boolean isVerify() {
        return verify > 0;
    }

    public int verify;//认证标识

    public String authorUrl;//认证跳转地址

    public String role;

    public boolean follow;

    public List<User> recommendUsers;

    public boolean isNearBy() {
        return isNearBy == 1;
    }

}

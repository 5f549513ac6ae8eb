/*
 * Basic profile response; unlike User, birthday here is a long and city, province and sex are
 * ints, so copying between the two needs conversion.
 */
package com.dorvatro.klmvideo.resultbean;

import com.dorvatro.klmvideo.base.BaseResponse;

/**
 * 获取用户基本信息
 */
public class UserInfoResultBean extends BaseResponse {

    public UserInfo data;
    public class UserInfo{
        public String id;
        public String nickName;
        public String photo;
        public String description;
        public long birthday;
        public int city;
        public int province;
        public int sex;
    }

}

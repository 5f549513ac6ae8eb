/*
 * Static facade over the Tencent IM SDK for login, logout, profile updates and group operations.
 * Each method builds the SDK request and wraps the caller's callback in a package-private callback
 * class. That class logs the outcome, updates shared TUIKit state where relevant and forwards the
 * result. Some results chain back into this class: a successful join calls loadGroupList and
 * updateSelfNameCard, and getGroupMembers continues through loadMemberProfiles before the caller
 * is answered. These methods keep no state of their own and return before the SDK responds.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.uikit.TUIKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimManager {

    /**
     * Sets the current account's name card in the given group to its nickname. It takes no caller
     * callback, and the result goes only to GroupCardCallBack.
     */
    public static void updateSelfNameCard(String groupId) {
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, AccountManager.getUserId());
        param.setNameCard(AccountManager.getUserNickName());
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new GroupCardCallBack());
    }

    /**
     * Sends nickname, gender, photo and user id to the IM profile. TUIKit's local copy is then set
     * with photo and id right after the request is sent, without waiting for the SDK's answer.
     */
    public static void updateUserProfile() {
        //资料字符串参数设置
        HashMap<String, Object> profileParam = new HashMap<>();
        profileParam.put("Tag_Profile_IM_Nick", AccountManager.getUserNickName());                 //设置昵称
        profileParam.put("Tag_Profile_IM_Gender", AccountManager.getUserSex());                             //设置性别
        profileParam.put("Tag_Profile_IM_Image", AccountManager.getUserPhoto());       //加载自己的头像
        profileParam.put("Tag_Profile_IM_SelfSignature", AccountManager.getUserId());   //将当前账号写入个人签名
        TIMFriendshipManager.getInstance().modifySelfProfile(profileParam, new ModifyProfileCallBack());

        TUIKit.setUserProfile(AccountManager.getUserPhoto(),AccountManager.getUserId());
    }

    /**
     * The callback may be null, as JoinGroupCallBack passes it. The refreshed data ends up in
     * TUIKit.tribes and tribeIcons; the callback only signals completion.
     */
    public static void loadGroupList(final TIMCallBack callback) {
        GroupListCallBack groupListCallBack = new GroupListCallBack(callback);
        TIMGroupManagerExt.getInstance().getGroupList(groupListCallBack);
    }

    public static void quitGroup(String groupId, TIMCallBack callback) {
        TIMGroupManager.getInstance().quitGroup(groupId, new QuitGroupCallBack(callback, groupId));
    }

    /**
     * The SDK lookup takes a list of ids, so the single id is wrapped in a one-element list, and
     * GroupDetailCallBack unwraps the first result.
     */
    public static void getGroupDetailInfo(String groupId, TIMValueCallBack<TIMGroupDetailInfo> callBack) {
        List<String> ids = new ArrayList<>(1);
        ids.add(0, groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(ids, new GroupDetailCallBack(callBack));
    }


    public static void setMemberRole(String groupId, String identifier, int roleType, TIMCallBack callback) {
        // Only role codes 300 and 200 pass. Any other value is logged, and the method returns
        // without calling the SDK or the callback.
        if (roleType != 300 && roleType != 200) {
            Logger.e("andke_tim", "not a valid role type");
            return;
        }
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        param.setRoleType(roleType);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new SetRoleCallBack(callback));
    }

    public static void joinGroup(String groupId, String reason, TIMCallBack callBack) {

        // The callback is wrapped together with the group id so the success handler can record the
        // group and set the name card in it.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, reason, new JoinGroupCallBack(callBack, groupId));
    }

    public static void deleteGroupMembers(String groupId, List<String> identifiers,
                                          TIMCallBack callback) {
        TIMGroupManagerExt.DeleteMemberParam param = new TIMGroupManagerExt.DeleteMemberParam(groupId, identifiers);
        param.setReason("I'm sorry...");
        TIMGroupManagerExt.getInstance().deleteGroupMember(param, new DeleteGroupMemberCallBack(callback));
    }

    public static void getGroupMembersInfo(String groupId, List<String> identifiers,
                                           TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupId, identifiers, new GroupMembersInfoCallBack(callback));
    }

    public static void loadMemberProfiles(final List<TIMGroupMemberInfo> groupMembers, final TIMValueCallBack<List<TIMGroupMemberProfile>> callback) {
        List<String> users = new ArrayList<>();
        for (TIMGroupMemberInfo info : groupMembers) {
            users.add(info.getUser());
        }
        // Profiles are requested for every member id in list order. The member list itself goes to
        // MemberProfileCallBack so that name cards and roles can be merged with the profiles.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new MemberProfileCallBack(callback, groupMembers));
    }

    /**
     * The caller gets merged TIMGroupMemberProfile objects without the current user, not the raw
     * member infos, after two SDK round trips.
     */
    public static void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberProfile>> callback) {
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new GroupMembersCallBack(callback));
    }

    public static void login(String identifier, String userSig) {
        // The login result is handled only by TimLoginCallBack; this method takes no caller
        // callback.
        TIMManager.getInstance().login(identifier, userSig, new TimLoginCallBack());
    }


    public static void logout(final TIMCallBack callBack) {

        TIMManager.getInstance().logout(new LogoutCallBack(callBack));
    }

}

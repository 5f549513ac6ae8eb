/*
 * Second stage of TimManager.getGroupMembers. It receives user profiles for the member ids
 * collected by loadMemberProfiles and merges each profile with its matching TIMGroupMemberInfo
 * into a TIMGroupMemberProfile carrying user id, face URL, name card and role. The current account
 * is skipped, so the callback gets other members only. Errors are logged and forwarded, and the
 * callback may be null.
 */
package com.dorvatro.klmvideo.manager;

import android.text.TextUtils;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

 final class MemberProfileCallBack implements TIMValueCallBack<List<TIMUserProfile>> {
    final TIMValueCallBack callback;
    /**
     * Holds the raw TIMGroupMemberInfo list from the member query; it is cast back to that type
     * when profiles are matched against it.
     */
    final List groupMembers;

    MemberProfileCallBack(TIMValueCallBack callBack, List groupMembers) {
        callback = callBack;
        this.groupMembers = groupMembers;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "getUsersProfile failed, code:" + code + ", msg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
        Logger.i("andke_tim", "getUsersProfile succ, size : " + timUserProfiles.size());
        List<TIMGroupMemberProfile> profiles = new ArrayList<>();
        // Each profile is matched by a linear search over the members, and a profile with no
        // matching member is dropped. For example, with profiles for a, b and the current user and
        // members a, b and c, the result holds a and b: the user is skipped and c has no profile.
        for (TIMUserProfile profile : timUserProfiles) {
            if (profile.getIdentifier().equals(AccountManager.getUserId())) {
                continue;
            }
            TIMGroupMemberProfile memberProfile = new TIMGroupMemberProfile();
            memberProfile.setUserId(profile.getIdentifier());
            memberProfile.setFaceUrl(profile.getFaceUrl());
            for (TIMGroupMemberInfo info : (List<TIMGroupMemberInfo>) groupMembers) {
                if (info.getUser().equals(profile.getIdentifier())) {
                    memberProfile.setNameCard(info.getNameCard());
                    // When the member has no group name card, the user's nickname is used in its
                    // place.
                    if (TextUtils.isEmpty(memberProfile.getNameCard()))
                        memberProfile.setNameCard(profile.getNickName());
                    memberProfile.setRole(info.getRole());
                    profiles.add(memberProfile);
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(profiles);
        }
    }
}

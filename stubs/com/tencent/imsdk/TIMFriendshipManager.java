// Stand-in for the Tencent IM SDK's TIMFriendshipManager (com.tencent.imsdk), which no registry serves.
// IM service: keeps the self profile it is given and hands profiles back by id.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Keys as in the SDK: Tag_Profile_IM_Nick and Tag_Profile_IM_Image set nickname and face URL. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        synchronized (this) {
            TIMUserProfile own = profileOf(self);
            Object nick = profile.get("Tag_Profile_IM_Nick");
            if (nick != null) {
                own.setNickName(String.valueOf(nick));
            }
            Object image = profile.get("Tag_Profile_IM_Image");
            if (image != null) {
                own.setFaceUrl(String.valueOf(image));
            }
        }
        callBack.onSuccess();
    }

    public void getUsersProfile(List<String> users, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> list = new ArrayList<>();
        synchronized (this) {
            for (String user : users) {
                list.add(profileOf(user));
            }
        }
        callBack.onSuccess(list);
    }

    /** The nickname the user's app gave (Tag_Profile_IM_Nick), "" when none. */
    public synchronized String nickNameOf(String user) {
        TIMUserProfile profile = profiles.get(user);
        return profile == null ? "" : profile.getNickName();
    }

    private TIMUserProfile profileOf(String user) {
        TIMUserProfile profile = profiles.get(user);
        if (profile == null) {
            profile = new TIMUserProfile(user);
            profiles.put(user, profile);
        }
        return profile;
    }
}

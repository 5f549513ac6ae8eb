// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves.
// Sign-in and share service: the stand-in acts as the platform's client. showUser signs in the account it is given (or the one already signed in, or a new local account for this platform) and reports it to the listener; share reports the platform and the parameters it was given.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;

    private PlatformActionListener listener;
    private boolean sso = true;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }
    }

    public abstract String getName();

    /** One account record per platform name, shared by every object of that platform. */
    public PlatformDb getDb() {
        return ShareSDK.dbOf(getName());
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    /** The stand-in is its own client, so the client counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return getDb().getToken() != null;
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void removeAccount() {
        getDb().removeAccount();
    }

    public void removeAccount(boolean removeCookie) {
        getDb().removeAccount();
    }

    public void showUser(String account) {
        if (account != null) {
            getDb().put("userID", account);
        } else if (getDb().getUserId() == null) {
            getDb().put("userID", getName() + "-" + UUID.randomUUID());
        }
        if (getDb().getToken() == null) {
            getDb().put("token", UUID.randomUUID().toString());
        }
        if (getDb().get("unionid") == null) {
            getDb().put("unionid", getDb().getUserId());
        }
        if (listener != null) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("userID", getDb().getUserId());
            user.put("platform", getName());
            // As the real SDK, the result comes on a worker thread, after showUser has returned.
            PlatformActionListener l = listener;
            new Thread(() -> l.onComplete(this, ACTION_USER_INFOR, user), "sharesdk-user").start();
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            HashMap<String, Object> result = params.toMap();
            result.put("platform", getName());
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }
}

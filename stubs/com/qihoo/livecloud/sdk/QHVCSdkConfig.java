// Stand-in for the Qihoo LiveCloud SDK's QHVCSdkConfig (com.qihoo.livecloud.sdk.QHVCSdkConfig), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.sdk;

import android.content.Context;

import com.qihoo.livecloud.tools.NetUtil;

public class QHVCSdkConfig {
    private final Context context;
    private final String businessId;
    private final String appVersion;
    private final String userId;

    private QHVCSdkConfig(Builder builder) {
        this.context = builder.context;
        this.businessId = builder.businessId;
        this.appVersion = builder.appVersion;
        this.userId = builder.userId;
    }

    public Context getContext() {
        return context;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserId() {
        return userId;
    }

    /** No scheduling server is configured by the host. */
    public String getScheduleUrl() {
        return null;
    }

    /** The current network as NetUtil names it. */
    public String getNetworkType() {
        return NetUtil.getNetWorkTypeToString(context);
    }

    public static class Builder {
        private final Context context;
        private String businessId;
        private String appVersion;
        private String userId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public QHVCSdkConfig build() {
            return new QHVCSdkConfig(this);
        }
    }
}

// Stand-in for the Alibaba Cloud Push SDK's CommonCallback (com.alibaba.sdk.android.push), which no registry serves.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

// Stand-in for the Qihoo answer SDK's ILoginResultInterface (com.qihoo.answer.sdk.export.ILoginResultInterface), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.export;

import java.util.Map;

public interface ILoginResultInterface {
    void onResult(boolean isSuccess, String token, String userId, String userImg, String userName, String userSex);

    /** A result given as the host's map (keys token, qid, avatar, name, gender) is handed on as the separate values. */
    default void onResult(boolean isSuccess, Map<String, String> result) {
        onResult(isSuccess, result.get("token"), result.get("qid"), result.get("avatar"), result.get("name"), result.get("gender"));
    }
}

// Stand-in for the Qihoo answer SDK's IInviteCodeReceiver (com.qihoo.answer.sdk.export.IInviteCodeReceiver), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.export;

import android.content.Context;

public interface IInviteCodeReceiver {
    void onInviteCodeReceive(Context context, String userId, String inviteCode);
}

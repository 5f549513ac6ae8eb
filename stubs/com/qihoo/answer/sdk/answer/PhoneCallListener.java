// Stand-in for the Qihoo answer SDK's PhoneCallListener (com.qihoo.answer.sdk.answer.PhoneCallListener), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.answer;

public interface PhoneCallListener {
    void onCallStateChanged(boolean inCall);
}

/*
 * Turns phone call broadcasts into one shared in-call flag and notifies registered listeners when
 * the flag changes. An outgoing-call broadcast sets the flag directly. Any other broadcast makes
 * the receiver instance install, once, a PhoneStateListener through TelephonyManager. That
 * listener sets the flag on ringing and clears it on idle. The flag and the listener list are
 * static, so all receiver instances share them.
 */
package com.qihoo.answer.sdk.answer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Notifications fire only on a change, false to true or true to false, so repeated broadcasts
     * in the same state notify nobody.
     */
    private static boolean inCall=false;
    /**
     * All access happens under this list's monitor, and callbacks run while that lock is held.
     */
    private final static ArrayList<PhoneCallListener> listeners = new ArrayList<>();
    /**
     * Per receiver instance. It is created and registered with TelephonyManager on the first
     * broadcast this instance gets that is not an outgoing call.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * Null listeners and listeners already in the list are ignored, so one listener is notified at
     * most once per change.
     */
    public static void addCallback(PhoneCallListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeCallback(PhoneCallListener listener) {
        synchronized (listeners) {
            if (listener != null && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * The body is empty, so every log call in this class does nothing.
     */
    private static void log(String tag, String log) {
    }

    private static void notifyCallState(boolean inCall) {
        synchronized (listeners) {
            for (PhoneCallListener listener : listeners) {
                listener.onCallStateChanged(inCall);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            log("PhoneReceiver", "action " + intent.getAction());

            // The action is assumed non-null here.
            if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
            {
                log("PhoneReceiver", "call OUT:");
                if (!inCall) {
                    inCall = true;
                    notifyCallState(true);
                }
            }else{
                //如果是来电
                if (phoneStateListener == null) {
                    phoneStateListener = new CallStateListener();
                    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    }

    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            log("PhoneReceiver",
                    "state = " + state + ",incomingNumber = " + incomingNumber + ",hashCode = " + this.getClass()
                            .hashCode());
            // Ringing sets the flag. Off-hook only logs, so an answered call keeps the flag set.
            // Idle clears it. For example, ringing, then off-hook, then idle sends true once and
            // false once.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (!inCall) {
                        inCall = true;
                        notifyCallState(true);
                    }
                    log("PhoneReceiver", "响铃:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    log("PhoneReceiver", "接听:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    log("PhoneReceiver", "挂断:" + incomingNumber);
                    if (inCall) {
                        inCall = false;
                        notifyCallState(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

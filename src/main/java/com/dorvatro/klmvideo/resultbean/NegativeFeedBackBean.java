/*
 * Tracks a feedback type and the selected reasons, kept in one string. Reasons are checked and
 * removed by splitting that string on commas; there is no add method.
 */
package com.dorvatro.klmvideo.resultbean;

import android.text.TextUtils;

public class NegativeFeedBackBean {

    public int type;

    // comma-separated list of selected reasons
    public String reason = "";
    /**
     * Returns false for a null or empty string. Otherwise it compares each comma-separated entry
     * by exact, case-sensitive equality, so " a" does not match "a".
     */
    public boolean containsReason(String reasonText) {
        if(TextUtils.isEmpty(reason)){
            return false;
        }
        String[] reasonArray = reason.split(",");
        for (int i = 0; i < reasonArray.length; i++) {
            String entry = reasonArray[i];
            if(entry.equals(reasonText)){
                return true;
            }
        }
        return false;
    }

    /**
     * A null argument returns with no change. Unlike containsReason, this expects reason itself to
     * be non-null; it starts as "".
     */
    public void removeReason(String reasons){
        if(reasons == null){
            return;
        }
        String[] reasonArray = reason.split(",");
        for (int i = 0; i < reasonArray.length; i++) {
            String entry = reasonArray[i];
            if(entry.equals(reasons)){
                // Clears every matching entry, so duplicates all go.
                reasonArray[i] = null;
            }
        }
        // Rebuilds the string from the surviving non-empty entries. For example, "a,b,a" minus "a"
        // becomes "b", and "a,,b" minus "c" becomes "a,b" because empty slots are dropped.
        reason = "";
        for (int i = 0; i < reasonArray.length; i++) {
            String entry = reasonArray[i];
            if(!TextUtils.isEmpty(entry)){
                if(!reason.isEmpty()){
                    reason = reason +","+entry;
                }else{
                    reason = entry;
                }
            }
        }
    }
}

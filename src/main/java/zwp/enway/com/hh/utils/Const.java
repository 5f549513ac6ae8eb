/*
 * Process-wide mutable statics: two shared string lists, a timestamp that starts at 0, and the SMS
 * SDK key and secret strings.
 */
package zwp.enway.com.hh.utils;

import java.util.ArrayList;
import java.util.List;

public class Const {

    public static List<String> mLable = new ArrayList<>();
    public static List<String> mTitles = new ArrayList<>();
    public static long lasttime = 0;
    public static String SMSSKEY = "YOUR_SMS_APP_KEY";
    public static String SMSSSECRET = "YOUR_SMS_APP_SECRET";

}

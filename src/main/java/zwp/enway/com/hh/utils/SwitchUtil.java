/*
 * Global mutable switches: logging on, preload off, empty credential strings and a top flag set to
 * true.
 */
package zwp.enway.com.hh.utils;

public class SwitchUtil {

    public static boolean isLog = true;//如果为true则显示log
    public static boolean ispreload = false;
    public static String username="",password="";
    public static boolean isTop = true;

}

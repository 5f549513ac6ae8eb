/*
 * Maps the nine fields of a RegisterBody onto string keys through ZwpAccountPreUtil. Saving writes
 * each getter's value under its key, cleaning overwrites every key with an empty string, and
 * reading builds a new RegisterBody from the stored values. The logged-in flag key is declared
 * here but is read and written through ZwpPreUtil rather than these methods, so logging out takes
 * both clearing that flag and calling cleanZHAccount, as MineFragment does.
 */
package zwp.enway.com.hh.utils;

import android.content.Context;

import zwp.enway.com.hh.model.RegisterBody;

/**保存、清理和读取本地的帐号信息
 */
public class ZhAccountPrefUtil {
    /**
     * The string is the stored preference key, so changing it makes earlier saved login flags
     * unreadable.
     */
    public static final String IS_LOGINED_ACCOUNT = "logined_accout";
    public static final String TOKEN = "token";
    public static final String BIRTHDAY = "birthday";
    public static final String SEX = "sex";
    public static final String LEVEL = "level";
    public static final String REMARK = "remark";
    public static final String NICKNAME = "nickname";
    public static final String USERID = "userid";
    public static final String PHOTO = "photo";
    public static final String MOBILE = "mobile";

    public static void saveZHAccount(Context mContext, RegisterBody body){


        ZwpAccountPreUtil.savePref(mContext, BIRTHDAY, body.getBirthday());
        ZwpAccountPreUtil.savePref(mContext, SEX, body.getSex());
        ZwpAccountPreUtil.savePref(mContext, LEVEL, body.getLevel());
        ZwpAccountPreUtil.savePref(mContext, TOKEN, body.getToken());
        ZwpAccountPreUtil.savePref(mContext, REMARK, body.getRemark());
        ZwpAccountPreUtil.savePref(mContext, NICKNAME, body.getNickname());
        ZwpAccountPreUtil.savePref(mContext, USERID, body.getUserid());
        ZwpAccountPreUtil.savePref(mContext, PHOTO, body.getPhoto());
        ZwpAccountPreUtil.savePref(mContext, MOBILE, body.getMobile());

    }
    /**
     * Writes empty strings instead of removing the keys, so readers that test with
     * TextUtils.isEmpty, such as MineFragment.setData, find no photo or nickname after a logout.
     */
    public static void cleanZHAccount(Context mContext){


        ZwpAccountPreUtil.savePref(mContext, BIRTHDAY, "");
        ZwpAccountPreUtil.savePref(mContext, SEX, "");
        ZwpAccountPreUtil.savePref(mContext, LEVEL, "");
        ZwpAccountPreUtil.savePref(mContext, TOKEN, "");
        ZwpAccountPreUtil.savePref(mContext, REMARK, "");
        ZwpAccountPreUtil.savePref(mContext, NICKNAME, "");
        ZwpAccountPreUtil.savePref(mContext, USERID, "");
        ZwpAccountPreUtil.savePref(mContext, PHOTO, "");
        ZwpAccountPreUtil.savePref(mContext, MOBILE, "");

    }


    /**
     * Always returns a newly built body and never null, so callers can read its getters directly.
     */
    public static RegisterBody getZHAccount(Context mContext){
        RegisterBody body = new RegisterBody();

        body.setBirthday(ZwpAccountPreUtil.getStringPref(mContext, BIRTHDAY));
        body.setUserid(ZwpAccountPreUtil.getStringPref(mContext, USERID));
        body.setSex(ZwpAccountPreUtil.getStringPref(mContext, SEX));
        body.setLevel(ZwpAccountPreUtil.getStringPref(mContext, LEVEL));
        body.setToken(ZwpAccountPreUtil.getStringPref(mContext, TOKEN));
        body.setRemark(ZwpAccountPreUtil.getStringPref(mContext, REMARK));
        body.setNickname(ZwpAccountPreUtil.getStringPref(mContext, NICKNAME));
        body.setPhoto(ZwpAccountPreUtil.getStringPref(mContext, PHOTO));
        body.setMobile(ZwpAccountPreUtil.getStringPref(mContext, MOBILE));
        return body;
    }
}

/*
 * Carries one account's fields as plain strings, with a getter and a setter for each. Nothing is
 * checked or converted, and unset fields stay null.
 */
package zwp.enway.com.hh.model;

/**
 * The account a registration or login returns; ZhAccountPrefUtil saves and reads it field by field.
 */
public class RegisterBody {
    /**
     * Dates, levels and sex are all held as text, and nothing in this class parses them into other
     * types.
     */
    private String birthday;
    private String sex;
    private String level;
    /**
     * The token is stored and returned exactly as set, like every other field, with no trimming or
     * check for emptiness.
     */
    private String token;
    private String remark;
    private String nickname;
    private String userid;
    private String photo;
    private String mobile;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

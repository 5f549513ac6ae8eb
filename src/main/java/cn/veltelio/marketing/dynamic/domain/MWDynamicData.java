/*
 * Holds a read-only copy of one DynamicResponse.Dynamic entry, exposing its six fields through
 * getters.
 */
package cn.veltelio.marketing.dynamic.domain;

public class MWDynamicData {
    private String url = "";
    private String downloadUrl = "";
    private String imageUrl = "";
    private String cid = "";
    private int type;
    private String windowKey = "";

    /**
     * The constructor overwrites every empty-string default, so a null field in the source entry
     * ends up null here. A null argument throws NullPointerException.
     */
    public MWDynamicData(DynamicResponse.Dynamic singleDynamicBean) {
        url = singleDynamicBean.au;
        cid = singleDynamicBean.cid;
        downloadUrl = singleDynamicBean.su;
        type = singleDynamicBean.type;
        windowKey = singleDynamicBean.k;
        imageUrl = singleDynamicBean.iu;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public String getWindowKey() {
        return windowKey;
    }
}

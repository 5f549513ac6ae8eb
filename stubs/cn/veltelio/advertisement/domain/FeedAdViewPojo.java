// Stand-in for the VelteLio marketing SDK's FeedAdViewPojo: what one feed ad shows (cn.veltelio.advertisement.domain.FeedAdViewPojo), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.domain;

import java.util.List;

public class FeedAdViewPojo {
    private int adType;
    private String title;
    private String company;
    private List<String> imgUrls;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}

// Stand-in for the VelteLio marketing SDK's Marketing: one marketing entry of the server answer (rt type, t title, bn advertiser, iu/ius images, du deep link, au web link) (cn.veltelio.common.domain.response.Marketing), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.domain.response;

import java.util.List;

public class Marketing {
    public int rt;
    public String t;
    public String bn;
    public String iu;
    public List<String> ius;
    private String du;
    private String au;

    public String getDu() {
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }
}

// Stand-in for the VelteLio deep-link / marketing SDK's DynamicResponse (cn.veltelio.marketing.dynamic.domain), which the tree references but does not hold.
// The dynamic-content answer; one entry per window.
package cn.veltelio.marketing.dynamic.domain;

import java.util.List;

public class DynamicResponse {
    public List<Dynamic> data;

    public static class Dynamic {
        /** Action URL. */
        public String au;
        public String cid;
        /** Download URL. */
        public String su;
        public int type;
        /** Window key. */
        public String k;
        /** Image URL. */
        public String iu;
    }
}

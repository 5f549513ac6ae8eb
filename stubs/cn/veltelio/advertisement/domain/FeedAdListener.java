// Stand-in for the VelteLio marketing SDK's FeedAdListener (cn.veltelio.advertisement.domain.FeedAdListener), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.domain;

import java.util.List;

public interface FeedAdListener {
    void success(List<FeedAdViewPojo> ads);

    void failed(String message);
}

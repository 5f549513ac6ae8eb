// Stand-in for the VelteLio marketing SDK's FeedAdState: the loaded ads of one key and which was handed out where (cn.veltelio.advertisement.feed.FeedAdState), which the tree references but does not hold and no registry serves.
package cn.veltelio.advertisement.feed;

import android.util.SparseIntArray;
import cn.veltelio.advertisement.domain.FeedAdViewPojo;
import cn.veltelio.common.domain.response.Marketing;
import java.util.List;

public class FeedAdState {
    public List<FeedAdViewPojo> adViewPojos;
    public List<Marketing> marketings;
    public int currentIndex;
    public SparseIntArray positionIndexes;
}

package zwp.enway.com.hh.model;

import java.util.List;

/**
 * Wraps the detail list of VideoLabel entries; the list stays null until it is set.
 */
public class VideoLabelBody {
    private List<VideoLabel>detail;

    public List<VideoLabel> getDetail() {
        return detail;
    }

    public void setDetail(List<VideoLabel> detail) {
        this.detail = detail;
    }
}

package zwp.enway.com.hh.model;

/**
 * One video label of the label list: its id and its URL-encoded name.
 */
public class VideoLabel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package zwp.enway.com.hh.eventbus;

/**
 * Event type carrying one message string set at construction.
 */
public class Test {
    public String msg;

    public Test(String msg) {
        this.msg = msg;
    }
}

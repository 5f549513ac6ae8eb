package zwp.enway.com.hh.eventbus;

/**
 * Empty marker type; only its class carries meaning, not any data.
 */
public class FirstButton {
}

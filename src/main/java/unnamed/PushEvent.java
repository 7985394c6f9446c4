package unnamed;

/**
 * What PushManager2 tells the message screens (what: 4 new message, 5-7 loading, 8-10 delete,
 * 11-13 update, 16 a message's response), with its data.
 */
public class PushEvent {
    private final int what;
    private final Object data;

    public PushEvent(int what) {
        this(what, null);
    }

    public PushEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}

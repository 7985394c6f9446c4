/*
 * Event that reports a request's state. Its type is one of the three constants below, and it may
 * carry data.
 */
package unnamed;

public class RequestStateEvent extends Event<Object> {

    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = 2;

    public RequestStateEvent(int type) {
        super(type);
    }

    public RequestStateEvent(int type, Object data) {
        super(type, data);
    }
}

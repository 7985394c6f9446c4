package unnamed;

/**
 * An EventBus event: a state code and the data that goes with it.
 */
public class Event<T> {
    private final int type;
    private final T data;

    public Event(int type) {
        this(type, null);
    }

    public Event(int type, T data) {
        this.type = type;
        this.data = data;
    }
}

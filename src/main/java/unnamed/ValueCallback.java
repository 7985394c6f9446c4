package unnamed;

/**
 * Receives one value (the main screen hands a picked picture's path to its page with it).
 */
public interface ValueCallback<T> {
    void accept(T value);
}

package unnamed;

/**
 * Hands over a yes/no answer (a check passed, a permission granted, a task done).
 */
public interface BooleanCallback {
    void accept(boolean value);
}

package unnamed;

/**
 * Turns a value into an int (ApiResult.mapToInt).
 */
public interface IntMapper<T> {
    int applyAsInt(T value);
}

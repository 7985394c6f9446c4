package unnamed;

/**
 * Turns a value into another one (ApiResult.map).
 */
public interface Mapper<T, R> {
    R apply(T value);
}

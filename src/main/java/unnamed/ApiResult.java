/*
 * Wraps one possibly-null value together with a success flag. of() rejects null, ofNullable() sets
 * the flag from whether the value is present, and map() carries the flag over unchanged. The other
 * accessors call their callback only when a value is present.
 */
package unnamed;

import java.util.OptionalInt;

import io.reactivex.functions.Consumer;

/**
 * The result of a request, like an Optional: a value or none, and whether the server answered
 * with success.
 */
public class ApiResult<T> {
    private final T value;
    private final boolean success;

    private ApiResult(T value, boolean success) {
        this.value = value;
        this.success = success;
    }

    public static <T> ApiResult<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new ApiResult<>(value, true);
    }

    public static <T> ApiResult<T> ofNullable(T value) {
        // Here success equals presence, so ofNullable(null) gives an empty, unsuccessful result.
        return new ApiResult<>(value, value != null);
    }

    public boolean isSuccess() {
        return success;
    }

    public <R> ApiResult<R> map(Mapper<? super T, ? extends R> mapper) {
        // The mapper runs only on a present value. If it returns null, the result is empty but
        // still marked successful.
        return new ApiResult<>(value == null ? null : mapper.apply(value), success);
    }

    public OptionalInt mapToInt(IntMapper<? super T> mapper) {
        // Unlike map, this drops the success flag and keeps only the presence of a value.
        return value == null ? OptionalInt.empty() : OptionalInt.of(mapper.applyAsInt(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            accept(consumer, value);
        }
    }

    public void ifPresentOrElse(Consumer<? super T> consumer, Runnable orElse) {
        if (value != null) {
            accept(consumer, value);
        } else {
            orElse.run();
        }
    }

    /**
     * Rx's Consumer.accept declares throws Exception, so the exception is wrapped in a
     * RuntimeException. Runtime exceptions get wrapped too, because catch (Exception) also catches
     * them.
     */
    private static <T> void accept(Consumer<? super T> consumer, T value) {
        try {
            consumer.accept(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

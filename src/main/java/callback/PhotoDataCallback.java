package callback;

/**
 * Hands a result back to the screen that asked for it.
 */
public interface PhotoDataCallback<T> {
    /**
     * Receives the result; it returns nothing to the caller.
     */
    void getData(T data);
}

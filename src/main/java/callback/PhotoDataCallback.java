package callback;

/**
 * Hands one result back to the page that asked for it.
 */
public interface PhotoDataCallback<T> {
    void getData(T data);
}

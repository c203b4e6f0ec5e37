package floatwindow;

/**
 * Told when the floating window cannot be shown.
 */
public interface FloatWindowListener {
    /** The window asks its owner to stop. */
    void onStopRequest();
}

package floatwindow;

/**
 * Told when the user asks the floating window to stop.
 */
public interface FloatWindowListener {
    void onStopRequest();
}

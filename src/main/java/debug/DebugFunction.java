package debug;

/**
 * A named action that a screen offers in debug builds; call returns a message or null.
 */
public abstract class DebugFunction {
    public final String name;

    public DebugFunction(String name) {
        this.name = name;
    }

    /**
     * Errors are thrown, not returned as a message, so callers must catch Exception.
     */
    public abstract String call() throws Exception;
}

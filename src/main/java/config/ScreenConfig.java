package config;

/**
 * How the screen is laid out: more than one column (a wide screen) shows whole emoji sets at once.
 */
public class ScreenConfig {
    /**
     * Starts at 1, a single column, and is a mutable static shared by the whole app.
     */
    public static int columnCount = 1;
}

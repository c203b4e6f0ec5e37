package logging;

/**
 * Type of QfInterceptor's log helper slot; nothing is assigned to it.
 */
public class LogHelper {
}

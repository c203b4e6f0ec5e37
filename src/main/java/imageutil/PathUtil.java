package imageutil;

/**
 * Image addresses as the image loader takes them.
 */
public class PathUtil {

    /** A local path becomes a file:// address; an address with a scheme stays as it is. */
    public static String toFileUrl(String path) {
        // null passes through unchanged.
        return path == null || path.contains("://") ? path : "file://" + path;
    }
}

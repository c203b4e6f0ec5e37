package pathutil;

/**
 * Turns a local file path into the address an image loader reads.
 */
public class PathUtil {

    public static String getFilePath(String path) {
        return path.startsWith("file://") ? path : "file://" + path;
    }
}

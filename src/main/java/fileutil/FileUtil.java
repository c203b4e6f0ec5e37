package fileutil;

import java.io.File;

/**
 * Folders and files of the app's storage.
 */
public class FileUtil {

    public static void createDir(String path) {
        // Also makes missing parent folders; the result is ignored, so an existing folder is fine.
        new File(path).mkdirs();
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder; null does
        // nothing.
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (file != null) {
            file.delete();
        }
    }
}

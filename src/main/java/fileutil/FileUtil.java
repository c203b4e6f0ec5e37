package fileutil;

import java.io.File;

/**
 * Folders and files of the app's storage.
 */
public class FileUtil {

    public static void createDir(String path) {
        new File(path).mkdirs();
    }
}

package app.util;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the directory and any missing parents; true when it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }
}

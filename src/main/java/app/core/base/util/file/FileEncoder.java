/*
 * Reads the whole file at the given path into memory and returns it as Base64 text without line
 * breaks, turning any read failure into an empty string.
 */
package app.core.base.util.file;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileEncoder {

    private FileEncoder() {
    }

    /**
     * The file's bytes as one line of Base64; "" when the file can't be read.
     */
    public static String encode(String path) {
        // Starts as null so the finally block closes the stream only when opening succeeded.
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Each read fills up to 4096 bytes; only the count actually read is copied, and -1
            // marks the end.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // An unreadable file and an empty file both give "".
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

/*
 * Stores each string as UTF-8 bytes in its own file, named after the key's hash code, inside an
 * ACache folder under the cache dir. The folder is resolved through ContextHolder on every call.
 * put and getAsString are synchronized on the single instance, so within one process a write and a
 * read never interleave.
 */
package app.util;

import android.content.Context;

import com.selmedor.framework.view.ContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps strings by key, each in its own file under the app's cache dir.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static ACache instance;

    private ACache() {
    }

    public static synchronized ACache getInstance() {
        if (instance == null) {
            instance = new ACache();
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        File file = getFile(key);
        // Storing null deletes the file, so a later getAsString gives null.
        if (value == null) {
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            // Write errors are logged, not thrown.
            Logger.e("ACache", e);
        } finally {
            close(out);
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length when reading starts. The loop stops when
            // it is full or the stream ends, and only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            Logger.e("ACache", e);
            return null;
        } finally {
            close(in);
        }
    }

    private File getFile(String key) {
        Context context = ContextHolder.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same key always maps to the same file name, e.g. every put("user", ...) rewrites one
        // file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Errors on close are swallowed so cleanup never masks the read or write result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

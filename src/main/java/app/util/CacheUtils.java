package app.util;

import android.content.Context;

import com.selmedor.framework.view.ContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps Serializable objects by key, each in its own file under the app's files dir, so a value
 * (e.g. the logged-in user) survives a restart. Values read or written are also kept in memory.
 */
public class CacheUtils {

    private static final String DIR_NAME = "CacheUtils";

    private static CacheUtils instance;

    private final Map<String, Object> memory = new HashMap<>();

    private CacheUtils() {
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /**
     * A null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        memory.put(key, value);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            out.writeObject(value);
        } catch (IOException e) {
            Logger.e("CacheUtils", e);
        } finally {
            close(out);
        }
    }

    /**
     * Null when nothing is stored under the key, or when the stored file can no longer be read
     * (it is then deleted).
     */
    public synchronized Object get(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (IOException | ClassNotFoundException e) {
            Logger.e("CacheUtils", e);
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        getFile(key).delete();
    }

    private File getFile(String key) {
        Context context = ContextHolder.getInstance().getContext();
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

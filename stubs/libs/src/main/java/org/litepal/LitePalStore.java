/*
 * Stand-in for LitePal (org.litepal): the storage engine behind LitePal and LitePalSupport, over
 * Android's own SQLite, written for this project. Not part of the library's public surface; only
 * the stand-in's own classes use it.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per entity class, named after the class's simple name, created on first use from the
 * class's declared non-static, non-transient fields of the supported types (String, the primitive
 * numbers and their boxes, boolean/Boolean, char/Character, java.util.Date as milliseconds), plus
 * an {@code id INTEGER PRIMARY KEY AUTOINCREMENT} column. A field that appears later is added with
 * ALTER TABLE. A field named {@code id} is not a column of its own: it mirrors the primary key.
 * Where-clauses are SQL with {@code ?} placeholders; the values are always bound, never spliced.
 */
public final class LitePalStore {

    /** File name of the database in the app's database folder. */
    public static final String DATABASE_NAME = "litepal.db";
    static final String ID_COLUMN = "id";

    private static final Object LOCK = new Object();
    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> READY = Collections.synchronizedSet(new HashSet<Class<?>>());
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<Class<?>, List<Field>>();

    private LitePalStore() {
    }

    /**
     * Nothing here reads litepal.xml. The file name is fixed to DATABASE_NAME and the version to 1
     * further down. LitePal itself takes the database name, version and mapped classes from that
     * file in the app's assets.
     */
    static void initialize(Context context) {
        synchronized (LOCK) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (appContext != app) {
                if (helper != null) {
                    helper.close();
                }
                appContext = app;
                helper = null;
                READY.clear();
            }
        }
    }

    /** The open database; falls back to the running Application when initialize was not called. */
    public static SQLiteDatabase database() {
        synchronized (LOCK) {
            if (appContext == null) {
                Context app = currentApplication();
                if (app == null) {
                    throw new IllegalStateException("LitePal.initialize(Context) has not been called");
                }
                appContext = app;
            }
            if (helper == null) {
                // The version stays 1 and onUpgrade does nothing, so there is no versioned
                // migration. Tables appear lazily in table() instead. In LitePal, raising the
                // version in litepal.xml makes it rebuild the mapped tables, which also drops
                // columns whose fields were removed.
                helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // tables are created per entity class on first use
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        // one version only
                    }
                };
            }
            return helper.getWritableDatabase();
        }
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The table of the class, created or widened as needed. */
    public static String table(Class<?> modelClass) {
        String name = modelClass.getSimpleName();
        if (READY.contains(modelClass)) {
            return name;
        }
        SQLiteDatabase db = database();
        synchronized (LOCK) {
            if (READY.contains(modelClass)) {
                return name;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());

            Set<String> existing = new HashSet<String>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            try {
                int nameIndex = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIndex).toLowerCase());
                }
            } finally {
                c.close();
            }
            // Schema changes only ever add columns here. A removed or retyped field keeps its old
            // column, which is unlike a LitePal version upgrade, where a removed field's column is
            // dropped.
            for (Field f : columns(modelClass)) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' '
                            + sqlType(f.getType()));
                }
            }
            READY.add(modelClass);
        }
        return name;
    }

    /** The persisted fields of the class (its own and its superclasses' below LitePalSupport). */
    static List<Field> columns(Class<?> modelClass) {
        synchronized (COLUMNS) {
            List<Field> list = COLUMNS.get(modelClass);
            if (list != null) {
                return list;
            }
            list = new ArrayList<Field>();
            Set<String> seen = new HashSet<String>();
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || sqlType(f.getType()) == null || ID_COLUMN.equalsIgnoreCase(f.getName())
                            || !seen.add(f.getName().toLowerCase())) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            list = Collections.unmodifiableList(list);
            COLUMNS.put(modelClass, list);
            return list;
        }
    }

    /** The entity's own field named id (any case), when it has one of a whole-number type. */
    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (!Modifier.isStatic(f.getModifiers()) && ID_COLUMN.equalsIgnoreCase(f.getName())
                        && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    // ---------------------------------------------------------------- writing

    /** Inserts the object, or updates its row when it already has one; returns the row id. */
    public static long save(Object model, long id) {
        Class<?> modelClass = model.getClass();
        String table = table(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(modelClass)) {
                put(values, f.getName(), f.get(model));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database();
        long rowId = id;
        if (id > 0 && db.update(quote(table), values, ID_COLUMN + "=?", new String[]{String.valueOf(id)}) > 0) {
            rowId = id;
        } else {
            if (id > 0) {
                values.put(ID_COLUMN, id);
            }
            rowId = db.insertOrThrow(quote(table), ID_COLUMN, values);
        }
        setIdField(model, rowId);
        return rowId;
    }

    /** Deletes the row with that id; returns the number of rows removed. */
    public static int delete(Class<?> modelClass, long id) {
        if (id <= 0) {
            return 0;
        }
        return database().delete(quote(table(modelClass)), ID_COLUMN + "=?", new String[]{String.valueOf(id)});
    }

    static int deleteAll(Class<?> modelClass, String[] conditions) {
        String where = whereClause(conditions);
        return database().delete(quote(table(modelClass)), where, whereArgs(conditions));
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Character) {
            values.put(key, value.toString());
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else {
            values.put(key, value.toString());
        }
    }

    // ---------------------------------------------------------------- reading

    static <T> List<T> find(Class<T> modelClass, String[] conditions, String order, int limit, int offset) {
        String table = table(modelClass);
        String limitClause = null;
        if (limit >= 0) {
            limitClause = (offset > 0 ? offset + "," : "") + limit;
        } else if (offset > 0) {
            limitClause = offset + ",-1";
        }
        Cursor c = database().query(quote(table), null, whereClause(conditions), whereArgs(conditions),
                null, null, emptyToNull(order), limitClause);
        List<T> result = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                result.add(read(modelClass, c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        String table = table(modelClass);
        String where = whereClause(conditions);
        Cursor c = database().rawQuery("SELECT COUNT(*) FROM " + quote(table)
                + (where != null ? " WHERE " + where : ""), whereArgs(conditions));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    static <T> List<T> findByIds(Class<T> modelClass, long[] ids) {
        if (ids == null || ids.length == 0) {
            return find(modelClass, null, null, -1, 0);
        }
        StringBuilder where = new StringBuilder(ID_COLUMN).append(" IN (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return find(modelClass, conditions, null, -1, 0);
    }

    private static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field f : columns(modelClass)) {
                int index = c.getColumnIndex(f.getName());
                if (index < 0) {
                    continue;
                }
                Object value = value(f.getType(), c, index);
                if (value != null || !f.getType().isPrimitive()) {
                    f.set(model, value);
                }
            }
            long id = c.getLong(c.getColumnIndexOrThrow(ID_COLUMN));
            if (model instanceof LitePalSupport) {
                setBaseObjId((LitePalSupport) model, id);
            }
            setIdField(model, id);
            return model;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read a " + modelClass.getName() + " row", e);
        }
    }

    private static Object value(Class<?> t, Cursor c, int i) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(i));
        return null;
    }

    private static void setIdField(Object model, long id) {
        Field f = idField(model.getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) {
                f.set(model, id);
            } else {
                f.set(model, (int) id);
            }
        } catch (IllegalAccessException ignored) {
            // left as it was
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : emptyToNull(conditions[0]);
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    private static void setBaseObjId(LitePalSupport model, long id) {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            f.setLong(model, id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

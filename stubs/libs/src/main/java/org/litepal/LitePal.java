/*
 * Stand-in for LitePal (org.litepal.LitePal): the static entry points, over Android's own SQLite,
 * written for this project.
 */
package org.litepal;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry points of the object store. Each entity class gets its own table (see
 * {@link LitePalStore}); where-clauses are SQL with {@code ?} placeholders followed by their
 * values.
 */
public final class LitePal {

    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LitePal-async");
            t.setDaemon(true);
            return t;
        }
    });

    private LitePal() {
    }

    /** Points the store at the app's database (file {@value LitePalStore#DATABASE_NAME}). */
    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    /** Starts a query: {@code conditions[0]} is the where-clause, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** Starts a query ordered by the given ORDER BY clause. */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Starts a query returning at most this many rows. */
    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    /** All rows of the class, or only those with the given row ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalStore.findByIds(modelClass, ids);
    }

    /** The number of rows of the class. */
    public static int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, null);
    }

    /** Deletes the rows matching the where-clause (all rows when none is given); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }

    /** {@link #deleteAll(Class, String...)} on the store's background thread. */
    public static void deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteAll(modelClass, conditions);
                } catch (RuntimeException e) {
                    Log.e("LitePal", "deleteAllAsync failed for " + modelClass.getName(), e);
                }
            }
        });
    }
}

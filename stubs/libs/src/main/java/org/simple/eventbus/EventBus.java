/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): the bus itself (register, unregister, post
 * with tags), written for this project.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A process-wide event bus. Objects {@link #register(Object)} themselves; every method they (or
 * their superclasses) declare with {@link Subscriber} then receives the events posted under its
 * tag whose type fits its single parameter, on the thread its {@link ThreadMode} names.
 */
public final class EventBus {

    /** The tag of {@link #post(Object)} and of a {@link Subscriber} that names none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final String LOG_TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
    private final Object lock = new Object();
    private Handler mainHandler;
    private ExecutorService asyncExecutor;

    private EventBus() {
    }

    /** The one bus of the process. */
    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Registers every {@link Subscriber} method of the object's class and its superclasses (up to
     * the framework classes). Registering the same object twice has no further effect.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (lock) {
            if (isRegistered(subscriber)) {
                return;
            }
            List<Subscription> found = new ArrayList<Subscription>();
            for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || Modifier.isStatic(method.getModifiers()) || method.isBridge()) {
                        continue;
                    }
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length != 1) {
                        Log.w(LOG_TAG, "@Subscriber method needs exactly one parameter, skipped: " + method);
                        continue;
                    }
                    if (isOverriddenBelow(subscriber.getClass(), c, method)) {
                        continue;
                    }
                    method.setAccessible(true);
                    found.add(new Subscription(subscriber, method, box(params[0]),
                            annotation.tag(), annotation.mode()));
                }
            }
            subscriptions.addAll(found);
        }
    }

    /** Removes every subscription of the object; events already queued for it are dropped. */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (lock) {
            List<Subscription> gone = new ArrayList<Subscription>();
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    s.active = false;
                    gone.add(s);
                }
            }
            subscriptions.removeAll(gone);
        }
    }

    /** Posts the event under {@link #DEFAULT_TAG}. */
    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    /**
     * Delivers the event to every registered method whose tag equals {@code tag} and whose
     * parameter type accepts the event. A null event or tag is ignored.
     */
    public void post(Object event, String tag) {
        if (event == null || tag == null) {
            return;
        }
        // Events are only handed to subscriptions that are live at the moment of posting. This
        // stub keeps no sticky events. AndroidEventBus also has postSticky and registerSticky,
        // which hand a stored event to objects that register later.
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                deliver(s, event);
            }
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST_THREAD:
                invoke(s, event);
                break;
            case ASYNC:
                asyncExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(s, event);
                    }
                });
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(s, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(s, event);
                        }
                    });
                }
                break;
        }
    }

    private void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e(LOG_TAG, "subscriber " + s.method + " failed for tag '" + s.tag + "'", cause);
        } catch (IllegalAccessException e) {
            Log.e(LOG_TAG, "cannot call subscriber " + s.method, e);
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** True when a subclass between {@code actual} and {@code declaring} redeclares the method. */
    private static boolean isOverriddenBelow(Class<?> actual, Class<?> declaring, Method method) {
        if (Modifier.isPrivate(method.getModifiers())) {
            return false;
        }
        for (Class<?> c = actual; c != null && c != declaring; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                return true;
            } catch (NoSuchMethodException ignored) {
                // not redeclared here
            }
        }
        return false;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("kotlin.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private Handler mainHandler() {
        synchronized (lock) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    private ExecutorService asyncExecutor() {
        synchronized (lock) {
            if (asyncExecutor == null) {
                asyncExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                    private int count;

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "EventBus-async-" + (++count));
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
            return asyncExecutor;
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }
    }
}

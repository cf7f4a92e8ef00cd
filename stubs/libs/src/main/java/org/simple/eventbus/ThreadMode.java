/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): the thread a subscriber method runs on,
 * written for this project.
 */
package org.simple.eventbus;

/** Where {@link EventBus} runs a {@link Subscriber} method. */
public enum ThreadMode {
    /** On the main (UI) thread: directly when posted from it, otherwise queued on the main Looper. */
    MAIN,
    /** On the thread that called {@code post}. */
    POST_THREAD,
    /** On a background thread of the bus, never on the posting thread. */
    ASYNC
}

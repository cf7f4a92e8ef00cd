/*
 * Stand-in for AndroidEventBus (org.simple.eventbus): the annotation marking receiver methods,
 * written for this project.
 */
package org.simple.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method (any visibility) of a registered object as a receiver of the events
 * posted with the same {@link #tag()} whose type fits the parameter (a primitive parameter such as
 * Kotlin's {@code Int} takes its boxed events).
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** The tag the event must be posted with; {@link EventBus#post(Object)} uses {@link EventBus#DEFAULT_TAG}. */
    String tag() default EventBus.DEFAULT_TAG;

    /** The thread the method runs on. */
    ThreadMode mode() default ThreadMode.MAIN;
}

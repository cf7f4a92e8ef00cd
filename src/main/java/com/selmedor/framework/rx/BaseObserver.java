package com.selmedor.framework.rx;

/**
 * ResultObserver under the name the list screens and api callers use.
 */
public abstract class BaseObserver<T> extends ResultObserver<T> {
}

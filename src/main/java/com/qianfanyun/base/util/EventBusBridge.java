package com.qianfanyun.base.util;

import androidx.annotation.NonNull;

/**
 * The base library's way to the app's event bus: the app hands in a Delegate at start.
 */
public class EventBusBridge {
    public static final EventBusBridge INSTANCE = new EventBusBridge();

    /**
     * Null until setDelegate; a later call replaces it.
     */
    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public interface Delegate {
        void register(@NonNull Object subscriber);

        void postSticky(@NonNull Object event);

        void post(@NonNull Object event);

        void unregister(@NonNull Object subscriber);
    }
}

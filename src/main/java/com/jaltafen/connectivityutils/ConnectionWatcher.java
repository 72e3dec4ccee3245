package com.jaltafen.connectivityutils;

import android.content.Context;

/**
 * Interface that helps to know is network available
 */
public interface ConnectionWatcher {

    boolean isNetworkAvailable();

    void registerCallback(ConnectionCallback callback);

    /**
     * Gives the network callback back to the system; the watcher hears no network after it.
     */
    void unregister();

    class Builder {
        private Context context;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Throws IllegalArgumentException when with() was never called or was given null.
         * Otherwise every call builds a new watcher, and each one registers its own network
         * callback.
         */
        public ConnectionWatcher build() {
            if (context == null) {
                throw new IllegalArgumentException("should build using ConnectionWatcher.Builder.with function");
            } else {
                return new ConnectionWatcherImpl(context);
            }
        }
    }

    interface ConnectionCallback {
        void onNetworkBecomeAvailable();
    }

}

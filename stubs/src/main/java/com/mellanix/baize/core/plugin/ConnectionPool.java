/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

import com.mellanix.baize.core.entity.Connection;

import java.util.function.Function;

/**
 * Makes a datasource's connections through the plugin's factory.
 */
public class ConnectionPool {
    private final Function<ConnectionSession, Connection> factory;

    private Connection mainConnection;

    public ConnectionPool(Function<ConnectionSession, Connection> factory) {
        this.factory = factory;
    }

    /**
     * Made on first use, then the same connection every time.
     */
    public synchronized Connection getMainConnection() {
        if (mainConnection == null) {
            mainConnection = factory.apply(new ConnectionSession());
        }
        return mainConnection;
    }

    /**
     * Closes the main connection, if one was made.
     */
    public synchronized void close() {
        if (mainConnection != null) {
            try {
                mainConnection.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.jdbc;

public class ConnectionException extends Exception {
    public ConnectionException(Throwable cause) {
        super(cause);
    }
}

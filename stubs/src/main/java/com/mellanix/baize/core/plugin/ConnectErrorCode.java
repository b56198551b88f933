/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

public enum ConnectErrorCode {
    EXECUTE_ERROR,
    SERVER_ERROR,
    CONNECTION_GET_ERROR
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import com.mellanix.baize.core.plugin.ConnectionSession;

public interface Connection extends AutoCloseable {
    ExecuteResult execute(ConnectionSession session, String content);

    boolean isClosed();
}

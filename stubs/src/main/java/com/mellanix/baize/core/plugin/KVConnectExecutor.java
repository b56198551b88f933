/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

import com.mellanix.baize.core.entity.Key;
import com.mellanix.baize.core.entity.Value;

public interface KVConnectExecutor extends ConnectExecutor {
    Value getByKey(Key key);
}

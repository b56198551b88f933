/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction.ui;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.entity.Key;
import com.mellanix.baize.core.entity.Value;
import com.mellanix.baize.core.interaction.ui.dto.KeysResult;
import com.mellanix.baize.core.plugin.KVConnectExecutor;

import lombok.Getter;

/**
 * Behind a key-value database's detail tab.
 */
@Getter
public abstract class KVDatabaseDetailActionComponent {
    private final KVConnectExecutor kvConnectExecutor;

    public KVDatabaseDetailActionComponent(KVConnectExecutor kvConnectExecutor) {
        this.kvConnectExecutor = kvConnectExecutor;
    }

    public abstract KeysResult getAllKeys(JSONObject options);

    public abstract Database getDatabase(JSONObject param);

    public abstract Value getByKey(Key key);

    public abstract Key getKeyInfo(Key key);

    public abstract boolean deleteKey(Key key);
}

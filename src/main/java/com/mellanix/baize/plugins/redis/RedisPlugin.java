/*
 * Registers Redis as a key-value data source queried in Lua, using the given display strings and
 * the redis.svg resource. Each data source gets its own RedisConnectExecutor built from its
 * RedisConf, and RedisConfDescriber describes the settings. Classes load through this plugin's own
 * class loader.
 */
package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.core.entity.ConnectorConfDescriber;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.entity.SourceType;
import com.mellanix.baize.core.entity.query.QueryLanguage;
import com.mellanix.baize.core.plugin.KVConnectExecutor;
import com.mellanix.baize.core.plugin.KVDataSourcePlugin;
import com.mellanix.baize.core.plugin.PromptDoc;

public class RedisPlugin implements KVDataSourcePlugin<RedisConf> {
    @Override
    public SourceType sourceType() {
        return SourceType.of(
                "Redis",
                "Redis",
                "redis.svg",
                QueryLanguage.lua);
    }

    @Override
    public PromptDoc getPromptDoc() {
        // Callers receive no prompt document for Redis.
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return RedisPlugin.class.getClassLoader();
    }

    @Override
    public KVConnectExecutor getConnectExecutor(DataSource dataSource, RedisConf connectorConf) {
        return new RedisConnectExecutor(dataSource, connectorConf);
    }

    @Override
    public ConnectorConfDescriber<RedisConf> getConnectorConfDescriber() {
        return new RedisConfDescriber();
    }
}

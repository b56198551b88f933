/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

import com.mellanix.baize.core.entity.ConnectorConf;
import com.mellanix.baize.core.entity.ConnectorConfDescriber;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.entity.SourceType;

/**
 * A key-value data-source plugin, as the host loads it.
 */
public interface KVDataSourcePlugin<T extends ConnectorConf> {
    SourceType sourceType();

    PromptDoc getPromptDoc();

    ClassLoader getClassLoader();

    KVConnectExecutor getConnectExecutor(DataSource dataSource, T connectorConf);

    ConnectorConfDescriber<T> getConnectorConfDescriber();
}

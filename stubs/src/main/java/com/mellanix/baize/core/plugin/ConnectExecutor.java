/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.entity.ConnectResult;
import com.mellanix.baize.core.entity.ConnectorConf;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.interaction.ActionManager;
import com.mellanix.baize.core.jdbc.ConnectionException;
import com.mellanix.baize.core.plugin.language.LanguageHandler;

import java.io.Closeable;
import java.util.List;

/**
 * What the host calls on a datasource's executor.
 */
public interface ConnectExecutor extends Closeable {
    boolean testConnection(ConnectorConf connectorConf) throws ConnectionException;

    ConnectResult connect();

    List<CatalogNode> getSchemaCatalog(CatalogNode parent);

    List<Database> listSchemas(CatalogNode catalogNode);

    ActionManager actionManager();

    ConnectionPool getConnectionPool() throws ConnectionException;

    ConnectionSession createSession(ConnectionSession session);

    LanguageHandler getLanguageHandler();

    DataSource getDataSource();
}

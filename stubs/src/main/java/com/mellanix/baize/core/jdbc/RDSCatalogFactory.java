/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.jdbc;

import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.entity.Database;

import java.util.List;
import java.util.stream.Collectors;

public class RDSCatalogFactory {
    public static CatalogNode createDatabase(DataSource dataSource, Database database, boolean expanded) {
        CatalogNode node = new CatalogNode(database.getId(), database.getName(), "database", "database", expanded);
        node.getProps().put("database", database.getName());
        return node;
    }

    public static List<CatalogNode> createDatabases(List<Database> databases) {
        return databases.stream().map(database -> createDatabase(null, database, false)).collect(Collectors.toList());
    }
}

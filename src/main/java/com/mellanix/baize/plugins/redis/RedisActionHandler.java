/*
 * Turns catalog-tree events for a Redis data source into UI responses. handleClick picks a detail
 * tab by node type: a data-source node opens the data-source detail template, a database node
 * opens the key-value database detail, and any other type goes to the base handler; handleOpen
 * reuses that same path. handleCreateQuery opens a new query tab, passing schema names taken from
 * the node's "database" property. The data source in every response comes from the connect
 * executor given at construction.
 */
package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.common.util.StringUtils;
import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.interaction.ActionEvent;
import com.mellanix.baize.core.interaction.ActionHandler;
import com.mellanix.baize.core.interaction.ActionResponse;
import com.mellanix.baize.core.interaction.ActionResponseFactory;
import com.mellanix.baize.core.interaction.OpenQueryData;
import com.mellanix.baize.core.interaction.UITemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * redis actions handler
 * redis 交互行为处理器
 */
public class RedisActionHandler extends ActionHandler {

    /**
     * Supplies the DataSource whose id and name go into every tab and query this handler creates.
     */
    private RedisConnectExecutor connectExecutor;

    public RedisActionHandler(RedisConnectExecutor connectExecutor) {
        this.connectExecutor = connectExecutor;
    }

    /**
     * handle the click action for the catalog node
     */
    @Override
    public ActionResponse handleClick(ActionEvent<CatalogNode> actionEvent) {
        CatalogNode node = actionEvent.getData();
        DataSource dataSource = connectExecutor.getDataSource();
        // The "database" property is a dot-joined path: "0" yields ["0"] and "a.b" yields ["a",
        // "b"]. The dot is escaped because split takes a regex, and a blank value leaves the list
        // empty.
        String databases = node.getProps().get("database");
        List<String> schemas = new ArrayList<>();
        if (StringUtils.isNotBlank(databases)) {
            schemas.addAll(Arrays.asList(databases.split("\\.")));
        }
        // Objects.equals lets a node with a null type fall through to the base handler instead of
        // throwing.
        if (Objects.equals(actionEvent.getData().getType(), "datasource")) {
            // The tab key joins the template name and the node id, so each node has a distinct key
            // per template.
            return ActionResponseFactory.showDetailInTab(
                String.format("%s_%s", UITemplate.datasourceDetail, node.getId()),
                node.getName(),
                dataSource.getId(),
                node.getId(),
                UITemplate.datasourceDetail,
                true
            );
        } else if (Objects.equals(actionEvent.getData().getType(), "database")) {
            // Database node "3" under data source "local" gets the title "3@local".
            String title = String.format("%s@%s", node.getName(), dataSource.getName());
            return ActionResponseFactory.showDetailInTab(
                String.format("%s_%s", UITemplate.kvDatabaseDetail, node.getId()),
                title,
                dataSource.getId(),
                node.getId(),
                UITemplate.kvDatabaseDetail,
                false
            );
        }
        // Other node types, such as the "key" and "dir" nodes built for key listings, get the base
        // handler's response.
        return super.handleClick(actionEvent);
    }

    /**
     * handle open action for catalog node
     */
    public ActionResponse handleOpen(ActionEvent<CatalogNode> actionEvent) {
        // Opening a node behaves exactly like clicking it.
        return handleClick(actionEvent);
    }

    /**
     * handle create query action for catalog node
     */
    public ActionResponse<OpenQueryData> handleCreateQuery(ActionEvent<CatalogNode> actionEvent) {
        CatalogNode node = actionEvent.getData();
        DataSource dataSource = connectExecutor.getDataSource();
        // A data-source node opens a query named after the data source with no schema. Any other
        // node uses its own name and its split "database" property, e.g. "0" gives ["0"].
        if (Objects.equals(node.getType(), "datasource")) {
          return ActionResponseFactory.createNewQuery(dataSource.getName(), dataSource.getId(), Collections.emptyList());
        } else {
            String databases = node.getProps().get("database");
            List<String> schemas = new ArrayList<>();
            if (StringUtils.isNotBlank(databases)) {
                schemas.addAll(Arrays.asList(databases.split("\\.")));
            }
            return ActionResponseFactory.createNewQuery(node.getName(), dataSource.getId(), schemas);
        }
    }

    @Override
    public ActionResponse handleOpenNewTab(ActionEvent<CatalogNode> actionEvent) {
        // Delegates unchanged to the base behaviour.
        return super.handleOpenNewTab(actionEvent);
    }
}

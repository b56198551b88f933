package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.config4ui.ComponentVisitor;
import com.mellanix.baize.core.config4ui.InputComponent;
import com.mellanix.baize.core.config4ui.MainComponentContainer;
import com.mellanix.baize.core.entity.Connection;
import com.mellanix.baize.core.entity.ConnectResult;
import com.mellanix.baize.core.entity.ConnectorConfDescriber;
import com.mellanix.baize.core.entity.ExecuteResult;
import com.mellanix.baize.core.entity.query.QueryLanguage;
import com.mellanix.baize.core.interaction.ActionEvent;
import com.mellanix.baize.core.interaction.ActionManager;
import com.mellanix.baize.core.interaction.ActionResponse;
import com.mellanix.baize.core.interaction.OpenQueryData;
import com.mellanix.baize.core.interaction.ui.DatasourceDetailActionComponent;
import com.mellanix.baize.core.jdbc.ConnectionException;
import com.mellanix.baize.core.plugin.ConnectionSession;
import com.mellanix.baize.core.plugin.KVConnectExecutor;
import com.mellanix.baize.core.plugin.language.BaseAutoCompletion;
import com.mellanix.baize.core.plugin.language.LanguageConfig;
import com.mellanix.baize.core.plugin.language.LanguageHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RedisPluginTest extends RedisTestBase {

    @Test
    void pluginHandsOutSourceTypeDescriberAndExecutor() {
        assertEquals("Redis", plugin.sourceType().getName());
        assertEquals(QueryLanguage.lua, plugin.sourceType().getQueryLanguage());
        assertNotNull(plugin.getClassLoader().getResource(plugin.sourceType().getIcon()));
        assertEquals(RedisConf.class, plugin.getConnectorConfDescriber().getConfType());
        KVConnectExecutor executor = plugin.getConnectExecutor(dataSource, readConf());
        assertSame(dataSource, executor.getDataSource());
    }

    @Test
    void connectionFormReadsValuesDefaultsAndWritesBack() {
        ConnectorConfDescriber<RedisConf> describer = plugin.getConnectorConfDescriber();
        assertEquals(List.of("host", "port", "databaseCnt", "password", "separator", "enableScan"),
            inputs(describer.getComponent()).keySet().stream().toList());

        RedisConf conf = readConf("host=127.0.0.1", "port=6380", "databaseCnt=4", "password=secret",
            "separator=:", "enableScan=true");
        assertEquals("127.0.0.1", conf.getHost());
        assertEquals(6380, conf.getPort());
        assertEquals(4, conf.getDatabaseCnt());
        assertEquals("secret", conf.getPassword());
        assertEquals(":", conf.getSeparator());
        assertTrue(conf.getEnableScan());

        RedisConf defaults = readConf("port= ");
        assertEquals("localhost", defaults.getHost());
        assertEquals(6379, defaults.getPort());
        assertEquals(8, defaults.getDatabaseCnt());
        assertNull(defaults.getSeparator());
        assertFalse(defaults.getEnableScan());

        conf.setAdvanced(Map.of("timeout", "2000"));
        MainComponentContainer written = describer.writeComponent(conf);
        assertEquals("6380", inputs(written).get("port"));
        assertEquals(":", inputs(written).get("separator"));
        assertEquals(conf, describer.readComponent(written));
        assertNull(inputs(describer.getComponent()).get("port"));
    }

    @Test
    void savedConfReadsBackTheSame() {
        ConnectorConfDescriber<RedisConf> describer = plugin.getConnectorConfDescriber();
        RedisConf conf = readConf("separator=:", "password=secret");
        conf.setAdvanced(Map.of("timeout", "2000"));
        assertEquals(conf, describer.readJson(describer.writeJson(conf)));
    }

    @Test
    void testConnectionAnswersOrFails() throws ConnectionException {
        RedisConf conf = readConf();
        assertTrue(plugin.getConnectExecutor(dataSource, conf).testConnection(conf));
        RedisConf closedPort = readConf("port=1");
        assertThrows(ConnectionException.class,
            () -> plugin.getConnectExecutor(dataSource, closedPort).testConnection(closedPort));
    }

    @Test
    void connectListsOneNodePerDatabase() {
        ConnectResult result = plugin.getConnectExecutor(dataSource, readConf("databaseCnt=3")).connect();
        assertEquals(ConnectResult.ConnectState.SUCCESS, result.getState());
        assertEquals(List.of("0", "1", "2"), names(result.getCatalogNodes()));
        assertTrue(result.getCatalogNodes().stream().allMatch(node -> "database".equals(node.getType())));

        // With no configured count, every database of the server shows, empty or not.
        jedis.select(3);
        jedis.set("test:db3", "x");
        ConnectorConfDescriber<RedisConf> describer = plugin.getConnectorConfDescriber();
        RedisConf conf = describer.readJson("{\"host\":\"localhost\",\"port\":6379}");
        List<String> names = names(plugin.getConnectExecutor(dataSource, conf).connect().getCatalogNodes());
        int serverCount = Integer.parseInt(jedis.configGet("databases").get("databases"));
        assertEquals(serverCount, names.size());
        assertTrue(names.contains("3"));
    }

    @Test
    void catalogActionsOpenDetailTabsAndQueries() {
        RedisConnectExecutor executor = connect(readConf());
        ActionManager actionManager = executor.actionManager();
        RedisActionHandler handler = (RedisActionHandler) actionManager.getHandler();
        CatalogNode datasourceNode = new CatalogNode("ds1", "local", "datasource", null, false);
        CatalogNode databaseNode = executor.getSchemaCatalog(null).get(2);

        JSONObject datasourceTab = (JSONObject) handler.handleClick(event(datasourceNode)).getData();
        assertEquals("datasourceDetail_ds1", datasourceTab.getString("tabKey"));
        assertEquals("local", datasourceTab.getString("title"));
        JSONObject databaseTab = (JSONObject) handler.handleOpen(event(databaseNode)).getData();
        assertEquals("kvDatabaseDetail_" + databaseNode.getId(), databaseTab.getString("tabKey"));
        assertEquals("2@local", databaseTab.getString("title"));
        assertNull(handler.handleClick(event(new CatalogNode("k", "k", "key", null, false))).getData());

        ActionResponse<OpenQueryData> databaseQuery = handler.handleCreateQuery(event(databaseNode));
        assertEquals(List.of("2"), databaseQuery.getData().getSchemas());
        ActionResponse<OpenQueryData> datasourceQuery = handler.handleCreateQuery(event(datasourceNode));
        assertEquals("local", datasourceQuery.getData().getTitle());
        assertTrue(datasourceQuery.getData().getSchemas().isEmpty());
    }

    @Test
    void luaRunsInTheSessionDatabase() throws ConnectionException {
        jedis.select(3);
        jedis.set("test:lua", "in db3");
        Connection connection = connect(readConf()).getConnectionPool().getMainConnection();
        ConnectionSession session = new ConnectionSession();
        session.setSchemas(List.of("3"));

        ExecuteResult single = connection.execute(session, "return redis.call('get', 'test:lua')");
        assertEquals(ExecuteResult.ExecuteState.SUCCESS, single.getState());
        assertEquals("in db3", single.getRows().get(0)[0]);

        ExecuteResult list = connection.execute(session, "return {'a', 'b'}");
        assertEquals(List.of("a", "b"), list.getRows().stream().map(row -> row[0]).toList());

        ExecuteResult broken = connection.execute(session, "return redis.call('nosuch')");
        assertEquals(ExecuteResult.ExecuteState.FAILED, broken.getState());
        assertTrue(broken.getStateMsg().contains("Unknown Redis command"));
    }

    @Test
    void editorOffersBuiltinsAndFormats() {
        LanguageHandler language = connect(readConf()).getLanguageHandler();
        LanguageConfig config = language.getLanguageConfig(new ConnectionSession());
        List<BaseAutoCompletion> completions = config.getSyntaxAutoCompletion().getProperties();
        assertEquals(2 * config.getDialectSpec().getBuiltin().size(), completions.size());
        assertTrue(completions.stream().anyMatch(c -> "\"get\"".equals(c.getInsertText()) && c.getKind() == null));
        assertTrue(completions.stream().anyMatch(c -> "\"get\"".equals(c.getInsertText()) && "function".equals(c.getKind())));
        assertNotNull(config.getSchemaAutoCompletion());

        assertEquals("return 1;\nreturn 2", language.formatParagraph(new ConnectionSession(), "return 1;return 2", null).getSql());
        assertNull(language.formatParagraph(new ConnectionSession(), "", null).getSql());
    }

    @Test
    void datasourceDetailListsDatabasesAndRefusesDelete() {
        RedisConnectExecutor executor = connect(readConf());
        DatasourceDetailActionComponent detail = executor.actionManager().getComponentFactory().getDatasourceDetail();
        assertEquals(executor.listSchemas(null), detail.listDatabases(new JSONObject()));
        assertTrue(detail.operations(new JSONObject()).isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> detail.deleteDatabases(new JSONObject()));
    }

    @Test
    void connectionIsClosedOnceClosed() throws Exception {
        Connection connection = connect(readConf()).getConnectionPool().getMainConnection();
        assertFalse(connection.isClosed());
        connection.close();
        assertTrue(connection.isClosed());

        // Closing the executor closes its pool's connection.
        RedisConnectExecutor executor = connect(readConf());
        Connection executorConnection = executor.getConnectionPool().getMainConnection();
        executor.close();
        assertTrue(executorConnection.isClosed());
    }

    private static Map<String, String> inputs(MainComponentContainer component) {
        Map<String, String> inputs = new LinkedHashMap<>();
        new ComponentVisitor(component) {
            @Override
            protected void visit(InputComponent input) {
                inputs.put(input.getName(), input.getValue());
            }
        }.visit();
        return inputs;
    }

    private static List<String> names(List<CatalogNode> nodes) {
        return nodes.stream().map(CatalogNode::getName).collect(Collectors.toList());
    }

    private static ActionEvent<CatalogNode> event(CatalogNode node) {
        ActionEvent<CatalogNode> event = new ActionEvent<>();
        event.setData(node);
        return event;
    }
}

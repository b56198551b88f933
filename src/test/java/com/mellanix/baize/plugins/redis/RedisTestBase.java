package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.core.config4ui.ComponentVisitor;
import com.mellanix.baize.core.config4ui.InputComponent;
import com.mellanix.baize.core.config4ui.MainComponentContainer;
import com.mellanix.baize.core.entity.DataSource;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import redis.clients.jedis.Jedis;

/**
 * Joins the plugin as the host does, against the Redis on localhost:6379. Tests use keys under
 * "test:" in db 0 and db 3, which are removed after each test.
 */
abstract class RedisTestBase {
    protected final RedisPlugin plugin = new RedisPlugin();

    protected final DataSource dataSource = new DataSource("ds1", "local");

    protected Jedis jedis;

    @BeforeEach
    void openJedis() {
        jedis = new Jedis("localhost", 6379);
    }

    @AfterEach
    void removeTestKeys() {
        for (int db : new int[]{0, 3}) {
            jedis.select(db);
            jedis.keys("test:*").forEach(jedis::del);
        }
        jedis.close();
    }

    /**
     * Fills the template form with name=value pairs and reads it back.
     */
    protected RedisConf readConf(String... nameValues) {
        Map<String, String> inputs = new HashMap<>();
        for (String nameValue : nameValues) {
            String[] parts = nameValue.split("=", 2);
            inputs.put(parts[0], parts[1]);
        }
        MainComponentContainer form = plugin.getConnectorConfDescriber().getTemplateComponent();
        new ComponentVisitor(form) {
            @Override
            protected void visit(InputComponent input) {
                input.setValue(inputs.get(input.getName()));
            }
        }.visit();
        return plugin.getConnectorConfDescriber().readComponent(form);
    }

    protected RedisConnectExecutor connect(RedisConf conf) {
        RedisConnectExecutor executor = (RedisConnectExecutor) plugin.getConnectExecutor(dataSource, conf);
        executor.connect();
        return executor;
    }
}

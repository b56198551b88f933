package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.common.exception.ServiceException;
import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.entity.Key;
import com.mellanix.baize.core.interaction.ui.dto.KeysResult;
import com.mellanix.baize.core.plugin.ConnectErrorCode;
import com.mellanix.baize.plugins.redis.entity.GeoValue;
import com.mellanix.baize.plugins.redis.entity.HashValue;
import com.mellanix.baize.plugins.redis.entity.ListValue;
import com.mellanix.baize.plugins.redis.entity.StreamValue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.StreamEntryID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RedisKVDatabaseDetailActionComponentTest extends RedisTestBase {

    private RedisKVDatabaseDetailActionComponent detail(RedisConnectExecutor executor) {
        return (RedisKVDatabaseDetailActionComponent) executor.actionManager().getComponentFactory().getKVDatabaseDetail();
    }

    private RedisKVDatabaseDetailActionComponent detail() {
        return detail(connect(readConf()));
    }

    private static Key key(String name) {
        Key key = new Key();
        key.setKey(name);
        key.setSchemas(List.of("3"));
        return key;
    }

    private static JSONObject data(String key, Object... fieldValues) {
        JSONObject data = new JSONObject();
        data.put("key", key(key));
        for (int i = 0; i < fieldValues.length; i += 2) {
            data.put((String) fieldValues[i], fieldValues[i + 1]);
        }
        return data;
    }

    private static Object value(RedisKVDatabaseDetailActionComponent detail, String key) {
        return ((RedisValue) detail.getByKey(key(key))).getValue();
    }

    @Test
    void keyCatalogIsFlatOrATreeBySeparator() {
        jedis.select(3);
        jedis.set("test:a:1", "x");
        jedis.set("test:a:2", "x");
        jedis.set("test:b", "x");
        jedis.set("other", "x");
        JSONObject options = new JSONObject(Map.of("pattern", "test:*", "database", 3));
        try {
            KeysResult flat = detail().getAllKeys(options);
            assertEquals(3, flat.getCount());
            assertEquals(Set.of("test:a:1", "test:a:2", "test:b"), names(flat.getKeys()));

            RedisConnectExecutor treeExecutor = connect(readConf("separator=:"));
            KeysResult tree = detail(treeExecutor).getAllKeys(options);
            assertEquals(3, tree.getCount());
            assertEquals(1, tree.getKeys().size());
            CatalogNode test = tree.getKeys().get(0);
            assertEquals("dir", test.getType());
            assertEquals(Set.of("a", "test:b"), names(test.getChildren()));
            CatalogNode a = test.getChildren().stream().filter(node -> node.getName().equals("a")).findFirst().get();
            assertEquals(Set.of("test:a:1", "test:a:2"), names(a.getChildren()));

            String databaseNodeId = treeExecutor.getSchemaCatalog(null).get(3).getId();
            assertEquals("3", detail(treeExecutor).getDatabase(new JSONObject(Map.of("catalogNodeId", databaseNodeId))).getName());
        } finally {
            jedis.del("other");
        }
    }

    @Test
    void getByKeyReadsEachType() {
        jedis.select(3);
        jedis.set("test:string", "text");
        jedis.hset("test:hash", "f", "v");
        jedis.rpush("test:list", "a", "b");
        jedis.sadd("test:set", "m");
        jedis.zadd("test:zset", 2.5, "z");
        StreamEntryID id = jedis.xadd("test:stream", StreamEntryID.NEW_ENTRY, Map.of("f", "v"));
        jedis.xgroupCreate("test:stream", "group1", id, false);
        jedis.geoadd("test:geo", 13.361389, 38.115556, "Palermo");

        RedisConnectExecutor executor = connect(readConf());
        RedisKVDatabaseDetailActionComponent detail = detail(executor);
        assertEquals("text", value(detail, "test:string"));
        assertEquals(Map.of("f", "v"), ((HashValue) value(detail, "test:hash")).getValues());
        assertEquals(List.of("a", "b"), values((ListValue) value(detail, "test:list")));
        assertEquals(List.of("m"), values((ListValue) value(detail, "test:set")));
        ListValue zset = (ListValue) value(detail, "test:zset");
        assertEquals(2.5, zset.getItems().get(0).getScore());

        StreamValue stream = (StreamValue) value(detail, "test:stream");
        assertEquals(1L, stream.getLength());
        assertEquals(id.toString(), stream.getMessages().get(0).getId());
        assertEquals(Map.of("f", "v"), stream.getMessages().get(0).getFields());
        assertEquals("group1", stream.getGroups().get(0).getName());
        assertEquals(id.toString(), stream.getGroups().get(0).getLastDeliveredId());

        try (Jedis db3 = executor.getMainJedis()) {
            db3.select(3);
            GeoValue geo = executor.getGeoValue(db3, "test:geo");
            assertEquals(1, geo.getSize());
            GeoValue.GeoPosCoordinate position = geo.getPositions().get(0);
            assertEquals("Palermo", position.getName());
            assertEquals(13.361389, position.getLongitude(), 1e-5);
            assertEquals(38.115556, position.getLatitude(), 1e-5);
        }
    }

    @Test
    void keyInfoDeleteRenameAndTtl() {
        jedis.select(3);
        jedis.hset("test:info", "f", "v");
        RedisKVDatabaseDetailActionComponent detail = detail();

        RedisKey info = (RedisKey) detail.getKeyInfo(key("test:info"));
        assertEquals(RedisValueType.hash, info.getRedisValueType());
        assertEquals(-1L, info.getTtl());
        assertEquals(-2L, ((RedisKey) detail.getKeyInfo(key("test:missing"))).getTtl());

        assertEquals("OK", detail.renameKey(new JSONObject(Map.of("newKey", "test:renamed", "key", key("test:info")))));
        assertTrue(jedis.exists("test:renamed"));
        assertFalse(jedis.exists("test:info"));
        ServiceException missing = assertThrows(ServiceException.class,
            () -> detail.renameKey(new JSONObject(Map.of("newKey", "test:x", "key", key("test:info")))));
        assertEquals(ConnectErrorCode.SERVER_ERROR, missing.getCode());

        RedisKey ttl = new RedisKey();
        ttl.setKey("test:renamed");
        ttl.setSchemas(List.of("3"));
        ttl.setTtl(100L);
        assertTrue(detail.updateKeyTtl(ttl));
        assertTrue(jedis.ttl("test:renamed") > 0);
        ttl.setTtl(-1L);
        assertTrue(detail.updateKeyTtl(ttl));
        assertEquals(-1L, jedis.ttl("test:renamed"));

        assertTrue(detail.deleteKey(key("test:renamed")));
        assertFalse(detail.deleteKey(key("test:renamed")));
    }

    @Test
    void editsReachRedis() {
        jedis.select(3);
        RedisKVDatabaseDetailActionComponent detail = detail();

        detail.set(data("test:s", "value", "v1"));
        assertEquals("v1", jedis.get("test:s"));

        detail.hset(data("test:h", "field", "f", "value", "v"));
        detail.hset(data("test:h", "field", "g", "value", "w"));
        detail.hdel(data("test:h", "field", "f"));
        assertEquals(Map.of("g", "w"), jedis.hgetAll("test:h"));

        detail.rpush(data("test:l", "value", "b"));
        detail.lpush(data("test:l", "value", "a"));
        detail.rpush(data("test:l", "value", "c"));
        assertEquals(List.of("a", "b", "c"), jedis.lrange("test:l", 0, -1));
        detail.lpop(data("test:l"));
        detail.rpop(data("test:l"));
        assertEquals(List.of("b"), jedis.lrange("test:l", 0, -1));

        detail.sadd(data("test:set", "field", "m"));
        detail.sadd(data("test:set", "field", "n"));
        detail.srem(data("test:set", "field", "m"));
        assertEquals(Set.of("n"), jedis.smembers("test:set"));

        detail.zadd(data("test:z", "field", "m", "score", 1.5));
        detail.zadd(data("test:z", "field", "n", "score", 2));
        detail.zrem(data("test:z", "field", "n"));
        assertEquals(List.of("m"), jedis.zrange("test:z", 0, -1));
        assertEquals(1.5, jedis.zscore("test:z", "m"));

        assertEquals("key is null",
            assertThrows(IllegalArgumentException.class, () -> detail.set(new JSONObject())).getMessage());
        assertEquals("field is null",
            assertThrows(IllegalArgumentException.class, () -> detail.hdel(data("test:h"))).getMessage());
        ServiceException wrongType = assertThrows(ServiceException.class,
            () -> detail.sadd(data("test:s", "field", "m")));
        assertEquals(ConnectErrorCode.SERVER_ERROR, wrongType.getCode());
    }

    private static Set<String> names(List<CatalogNode> nodes) {
        return nodes.stream().map(CatalogNode::getName).collect(Collectors.toSet());
    }

    private static List<String> values(ListValue listValue) {
        return listValue.getItems().stream().map(ListValue.ListElement::getValue).collect(Collectors.toList());
    }
}

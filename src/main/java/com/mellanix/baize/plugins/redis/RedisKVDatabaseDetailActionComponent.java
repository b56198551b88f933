/*
 * Serves the key browser and editor for a Redis data source. Most methods read the key and values
 * from the request JSON and reject missing required fields through AssertUtils. They then borrow
 * the main Jedis from the RedisConnectExecutor, select the index taken from the key's first
 * schema, run one Redis command and close the Jedis. SELECT comes first in each call so that the
 * command reaches the database the key belongs to. Failures inside that block are rethrown as a
 * ServiceException with SERVER_ERROR; assertion failures happen before it. Every cast assumes the
 * component was built with a RedisConnectExecutor.
 */
package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.common.exception.ServiceException;
import com.mellanix.baize.common.util.AssertUtils;
import com.mellanix.baize.core.config4ui.NodeIdUtil;
import com.mellanix.baize.core.config4ui.NodePath;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.entity.Key;
import com.mellanix.baize.core.entity.Value;
import com.mellanix.baize.core.interaction.ui.KVDatabaseDetailActionComponent;
import com.mellanix.baize.core.interaction.ui.dto.KeysResult;
import com.mellanix.baize.core.plugin.ConnectErrorCode;
import com.mellanix.baize.core.plugin.KVConnectExecutor;

import redis.clients.jedis.Jedis;

public class RedisKVDatabaseDetailActionComponent extends KVDatabaseDetailActionComponent {
    public RedisKVDatabaseDetailActionComponent(KVConnectExecutor kvConnectExecutor) {
        super(kvConnectExecutor);
    }

    @Override
    public KeysResult getAllKeys(JSONObject options) {
        // Both values are passed through unchecked, and the executor's getKeyCatalog does the
        // listing and builds the result.
        String pattern = options.getString("pattern");
        Integer database = options.getInteger("database");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        return kvConnectExecutor.getKeyCatalog(database, pattern);
    }

    @Override
    public Database getDatabase(JSONObject param) {
        String catalogNodeId = param.getString("catalogNodeId");
        // The index is the last segment of the parsed catalog node id: a path ending in "3" gives
        // a Database built from the node id and "3".
        NodePath nodePath = NodeIdUtil.parseId(catalogNodeId);
        String dbIndex = nodePath.getPaths().get(nodePath.getPaths().size() - 1);
        return new Database(catalogNodeId,  dbIndex);
    }

    @Override
    public Value getByKey(Key key) {
        AssertUtils.notNull(key.getKey(), "key is null");
        // Reading the value, per type, is left to the executor.
        return getKvConnectExecutor().getByKey(key);
    }

    @Override
    public Key getKeyInfo(Key key) {
        AssertUtils.notNull(key.getKey(), "key is null");
        RedisKey rk = new RedisKey();
        rk.setKey(key.getKey());
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            // By Redis convention a TTL of -1 means no expiry and -2 means the key is missing. A
            // missing key's type "none" maps to unsupported.
            jedis.select(RedisUtils.getDbIndex(key));
            long ttl = jedis.ttl(key.getKey());
            rk.setTtl(ttl);
            String type = jedis.type(key.getKey());
            rk.setRedisValueType(RedisValueType.ofString(type));
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
        return rk;
    }

    @Override
    public boolean deleteKey(Key key) {
        AssertUtils.notNull(key.getKey(), "key is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();

        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // DEL returns how many keys it removed, so a missing key gives false and an existing
            // key gives true.
            return jedis.del(key.getKey()) > 0;
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public boolean updateKeyTtl(RedisKey key) {
        AssertUtils.notNull(key.getKey(), "key is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // A TTL of -1 asks to drop the expiry through PERSIST. PERSIST replies 0 when the key
            // is missing or has no expiry, which makes the result false.
            if (key.getTtl() == -1) {
                return jedis.persist(key.getKey()) == 1;
            }
            // Any other value is a number of seconds for EXPIRE, so 60 makes the key expire a
            // minute later. Redis deletes the key at once for zero or negative values. A missing
            // key gives false.
            return jedis.expire(key.getKey(), key.getTtl()) == 1;
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public String renameKey(JSONObject data) {
        // newKey is the target name and key is the existing key; the old key's schemas choose the
        // database.
        String key = data.getString("newKey");
        AssertUtils.notNull(key, "key is null");
        Key oldKey = data.getObject("key", Key.class);
        AssertUtils.notNull(oldKey, "key is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(oldKey));
            // Returns the Redis reply. RENAME overwrites an existing key with the new name, and a
            // missing old key makes Redis reply with an error, which surfaces as a
            // ServiceException.
            return jedis.rename(oldKey.getKey(), key);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void set(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String value = data.getString("value");
        AssertUtils.notNull(value, "value is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // SET replaces whatever value and type the key had and removes any TTL.
            jedis.set(key.getKey(), value);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void hset(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        String value = data.getString("value");
        AssertUtils.notNull(value, "value is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // Writes one hash field and creates the hash if it is absent. On a key of another type
            // Redis replies WRONGTYPE, which becomes a ServiceException; the same holds for the
            // other typed commands below.
            jedis.hset(key.getKey(), field, value);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void hdel(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // Removing a field that is not present is not an error, and the count of removed
            // fields is ignored.
            jedis.hdel(key.getKey(), field);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void lpush(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String value = data.getString("value");
        AssertUtils.notNull(value, "value is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // LPUSH puts the value at the head of the list and creates the list when the key is
            // absent.
            jedis.lpush(key.getKey(), value);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void lpop(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // The popped element is discarded, and popping an empty or missing list changes
            // nothing.
            jedis.lpop(key.getKey());
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void rpush(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String value = data.getString("value");
        AssertUtils.notNull(value, "value is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // RPUSH appends at the tail, the mirror of lpush.
            jedis.rpush(key.getKey(), value);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void rpop(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // Pops from the tail and discards the element.
            jedis.rpop(key.getKey());
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void sadd(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // The "field" entry is the member added to the set; adding a member that already
            // exists changes nothing.
            jedis.sadd(key.getKey(), field);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void srem(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // Removes the member named by "field"; an absent member is ignored.
            jedis.srem(key.getKey(), field);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void zadd(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        // A missing "score" reads as 0, so the member is added with score 0 instead of being
        // rejected.
        double score = data.getDoubleValue("score");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // ZADD on an existing member only updates its score.
            jedis.zadd(key.getKey(), score, field);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }

    public void zrem(JSONObject data) {
        Key key = data.getObject("key", Key.class);
        AssertUtils.notNull(key, "key is null");
        String field = data.getString("field");
        AssertUtils.notNull(field, "field is null");
        RedisConnectExecutor kvConnectExecutor = (RedisConnectExecutor) getKvConnectExecutor();
        try (Jedis jedis = kvConnectExecutor.getMainJedis()) {
            jedis.select(RedisUtils.getDbIndex(key));
            // Removes the member named by "field" from the sorted set; an absent member is
            // ignored.
            jedis.zrem(key.getKey(), field);
        } catch (Exception e) {
            throw new ServiceException(ConnectErrorCode.SERVER_ERROR, e);
        }
    }
}

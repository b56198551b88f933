/*
 * Adapts a Jedis pool to the platform's Connection. execute runs editor content as a Lua script,
 * and the other methods back key listing and health checks. Operations borrow a Jedis from the
 * shared pool, and all but getJedis give it back through try-with-resources. Closing this
 * connection closes the pool, after which isClosed reports true without contacting the server.
 */
package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.common.util.CollectionUtils;
import com.mellanix.baize.common.util.StringUtils;
import com.mellanix.baize.core.entity.Connection;
import com.mellanix.baize.core.entity.ExecuteResult;
import com.mellanix.baize.core.entity.ExecuteResultUtils;
import com.mellanix.baize.core.plugin.ConnectionSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.ScanParams;

@Slf4j
public class RedisConnection implements Connection {
    private final JedisPool jedisPool;

    public RedisConnection(JedisPool jedisPool) {
        this.jedisPool = jedisPool;
    }

    @Override
    public ExecuteResult execute(ConnectionSession session, String content) {

        // The database index comes from the first schema: ["2"] selects db 2, and no schemas keeps
        // db 0. A non-numeric schema throws here, outside the try block, so it is not turned into
        // a FAILED result.
        List<String> schemas = session.getSchemas();
        int db = 0;
        if (CollectionUtils.isNotEmpty(schemas)) {
            db = Integer.parseInt(schemas.get(0));
        }

        try(Jedis jedis = jedisPool.getResource()) {
            jedis.select(db);
            Object result = jedis.eval(content);
            List<Object[]> data = new ArrayList<>();
            // A list reply becomes one row per element in the single "result" column, so a script
            // returning {1, 2} gives rows [1] and [2]. Any other reply, null included, becomes one
            // row.
            if (result instanceof List) {
                List listData = (List)result;
                for (Object listDatum : listData) {
                    data.add(new Object[]{listDatum});
                }
            } else {
                data.add(new Object[]{result});
            }

            return ExecuteResultUtils.buildSuccessListResult(content, ExecuteResultUtils.singleSingeColumn("result", 0), data);
        } catch (Exception e) {
            log.error("execute redis error", e);
            return ExecuteResult.builder()
                    .content(content)
                    .state(ExecuteResult.ExecuteState.FAILED)
                    .stateMsg(e.getMessage())
                    .build();
        }
    }

    @Override
    public boolean isClosed() {
        if (jedisPool.isClosed()) {
            return true;
        }

        // A failure to borrow a Jedis or to get a PING reply counts as closed.
        try(Jedis jedis = jedisPool.getResource()) {
            jedis.ping();
            return false;
        } catch (Exception e) {
            log.info("redis connection ping failed", e);
            return true;
        }
    }

    /**
     * The caller must close the returned Jedis to give it back to the pool.
     */
    public Jedis getJedis() {
        return jedisPool.getResource();
    }

    @Override
    public void close() throws Exception {
        jedisPool.close();
    }

    /**
     * Failures propagate as exceptions, so this never returns false.
     */
    public boolean testConnection() {
        try(Jedis jedis = jedisPool.getResource()) {
            jedis.connect();
            return true;
        }
    }

    public Set<String> getAllKeys(Integer db, String pattern) {
        try(Jedis resource = jedisPool.getResource()) {
            resource.select(db);

            ScanParams scanParams = new ScanParams();
            scanParams.count(5000);
            if (StringUtils.isNotBlank(pattern)) {
                scanParams.match(pattern);
            } else {
                scanParams.match("*");
            }

            // A blank pattern means all keys, and the reply comes from a single KEYS call.
            String realPattern = pattern;
            if (StringUtils.isBlank(pattern)) {
                realPattern = "*";
            }
            return resource.keys(realPattern);
        }
    }

    public Integer getDatabaseCnt() {
        try (Jedis resource = jedisPool.getResource()) {
            // The number of databases the server is configured with, e.g. 16 by default.
            return Integer.parseInt(resource.configGet("databases").get("databases"));
        }
    }
}

/*
 * Connects to Redis through Jedis and serves the catalog, key listings and key values for one data
 * source and its RedisConf. connect must run first. It closes any previous ConnectionPool and
 * creates one whose connections each wrap a JedisPool built from the conf. listSchemas,
 * getKeyCatalog and getByKey all read through that pool's main connection. Databases are numbered
 * 0 to n-1, taking n from the configured count or, when unset, from the server. getByKey selects
 * the key's database, asks Redis for the key's type and reads the value with the matching command,
 * wrapping failures in ServiceException. The executor also builds the action manager, handing
 * itself to the handler and detail components.
 */
package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.common.exception.ServiceException;
import com.mellanix.baize.common.util.CollectionUtils;
import com.mellanix.baize.core.config4ui.CatalogConstants;
import com.mellanix.baize.core.config4ui.CatalogNode;
import com.mellanix.baize.core.config4ui.NodeIdUtil;
import com.mellanix.baize.core.entity.ConnectResult;
import com.mellanix.baize.core.entity.ConnectorConf;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.entity.Key;
import com.mellanix.baize.core.entity.Value;
import com.mellanix.baize.core.interaction.ActionManager;
import com.mellanix.baize.core.interaction.ui.dto.KeysResult;
import com.mellanix.baize.core.jdbc.ConnectionException;
import com.mellanix.baize.core.jdbc.RDSCatalogFactory;
import com.mellanix.baize.core.plugin.ConnectErrorCode;
import com.mellanix.baize.core.plugin.ConnectionPool;
import com.mellanix.baize.core.plugin.ConnectionSession;
import com.mellanix.baize.core.plugin.KVConnectExecutor;
import com.mellanix.baize.core.plugin.language.LanguageHandler;
import com.mellanix.baize.plugins.redis.entity.GeoValue;
import com.mellanix.baize.plugins.redis.entity.GetKeyOptions;
import com.mellanix.baize.plugins.redis.entity.HashValue;
import com.mellanix.baize.plugins.redis.entity.ListValue;
import com.mellanix.baize.plugins.redis.entity.StreamValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisClientConfig;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.StreamEntryID;
import redis.clients.jedis.resps.StreamFullInfo;
import redis.clients.jedis.resps.Tuple;

/**
 * provide for operating redis database
 * 用于操作redis数据库的连接器
 */
public class RedisConnectExecutor implements KVConnectExecutor {

    /**
     * This single instance is returned by every getLanguageHandler call.
     */
    private final RedisLanguageHandler redisLanguageHandler = new RedisLanguageHandler();

    private final DataSource dataSource;

    private final RedisConf redisConf;

    /**
     * Set by connect; listSchemas, getKeyCatalog and getMainJedis read from it, so connect must
     * have run before them.
     */
    private ConnectionPool connectionPool;

    public RedisConnectExecutor(DataSource dataSource, RedisConf redisConf) {
        this.dataSource = dataSource;
        this.redisConf = redisConf;
    }

    /**
     * test connection for redis datasource
     * 测试redis数据源连接
     */
    public boolean testConnection(ConnectorConf connectorConf) throws ConnectionException {
        // Builds its own connection outside the pool and closes it through try-with-resources. Any
        // exception is rethrown as ConnectionException.
        try (RedisConnection redisConnection = new RedisConnection(createRedisClient(redisConf))) {
            return redisConnection.testConnection();
        } catch (Exception e) {
            throw new ConnectionException(e);
        }
    }

    /**
     * get schema catalog for redis.
     * 获取redis源数据
     */
    public List<CatalogNode> getSchemaCatalog(CatalogNode parent) {
        // The same full database list is returned whatever parent is passed.
        List<Database> databases = listSchemas(null);
        return RDSCatalogFactory.createDatabases(databases);
    }

    /**
     * Lists the keys of one database that match the pattern. With no separator it returns a flat
     * list of key nodes; otherwise it returns a tree of "dir" nodes ending in key leaves.
     */
    public KeysResult getKeyCatalog(Integer database, String pattern) {
        RedisConnection redisConnection = (RedisConnection) connectionPool.getMainConnection();
        Set<String> allKeys = redisConnection.getAllKeys(database, pattern);
        String separator = redisConf.getSeparator();
        KeysResult keysResult = new KeysResult();
        // The count is the number of keys, not of nodes, so with a separator it can exceed the
        // number of top-level nodes.
        keysResult.setCount(allKeys.size());
        if (separator == null) {
            List<CatalogNode> catalogNodes = new ArrayList<>(allKeys.size());
            for (String key : allKeys) {
                // The node id is built from the data source, the database index and the full key.
                String keyId = NodeIdUtil.generateKeyPath(dataSource, Collections.singletonList(String.valueOf(database)), key);
                CatalogNode node = new CatalogNode(keyId, key, "key",
                    CatalogConstants.CatalogIcon.KEY.getIcon(), false);
                catalogNodes.add(node);
            }
            keysResult.setKeys(catalogNodes);
            return keysResult;
        }

        // Only dir nodes go into this map, keyed by id, so keys that share a prefix reuse the same
        // directory node.
        Map<String, CatalogNode> catalogNodeMap = new HashMap<>();
        List<CatalogNode> catalogNodes = new ArrayList<>();
        for (String key : allKeys) {
            // the separator is a literal, not a regex
            String[] split = key.split(Pattern.quote(separator));
            String parentId = null;
            // With separator ":" the key "user:1:name" splits to ["user","1","name"]. Step 0
            // yields dir "dir_user", step 1 yields dir "dir_user:1" under it, and step 2 adds the
            // leaf with path "user:1:name" under "dir_user:1".
            for (int i = 0; i < split.length; i ++) {
                List<String> locations = new ArrayList<>(Arrays.asList(split).subList(0, i + 1));
                if (i == split.length - 1) {
                    // String.split drops trailing empty parts, so a key "a:" splits to ["a"] and
                    // becomes a top-level leaf whose path is "a".
                    String keyId = NodeIdUtil.generateKeyPath(dataSource, Collections.singletonList(String.valueOf(database)), String.join(separator, locations));
                    // Leaves are labelled with the full key, while dir nodes use only their own
                    // segment.
                    CatalogNode node = new CatalogNode(keyId, key, "key",
                        CatalogConstants.CatalogIcon.KEY.getIcon(), false);
                    if (parentId != null) {
                        // The parent is always in the map, because the previous step either
                        // created it or found it there.
                        catalogNodeMap.get(parentId).getChildren().add(node);
                    } else {
                        catalogNodes.add(node);
                    }
                } else {
                    String keyId = NodeIdUtil.generateKeyPath(dataSource, Collections.singletonList(String.valueOf(database)),
                        "dir_" + String.join(separator, locations));
                    // A directory is created only the first time its path appears; later keys just
                    // descend through it.
                    if (!catalogNodeMap.containsKey(keyId)) {
                        CatalogNode node = new CatalogNode(keyId, split[i], "dir",
                            CatalogConstants.CatalogIcon.DIR.getIcon(), false);
                        catalogNodeMap.put(keyId, node);
                        if (parentId != null) {
                            catalogNodeMap.get(parentId).getChildren().add(node);
                        } else {
                            catalogNodes.add(node);
                        }
                    }
                    parentId = keyId;
                }
            }
        }
        // Only top-level nodes are set here; deeper levels hang off their parents' children.
        keysResult.setKeys(catalogNodes);
        return keysResult;
    }

    /**
     * list all schemas for redis datasource.
     */
    public List<Database> listSchemas(CatalogNode catalogNode) {
        RedisConnection redisConnection = (RedisConnection) connectionPool.getMainConnection();
        // The configured count wins, and the server is asked only when it is null; a count of 8
        // yields databases "0" to "7".
        Integer databaseCnt = redisConf.getDatabaseCnt();
        if (databaseCnt == null) {
            databaseCnt = redisConnection.getDatabaseCnt();
        }
        List<Database> databases = new ArrayList<>();
        for (int i = 0; i < databaseCnt; i ++) {
            databases.add(
                new Database(
                    NodeIdUtil.generateDatabasePath(getDataSource(), String.valueOf(i)),
                    String.valueOf(i)
                )
            );
        }
        return databases;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * create connection for redis datasource
     */
    public ConnectResult connect() {
        // Each call closes and replaces the pool, and the pool must exist before listSchemas below
        // uses its main connection.
        close();
        // The session argument is ignored; every pooled connection gets its own JedisPool built
        // from the stored conf.
        connectionPool = new ConnectionPool(session -> new RedisConnection(createRedisClient(redisConf)));
        ConnectResult connectResult = new ConnectResult();
        // Catalog nodes are built from the same list listSchemas returns, so connecting needs the
        // new pool's main connection to answer.
        connectResult.setCatalogNodes(
            listSchemas(null).stream().map(
                db -> RDSCatalogFactory.createDatabase(dataSource, db, false)
            ).collect(Collectors.toList())
        );
        connectResult.setState(ConnectResult.ConnectState.SUCCESS);
        return connectResult;
    }

    private JedisPool createRedisClient(RedisConf redisConf) {
        // User and password come from the conf and SSL is off. No timeouts are set here, so Jedis
        // defaults apply.
        JedisClientConfig jedisClientConfig = DefaultJedisClientConfig.builder()
            .user(redisConf.getUser())
            .password(redisConf.getPassword())
            .ssl(false)
            .build();

        return new JedisPool(new HostAndPort(redisConf.getHost(), redisConf.getPort()), jedisClientConfig);
    }

    /**
     * create action manager for redis datasource
     */
    public ActionManager actionManager() {
        // The handler and both detail components share this executor, so they see the same pool
        // and data source.
        ActionManager actionManager = new ActionManager(
            new RedisActionHandler(this));
        actionManager.getComponentFactory().setKVDatabaseDetail(
            new RedisKVDatabaseDetailActionComponent(this));
        actionManager.getComponentFactory().setDatasourceDetail(
            new RedisDatasourceDetailActionComponent(this));
        return actionManager;
    }

    public ConnectionPool getConnectionPool() throws ConnectionException {
        return connectionPool;
    }

    /**
     * Returns the given session unchanged.
     */
    public ConnectionSession createSession(ConnectionSession session) {
        return session;
    }

    public LanguageHandler getLanguageHandler() {
        return redisLanguageHandler;
    }

    private GetKeyOptions getKeyOptions(Key key) {
        GetKeyOptions options;
        // Missing or empty options give a default GetKeyOptions; otherwise fastjson converts the
        // option map into one.
        if (CollectionUtils.isEmpty(key.getOptions())) {
            options = new GetKeyOptions();
        } else {
            options = new JSONObject(key.getOptions()).toJavaObject(GetKeyOptions.class);
        }
        return options;
    }


    /**
     * 根据key获取对应key的值
     */
    @Override
    public Value getByKey(Key key) {
        RedisValue redisValue = new RedisValue();
        GetKeyOptions keyOptions = getKeyOptions(key);
        // The Jedis comes from the pool's main connection and is closed when the read ends.
        try (Jedis jedis = getMainJedis()) {
            // Keys live in a numbered database, so the select must come before TYPE and every
            // read.
            jedis.select(RedisUtils.getDbIndex(key));
            String type = jedis.type(key.getKey());
            RedisValueType redisValueType = RedisValueType.ofString(type);
            switch (redisValueType) {
                case geo:
                    redisValue.setValue(getGeoValue(jedis, key.getKey()));
                    break;
                case set:
                    redisValue.setValue(getSetValue(jedis, key.getKey()));
                    break;
                case hash:
                    // A hash is read with two calls, HLEN and HGETALL.
                    redisValue.setValue(new HashValue(jedis.hlen(key.getKey()), jedis.hgetAll(key.getKey())));
                    break;
                case list:
                    redisValue.setValue(getListValue(jedis, key.getKey()));
                    break;
                case zset:
                    redisValue.setValue(getZsetValue(jedis, key.getKey()));
                    break;
                case stream:
                    redisValue.setValue(getStreamValue(jedis, key.getKey(), keyOptions));
                    break;
                case string:
                    redisValue.setValue(jedis.get(key.getKey()));
                    break;
                // Any other type leaves the value unset, so an empty RedisValue is returned.
                default:
            }
        } catch (Exception e) {
            // A ServiceException keeps its own error code; every other failure is wrapped as
            // EXECUTE_ERROR.
            if (e instanceof ServiceException) {
                throw (ServiceException) e;
            }
            throw new ServiceException(ConnectErrorCode.EXECUTE_ERROR, e);
        }
        return redisValue;
    }


    private StreamValue getStreamValue(Jedis jedis, String key, GetKeyOptions keyOptions) {
        // A count of 0 means no limit was given and becomes 1000.
        int count = (int) keyOptions.getCount();
        if (count == 0) {
            count = 1000;
        }
        // COUNT caps how many stream entries and pending entries XINFO STREAM FULL returns.
        StreamFullInfo streamFullInfo = jedis.xinfoStreamFull(key, count);
        StreamValue streamValue = new StreamValue();
        streamValue.setLength(streamFullInfo.getLength());
        streamValue.setRadixTreeKeys(streamFullInfo.getRadixTreeKeys());
        streamValue.setRadixTreeNodes(streamFullInfo.getRadixTreeNodes());
        streamValue.setLastGeneratedId(convertStreamId(streamFullInfo.getLastGeneratedId()));
        streamValue.setGroups(streamFullInfo.getGroups()
                                         .stream().map(group -> {
                StreamValue.StreamGroup streamGroup = new StreamValue.StreamGroup();
                streamGroup.setName(group.getName());
                streamGroup.setLastDeliveredId(convertStreamId(group.getLastDeliveredId()));
                streamGroup.setInfo(group.getGroupFullInfo());
                return streamGroup;
            }).collect(Collectors.toList()));
        streamValue.setMessages(
            streamFullInfo.getEntries().
                stream()
                .map(entry -> new StreamValue.StreamMessage(convertStreamId(entry.getID()), entry.getFields()))
                .collect(Collectors.toList()));
        return streamValue;
    }

    private String convertStreamId(StreamEntryID streamEntryID) {
        // Formats ids as "time-sequence": time 5 and sequence 2 give "5-2".
        return streamEntryID.getTime() + "-" + streamEntryID.getSequence();
    }

    private ListValue getZsetValue(Jedis jedis, String key) {
        ListValue listValue = new ListValue();
        listValue.setSize(jedis.zcard(key));
        // The range 0 to -1 takes the whole sorted set in ascending score order, with scores. The
        // size comes from a separate ZCARD call.
        List<Tuple> zrangeWithScores = jedis.zrangeWithScores(key, 0, -1);
        if (CollectionUtils.isNotEmpty(zrangeWithScores)) {
            listValue.setItems(
                zrangeWithScores.stream()
                    .map(item -> new ListValue.ListElement(item.getElement(), item.getScore()))
                    .collect(Collectors.toList())
            );
        }
        return listValue;
    }

    private ListValue getListValue(Jedis jedis, String key) {
        ListValue listValue = new ListValue();
        listValue.setSize(jedis.llen(key));
        List<String> lrange = jedis.lrange(key, 0, -1);
        if (CollectionUtils.isNotEmpty(lrange)) {
            // List elements have no score, so each gets 0.0.
            listValue.setItems(lrange.stream().map(item -> new ListValue.ListElement(item, 0.0)).collect(Collectors.toList()));
        }
        return listValue;
    }

    private ListValue getSetValue(Jedis jedis, String key) {
        ListValue listValue = new ListValue();
        listValue.setSize(jedis.scard(key));
        // SMEMBERS returns members in no fixed order.
        Set<String> smembers = jedis.smembers(key);
        if (CollectionUtils.isNotEmpty(smembers)) {
            listValue.setItems(smembers.stream().map(item -> new ListValue.ListElement(item, 0.0)).collect(Collectors.toList()));
        }
        return listValue;
    }


    public GeoValue getGeoValue(Jedis jedis, String key) {
        GeoValue geoValue = new GeoValue();
        // Geo members live in a sorted set, so ZRANGE lists them all. One GEOPOS call then returns
        // positions in the same order, matched by index.
        List<String> members = jedis.zrange(key, 0, -1);
        List<GeoValue.GeoPosCoordinate> coordinates = new ArrayList<>();
        geoValue.setPositions(coordinates);
        geoValue.setSize(members.size());
        // An empty key returns size 0 and no positions, without calling GEOPOS.
        if (CollectionUtils.isEmpty(members)) {
            return geoValue;
        }
        String[] membersArray = members.toArray(new String[0]);
        List<GeoCoordinate> geoPoses = jedis.geopos(key, membersArray);
        for (int i = 0; i < members.size(); i ++) {
            String name = members.get(i);
            GeoCoordinate geoCoordinate = geoPoses.get(i);
            coordinates.add(new GeoValue.GeoPosCoordinate(name, geoCoordinate.getLongitude(), geoCoordinate.getLatitude()));
        }
        return geoValue;
    }


    public Jedis getMainJedis() throws ServiceException {
        try {
            // A ConnectionException from the pool becomes a ServiceException with
            // CONNECTION_GET_ERROR.
            RedisConnection mainConnection = (RedisConnection) getConnectionPool().getMainConnection();
            return mainConnection.getJedis();
        } catch (ConnectionException e) {
            throw new ServiceException(ConnectErrorCode.CONNECTION_GET_ERROR, e);
        }
    }

    public void close() {
        // Does nothing before the first connect, when no pool exists yet.
        if (connectionPool != null) {
            connectionPool.close();
        }
    }
}

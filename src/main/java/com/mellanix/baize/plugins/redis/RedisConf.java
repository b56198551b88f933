package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.core.entity.ConnectorConf;

import java.util.Map;

import lombok.Data;

/**
 * Redis connection settings. The field names are the input names of the form that
 * RedisConfDescriber builds.
 */
@Data
public class RedisConf extends ConnectorConf {
    private String host;

    private Integer port;

    private String user;

    private String password;

    /**
     * number of databases to list; null means the server's own count
     */
    private Integer databaseCnt;

    /**
     * key separator for the key tree; null keeps the key catalog flat
     */
    private String separator;

    private Boolean enableScan;

    /**
     * the advanced tab's properties
     */
    private Map<String, String> advanced;
}

package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.core.entity.Key;

import lombok.Data;

/**
 * Key enriched with Redis type and TTL. The TTL uses Redis values: -1 means no expiry, -2 means a
 * missing key.
 */
@Data
public class RedisKey extends Key {
    /**
     * key type in redis
     */
    private RedisValueType redisValueType;

    /**
     * ttl in seconds
     */
    private Long ttl;
}

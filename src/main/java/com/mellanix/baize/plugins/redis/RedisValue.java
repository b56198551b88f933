package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.core.entity.Value;

import lombok.Data;

/**
 * Value of a Redis key: a String, HashValue, ListValue, StreamValue or GeoValue by key type.
 */
@Data
public class RedisValue implements Value {
    private Object value;
}

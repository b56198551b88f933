/*
 * Redis value types shown for a key, with unsupported catching every type name not listed.
 */
package com.mellanix.baize.plugins.redis;

public enum RedisValueType {

    string,
    hash,
    list,
    set,
    zset,
    stream,
    bitmaps,
    geo,
    hyperLogLog,

    /**
     * ！！！忽略的字符类型！！！
     */
    unsupported;

    /**
     * Matching ignores case, so "ZSET" gives zset and "HyperLogLog" gives hyperLogLog. Anything
     * else, such as "none" for a missing key, gives unsupported.
     */
    public static RedisValueType ofString(String type) {
        RedisValueType valueType;
        String typeString = type.toLowerCase();
        switch (typeString) {
            case "hash": valueType = RedisValueType.hash; break;
            case "list": valueType = RedisValueType.list; break;
            case "set": valueType = RedisValueType.set; break;
            case "zset": valueType = RedisValueType.zset; break;
            case "stream": valueType = RedisValueType.stream; break;
            case "bitmaps": valueType = RedisValueType.bitmaps; break;
            case "geo": valueType = RedisValueType.geo; break;
            case "hyperloglog": valueType = RedisValueType.hyperLogLog; break;
            case "string": valueType = RedisValueType.string; break;
            default: valueType = RedisValueType.unsupported;
        }
        return valueType;
    }
}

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
     * Matching ignores case, and a null type throws. Unknown names, including "none" for missing
     * keys, give unsupported. Redis TYPE reports bitmaps and HyperLogLogs as string and geo as
     * zset, so those cases never come from TYPE.
     */
    public static RedisValueType ofString(String type) {
        RedisValueType hash;
        String typeString = type.toLowerCase();
        switch (typeString) {
            case "hash": hash = RedisValueType.hash; break;
            case "list": hash = RedisValueType.list; break;
            case "set": hash = RedisValueType.set; break;
            case "zset": hash = RedisValueType.zset; break;
            case "stream": hash = RedisValueType.stream; break;
            case "bitmaps": hash = RedisValueType.bitmaps; break;
            case "geo": hash = RedisValueType.geo; break;
            case "hyperloglog": hash = RedisValueType.hyperLogLog; break;
            case "string": hash = RedisValueType.string; break;
            default: hash = RedisValueType.unsupported;
        }
        return hash;
    }
}

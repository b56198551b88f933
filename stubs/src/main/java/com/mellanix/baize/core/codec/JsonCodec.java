/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.codec;

import com.alibaba.fastjson.JSON;

public class JsonCodec<T> {
    private final Class<T> type;

    JsonCodec(Class<T> type) {
        this.type = type;
    }

    public String to(T value) {
        return JSON.toJSONString(value);
    }

    public T from(String json) {
        return JSON.parseObject(json, type);
    }
}

/*
 * Turns a key's first schema into a Redis database index, 0 when there are no schemas; ["3"] gives
 * 3.
 */
package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.common.util.CollectionUtils;
import com.mellanix.baize.core.entity.Key;

public class RedisUtils {
    public static int getDbIndex(Key key) {
        if (CollectionUtils.isEmpty(key.getSchemas())) {
            return 0;
        }

        return Integer.parseInt(key.getSchemas().get(0));
    }
}

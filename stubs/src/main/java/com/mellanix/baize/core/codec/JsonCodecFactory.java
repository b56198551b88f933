/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.codec;

public class JsonCodecFactory {
    public static <T> JsonCodec<T> newJsonCodec(Class<T> type) {
        return new JsonCodec<>(type);
    }
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.common.util;

/**
 * Converts form text to the type of a bean property.
 */
public class TypeConvertorFactory {
    public static Builder newBuilder() {
        return new Builder();
    }

    public Object convert(String text, Class<?> type) {
        if (text == null || type == String.class || type == Object.class) {
            return text;
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text.trim());
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(text.trim());
        }
        throw new IllegalArgumentException("can not convert text to " + type.getName());
    }

    public static class Builder {
        public TypeConvertorFactory build() {
            return new TypeConvertorFactory();
        }
    }
}

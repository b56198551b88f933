/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.common.util;

public class AssertUtils {
    public static void notNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}

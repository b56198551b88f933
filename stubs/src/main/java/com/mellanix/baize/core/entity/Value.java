/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

/**
 * The value of a key, as a key-value plugin reads it.
 */
public interface Value {
}

package com.mellanix.baize.plugins.redis.entity;

import lombok.Data;

/**
 * Options of a key read, converted from Key.getOptions().
 */
@Data
public class GetKeyOptions {
    /**
     * how many stream entries to read; 0 means the default
     */
    private long count;
}

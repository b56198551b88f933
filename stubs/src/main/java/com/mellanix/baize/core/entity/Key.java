/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Key {
    private String key;

    /**
     * the path of the key's database, outermost first
     */
    private List<String> schemas;

    private Map<String, Object> options;
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A node of the catalog tree: a datasource, database, directory or key.
 */
@Data
@NoArgsConstructor
public class CatalogNode {
    private String id;

    private String name;

    private String type;

    private String icon;

    private boolean expanded;

    private Map<String, String> props = new HashMap<>();

    private List<CatalogNode> children = new ArrayList<>();

    public CatalogNode(String id, String name, String type, String icon, boolean expanded) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.expanded = expanded;
    }
}

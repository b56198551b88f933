/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import com.mellanix.baize.core.config4ui.CatalogNode;

import java.util.List;

import lombok.Data;

@Data
public class ConnectResult {
    private List<CatalogNode> catalogNodes;

    private ConnectState state;

    public enum ConnectState {
        SUCCESS
    }
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin;

import java.util.List;

import lombok.Data;

@Data
public class ConnectionSession {
    private List<String> schemas;
}

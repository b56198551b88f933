/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MainComponentContainer implements Serializable {
    private List<TabComponent> tabs;
}

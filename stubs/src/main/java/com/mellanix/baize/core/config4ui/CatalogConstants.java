/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import lombok.AllArgsConstructor;
import lombok.Getter;

public class CatalogConstants {
    @Getter
    @AllArgsConstructor
    public enum CatalogIcon {
        KEY("key"),
        DIR("folder");

        private final String icon;
    }
}

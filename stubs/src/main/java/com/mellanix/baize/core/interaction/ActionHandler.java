/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction;

import com.mellanix.baize.core.config4ui.CatalogNode;

/**
 * Answers the catalog's actions; what a plugin does not handle gets an empty response.
 */
public class ActionHandler {
    public ActionResponse handleClick(ActionEvent<CatalogNode> actionEvent) {
        return new ActionResponse<>();
    }

    public ActionResponse handleOpenNewTab(ActionEvent<CatalogNode> actionEvent) {
        return new ActionResponse<>();
    }
}

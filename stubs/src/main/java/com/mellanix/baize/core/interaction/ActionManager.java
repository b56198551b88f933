/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction;

import com.mellanix.baize.core.interaction.ui.DatasourceDetailActionComponent;
import com.mellanix.baize.core.interaction.ui.KVDatabaseDetailActionComponent;

import lombok.Getter;

@Getter
public class ActionManager {
    private final ActionHandler handler;

    private final ComponentFactory componentFactory = new ComponentFactory();

    public ActionManager(ActionHandler handler) {
        this.handler = handler;
    }

    /**
     * The components behind the detail tabs.
     */
    public static class ComponentFactory {
        private KVDatabaseDetailActionComponent kvDatabaseDetail;

        private DatasourceDetailActionComponent datasourceDetail;

        public KVDatabaseDetailActionComponent getKVDatabaseDetail() {
            return kvDatabaseDetail;
        }

        public void setKVDatabaseDetail(KVDatabaseDetailActionComponent kvDatabaseDetail) {
            this.kvDatabaseDetail = kvDatabaseDetail;
        }

        public DatasourceDetailActionComponent getDatasourceDetail() {
            return datasourceDetail;
        }

        public void setDatasourceDetail(DatasourceDetailActionComponent datasourceDetail) {
            this.datasourceDetail = datasourceDetail;
        }
    }
}

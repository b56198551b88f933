/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction.ui;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.interaction.ui.dto.SqlGenerateResult;
import com.mellanix.baize.core.jdbc.ConnectionException;
import com.mellanix.baize.core.plugin.ConnectExecutor;

import java.util.List;

import lombok.Data;
import lombok.Getter;

/**
 * Behind the datasource's detail tab.
 */
@Getter
public abstract class DatasourceDetailActionComponent {
    private final ConnectExecutor connectExecutor;

    public DatasourceDetailActionComponent(ConnectExecutor connectExecutor) {
        this.connectExecutor = connectExecutor;
    }

    public abstract List<Operation> operations(JSONObject data);

    public List<Database> listDatabases(JSONObject data) {
        return connectExecutor.listSchemas(null);
    }

    public abstract SqlGenerateResult deleteDatabases(JSONObject data) throws ConnectionException;

    /**
     * An operation that the tab offers on the datasource.
     */
    @Data
    public static class Operation {
        private String name;
    }
}

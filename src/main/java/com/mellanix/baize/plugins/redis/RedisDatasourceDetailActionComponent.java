/*
 * Redis datasource detail panel. It offers no extra operations, refuses database deletion with
 * UnsupportedOperationException, and returns the parent's database list.
 */
package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.mellanix.baize.core.entity.Database;
import com.mellanix.baize.core.interaction.ui.DatasourceDetailActionComponent;
import com.mellanix.baize.core.interaction.ui.dto.SqlGenerateResult;
import com.mellanix.baize.core.jdbc.ConnectionException;
import com.mellanix.baize.core.plugin.ConnectExecutor;

import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RedisDatasourceDetailActionComponent extends DatasourceDetailActionComponent {
    public RedisDatasourceDetailActionComponent(ConnectExecutor connectExecutor) {
        super(connectExecutor);
    }

    @Override
    public List<Operation> operations(JSONObject data) {
        return Collections.emptyList();
    }

    @Override
    public List<Database> listDatabases(JSONObject data) {
        // The list returned is the parent's, unchanged. A ConnectionException while obtaining the
        // main connection is only logged. The cast requires the executor to be a
        // RedisConnectExecutor.
        List<Database> databases = super.listDatabases(data);
        RedisConnectExecutor connectExecutor = (RedisConnectExecutor) getConnectExecutor();
        try {
            RedisConnection mainConnection = (RedisConnection) connectExecutor.getConnectionPool().getMainConnection();

        } catch (ConnectionException e) {
            log.error("stat redis error", e);
        }

        return databases;
    }

    @Override
    public SqlGenerateResult deleteDatabases(JSONObject data) throws ConnectionException {
        // Redis databases are fixed numbered indexes, so there is nothing to drop and no statement
        // is generated.
        throw new UnsupportedOperationException("can not delete redis db");
    }
}

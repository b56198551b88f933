/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import java.util.List;

public class ExecuteResultUtils {
    public static List<ExecuteResult.Column> singleSingeColumn(String name, int index) {
        return List.of(new ExecuteResult.Column(name, index));
    }

    public static ExecuteResult buildSuccessListResult(String content, List<ExecuteResult.Column> columns,
                                                       List<Object[]> rows) {
        return ExecuteResult.builder()
            .content(content)
            .state(ExecuteResult.ExecuteState.SUCCESS)
            .columns(columns)
            .rows(rows)
            .build();
    }
}

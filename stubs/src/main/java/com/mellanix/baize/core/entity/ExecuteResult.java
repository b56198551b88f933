/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ExecuteResult {
    private String content;

    private ExecuteState state;

    private String stateMsg;

    private List<Column> columns;

    private List<Object[]> rows;

    public enum ExecuteState {
        SUCCESS,
        FAILED
    }

    @Data
    @AllArgsConstructor
    public static class Column {
        private String name;

        private int index;
    }
}

package com.mellanix.baize.plugins.redis.entity;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A stream key as XINFO STREAM FULL reports it.
 */
@Data
public class StreamValue {
    private Long length;

    private Long radixTreeKeys;

    private Long radixTreeNodes;

    private String lastGeneratedId;

    private List<StreamGroup> groups;

    private List<StreamMessage> messages;

    @Data
    public static class StreamGroup {
        private String name;

        private String lastDeliveredId;

        private Map<String, Object> info;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class StreamMessage {
        private String id;

        private Map<String, String> fields;
    }
}

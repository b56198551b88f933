package com.mellanix.baize.plugins.redis.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Elements of a list, set or zset key. Only zset elements carry a real score.
 */
@Data
public class ListValue {
    private long size;

    private List<ListElement> items;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ListElement {
        private String value;

        private double score;
    }
}

package com.mellanix.baize.plugins.redis.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class GeoValue {
    private long size;

    private List<GeoPosCoordinate> positions;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GeoPosCoordinate {
        private String name;

        private double longitude;

        private double latitude;
    }
}

package com.mellanix.baize.plugins.redis.entity;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HashValue {
    private long size;

    private Map<String, String> values;
}

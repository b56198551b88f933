/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import com.mellanix.baize.core.entity.DataSource;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A node id is its path segments, each URL-encoded and joined with "/", so that a segment may hold
 * any character.
 */
public class NodeIdUtil {
    public static String generateDatabasePath(DataSource dataSource, String database) {
        return join(List.of(dataSource.getId(), database));
    }

    public static String generateKeyPath(DataSource dataSource, List<String> schemas, String key) {
        List<String> paths = new ArrayList<>();
        paths.add(dataSource.getId());
        paths.addAll(schemas);
        paths.add(key);
        return join(paths);
    }

    public static NodePath parseId(String id) {
        return new NodePath(Arrays.stream(id.split("/", -1))
            .map(path -> URLDecoder.decode(path, StandardCharsets.UTF_8))
            .collect(Collectors.toList()));
    }

    private static String join(List<String> paths) {
        return paths.stream()
            .map(path -> URLEncoder.encode(path, StandardCharsets.UTF_8))
            .collect(Collectors.joining("/"));
    }
}

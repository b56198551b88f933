/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentUtils {
    public static Map<String, String> toProperties(List<PropEntry> entries) {
        Map<String, String> properties = new LinkedHashMap<>();
        if (entries != null) {
            entries.forEach(entry -> properties.put(entry.getKey(), entry.getValue()));
        }
        return properties;
    }

    public static List<PropEntry> fromProperties(Map<String, String> properties) {
        List<PropEntry> entries = new ArrayList<>();
        if (properties != null) {
            properties.forEach((key, value) -> entries.add(PropEntry.of(key, value)));
        }
        return entries;
    }
}

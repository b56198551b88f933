/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Database {
    private String id;

    private String name;
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.jdbc;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SqlResult {
    private String sql;
}

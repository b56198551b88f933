/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin.language;

import lombok.Data;

/**
 * Completion of schema names, filled by the host.
 */
@Data
public class SchemaAutoCompletion {
}

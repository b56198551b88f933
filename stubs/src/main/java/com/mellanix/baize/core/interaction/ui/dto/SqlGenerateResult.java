/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction.ui.dto;

/**
 * The SQL that a detail tab's change would run.
 */
public class SqlGenerateResult {
}

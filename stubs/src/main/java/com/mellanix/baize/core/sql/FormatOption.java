/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.sql;

/**
 * How the editor asks a paragraph to be formatted.
 */
public class FormatOption {
}

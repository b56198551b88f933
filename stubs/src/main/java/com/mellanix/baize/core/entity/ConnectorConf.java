/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

/**
 * Base of a plugin's connection settings.
 */
public class ConnectorConf {
}

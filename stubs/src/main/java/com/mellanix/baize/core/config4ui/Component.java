/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import java.io.Serializable;

/**
 * A part of the connection form.
 */
public abstract class Component implements Serializable {
}

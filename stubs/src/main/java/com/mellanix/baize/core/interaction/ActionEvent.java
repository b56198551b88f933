/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction;

import lombok.Data;

/**
 * A user action in the host's UI, with what it acts on.
 */
@Data
public class ActionEvent<T> {
    private T data;
}

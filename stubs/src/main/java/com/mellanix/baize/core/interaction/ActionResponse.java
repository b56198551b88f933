/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What the host's UI does in answer to an action; an empty response does nothing.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActionResponse<T> {
    private String action;

    private T data;
}

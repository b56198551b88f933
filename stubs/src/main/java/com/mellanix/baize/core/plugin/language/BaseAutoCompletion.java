/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin.language;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseAutoCompletion {
    private String label;

    private String filterText;

    private String insertText;

    private String detail;

    private String documentation;

    /**
     * e.g. "function"; null for a plain word
     */
    private String kind;
}

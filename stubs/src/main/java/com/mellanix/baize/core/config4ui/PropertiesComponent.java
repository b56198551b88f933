/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Key-value rows: the template rows offered to the user, and the rows the user keeps.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PropertiesComponent extends Component {
    private final boolean editable;

    private List<PropEntry> templateProperties = new ArrayList<>();

    private List<PropEntry> properties = new ArrayList<>();
}

/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class InputComponent extends Component {
    private InputType type;

    private String label;

    private String name;

    private String value;

    private String defaultValue;

    private String placeholder;

    private String tips;

    private boolean required;
}

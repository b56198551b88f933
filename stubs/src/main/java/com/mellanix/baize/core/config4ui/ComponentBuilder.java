/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.config4ui;

public class ComponentBuilder {
    public static InputComponent buildInputComponent(InputType type, String label, String name, String value,
                                                     String defaultValue, String placeholder, String tips) {
        return buildInputComponent(type, label, name, value, defaultValue, placeholder, tips, false);
    }

    public static InputComponent buildInputComponent(InputType type, String label, String name, String value,
                                                     String defaultValue, String placeholder, String tips,
                                                     boolean required) {
        InputComponent component = new InputComponent();
        component.setType(type);
        component.setLabel(label);
        component.setName(name);
        component.setValue(value);
        component.setDefaultValue(defaultValue);
        component.setPlaceholder(placeholder);
        component.setTips(tips);
        component.setRequired(required);
        return component;
    }

    /**
     * The eighth argument is a display hint that this stand-in does not keep.
     */
    public static InputComponent buildInputComponent(InputType type, String label, String name, String value,
                                                     String defaultValue, String placeholder, String tips,
                                                     String hint, boolean required) {
        return buildInputComponent(type, label, name, value, defaultValue, placeholder, tips, required);
    }

    /**
     * A checkbox is an input holding "true" or "false". The sixth and seventh arguments are display
     * hints that this stand-in does not keep.
     */
    public static InputComponent buildCheckBoxComponent(String label, String name, String value, String defaultValue,
                                                        String tips, String hint, String group, boolean required) {
        return buildInputComponent(InputType.CheckBox, label, name, value, defaultValue, null, tips, required);
    }
}

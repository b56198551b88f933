/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.common.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Reads and writes a bean's properties by name, converting form text to the property's type.
 */
public class GetSetter {
    private final Object bean;

    private final TypeConvertorFactory typeConvertorFactory;

    public GetSetter(Object bean, TypeConvertorFactory typeConvertorFactory) {
        this.bean = bean;
        this.typeConvertorFactory = typeConvertorFactory;
    }

    public void set(String name, String text) {
        PropertyDescriptor property = property(name);
        try {
            property.getWriteMethod().invoke(bean, typeConvertorFactory.convert(text, property.getPropertyType()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not set " + name, e);
        }
    }

    public Object get(String name) {
        try {
            return property(name).getReadMethod().invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can not get " + name, e);
        }
    }

    private PropertyDescriptor property(String name) {
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(name)) {
                    return descriptor;
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no property " + name + " in " + bean.getClass().getName());
    }
}

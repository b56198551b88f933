/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import com.mellanix.baize.core.config4ui.MainComponentContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lombok.Getter;
import lombok.Setter;

/**
 * Describes a plugin's connection form and how its settings are read and written.
 */
@Getter
@Setter
public abstract class ConnectorConfDescriber<T extends ConnectorConf> {
    private Class<T> confType;

    private MainComponentContainer component;

    public abstract String writeJson(T conf);

    public abstract T readJson(String json);

    public abstract T readComponent(MainComponentContainer component);

    public abstract MainComponentContainer writeComponent(T conf);

    /**
     * A deep copy of the form, to fill in without touching the describer's own.
     */
    public MainComponentContainer getTemplateComponent() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(component);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (MainComponentContainer) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Describes the Redis connection settings form and converts between that form, JSON and RedisConf.
 * The form is built once in the constructor. It has a general tab with host, port, database count,
 * password, separator and a scan checkbox, and an advanced tab whose template rows come from a
 * classpath properties file read once in a static block. readComponent walks a filled form with a
 * ComponentVisitor, copying each input and drop-down value (or its default when blank) into
 * RedisConf by component name through GetSetter, and the properties table into the advanced
 * settings. writeComponent does the reverse onto a template form, and JSON conversion goes through
 * a codec built for RedisConf.
 */
package com.mellanix.baize.plugins.redis;

import com.mellanix.baize.common.util.GetSetter;
import com.mellanix.baize.common.util.StringUtils;
import com.mellanix.baize.common.util.TypeConvertorFactory;
import com.mellanix.baize.core.codec.JsonCodec;
import com.mellanix.baize.core.codec.JsonCodecFactory;
import com.mellanix.baize.core.config4ui.ComponentBuilder;
import com.mellanix.baize.core.config4ui.ComponentUtils;
import com.mellanix.baize.core.config4ui.ComponentVisitor;
import com.mellanix.baize.core.config4ui.DropDownComponent;
import com.mellanix.baize.core.config4ui.InputComponent;
import com.mellanix.baize.core.config4ui.InputType;
import com.mellanix.baize.core.config4ui.MainComponentContainer;
import com.mellanix.baize.core.config4ui.PropEntry;
import com.mellanix.baize.core.config4ui.PropertiesComponent;
import com.mellanix.baize.core.config4ui.SshComponent;
import com.mellanix.baize.core.config4ui.SslComponent;
import com.mellanix.baize.core.config4ui.TabComponent;
import com.mellanix.baize.core.entity.ConnectorConfDescriber;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * redis conf describer
 * redis 配置描述器
 */
public class RedisConfDescriber extends ConnectorConfDescriber<RedisConf> {

    private static final Logger log = LoggerFactory.getLogger(RedisConfDescriber.class);

    /**
     * Offered as template rows in the advanced tab. It is filled once per class load, and an
     * IOException is only logged, so the map then holds whatever was loaded before the failure.
     */
    private static final Map<String, String> advancedProperties;

    static {
        Properties properties = new Properties();
        // The file is looked up through RedisPlugin's class loader, so it must be on that loader's
        // classpath.
        try (InputStream is =
                 RedisPlugin.class.getClassLoader().getResource("redis-advanced.properties").openStream()) {
            properties.load(is);
        } catch (IOException e) {
            log.error("read redis advanced properties file error:", e);
        }
        // Guava's fromProperties returns an immutable copy, so later changes to the Properties
        // object would not show here.
        advancedProperties = Maps.fromProperties(properties);
    }

    private final JsonCodec<RedisConf> jsonCodec;
    /**
     * Used by GetSetter to turn the form's string values into RedisConf field types, e.g. "6379"
     * into the numeric port.
     */
    private final TypeConvertorFactory typeConvertorFactory = TypeConvertorFactory.newBuilder()
        .build();

    public RedisConfDescriber() {
        jsonCodec = JsonCodecFactory.newJsonCodec(RedisConf.class);
        setConfType(RedisConf.class);
        // The codec and conf type are set first, then the generated form is registered as this
        // describer's component.
        setComponent(generateComponent());
    }

    /**
     * generate redis component
     */
    private MainComponentContainer generateComponent() {
        MainComponentContainer component = new MainComponentContainer();
        List<TabComponent> tabs = new ArrayList<>();
        component.setTabs(tabs);
        TabComponent generalTab = new TabComponent("general");
        // Each component name must match a RedisConf property, because readRedisComponent and
        // writeComponent map values purely by name.
        generalTab.addComponent(ComponentBuilder.buildInputComponent(InputType.String, "地址",
            "host", null, "localhost", null, null, true));
        generalTab.addComponent(ComponentBuilder.buildInputComponent(InputType.Number, "端口", "port",
            null, "6379", null, null));
        // When left blank, the default "8" is read back, and the executor then lists databases "0"
        // to "7".
        generalTab.addComponent(ComponentBuilder.buildInputComponent(InputType.Number, "库数量", "databaseCnt",
            null, "8", null, null));
        generalTab.addComponent(ComponentBuilder.buildInputComponent(InputType.Password, "密码",
            "password", null, null, "****", null));
        // The separator has a null default, so a blank field reads back as null, and getKeyCatalog
        // then lists keys flat instead of as a tree.
        generalTab.addComponent(ComponentBuilder.buildInputComponent(InputType.String, "分隔符",
            "separator", null, null, null, null, null, false));
        generalTab.addComponent(
            ComponentBuilder.buildCheckBoxComponent("是否启用Scan",
                "enableScan", null, "false",
                "启用scan查询keys，hash",
                null, null, false));
        tabs.add(generalTab);

        TabComponent advancedTab = new TabComponent("advanced");
        // Every entry of the properties file becomes one template row, in the map's iteration
        // order.
        PropertiesComponent propertiesComponent = new PropertiesComponent(true);
        for (Map.Entry<String, String> kv : advancedProperties.entrySet()) {
            propertiesComponent.getTemplateProperties().add(PropEntry.of(kv.getKey(), kv.getValue()));
        }
        advancedTab.addComponent(propertiesComponent);
        tabs.add(advancedTab);
        return component;
    }

    @Override
    public String writeJson(RedisConf conf) {
        return jsonCodec.to(conf);
    }

    @Override
    public RedisConf readJson(String json) {
        return jsonCodec.from(json);
    }

    @Override
    public RedisConf readComponent(MainComponentContainer component) {
        return readRedisComponent(component);
    }

    @Override
    public MainComponentContainer writeComponent(RedisConf conf) {
        // Fills the base class's template form with this conf's values.
        MainComponentContainer templateComponent = getTemplateComponent();
        return writeComponent(conf, templateComponent);
    }

    private RedisConf readRedisComponent(MainComponentContainer component) {
        RedisConf redisConf = new RedisConf();
        // One GetSetter over the new conf serves every visited component, so all fields land in
        // the same object.
        GetSetter getSetter = new GetSetter(redisConf, typeConvertorFactory);
        new ComponentVisitor(component) {
            // The key/value table becomes the conf's advanced properties.
            protected void visit(PropertiesComponent child) {
                redisConf.setAdvanced(ComponentUtils.toProperties(child.getProperties()));
            }
            // SSL and SSH components add nothing to RedisConf.
            protected void visit(SslComponent child) {
            }
            protected void visit(SshComponent child) {
            }
            protected void visit(InputComponent component) {
                String name = component.getName();
                // A blank value falls back to the component default, e.g. an empty port field
                // yields "6379".
                String value = StringUtils.isNotBlank(component.getValue()) ? component.getValue() : component.getDefaultValue();
                getSetter.set(name, value);
            }
            protected void visit(DropDownComponent component) {
                String name = component.getName();
                String value = StringUtils.isNotBlank(component.getValue()) ? component.getValue() : component.getDefaultValue();
                getSetter.set(name, value);
            }
        }.visit();
        return redisConf;
    }

    public MainComponentContainer writeComponent(RedisConf conf,
                                                 MainComponentContainer templateComponent) {
        new ComponentVisitor(templateComponent) {
            protected void visit(PropertiesComponent child) {
                // Advanced properties are written back as table rows.
                child.setProperties(ComponentUtils.fromProperties(conf.getAdvanced()));
            }

            protected void visit(SslComponent child) {
            }

            protected void visit(SshComponent child) {
            }

            protected void visit(InputComponent component) {
                // A null conf field clears the input's value, so no template text is left behind.
                Object value = new GetSetter(conf, typeConvertorFactory).get(component.getName());
                component.setValue(Objects.isNull(value) ? null : String.valueOf(value));
            }

            protected void visit(DropDownComponent component) {
                Object value = new GetSetter(conf, typeConvertorFactory).get(component.getName());
                // Unlike inputs, a drop-down keeps its current value when the conf field is null.
                if (Objects.nonNull(value)) {
                    component.setValue(String.valueOf(value));
                }
            }
        }.visit();
        // The template passed in is changed in place and returned.
        return templateComponent;
    }
}

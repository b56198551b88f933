/*
 * Example that plays the host application's part: it creates RedisPlugin, fills the connection
 * form from its arguments (name=value), connects, then calls the plugin's parts line by line from
 * standard input: TARGET METHOD [JSON array of arguments].
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mellanix.baize.core.config4ui.ComponentVisitor;
import com.mellanix.baize.core.config4ui.InputComponent;
import com.mellanix.baize.core.config4ui.MainComponentContainer;
import com.mellanix.baize.core.entity.ConnectorConfDescriber;
import com.mellanix.baize.core.entity.DataSource;
import com.mellanix.baize.core.interaction.ActionManager;
import com.mellanix.baize.core.plugin.KVConnectExecutor;
import com.mellanix.baize.plugins.redis.RedisConf;
import com.mellanix.baize.plugins.redis.RedisPlugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RedisPluginExample {
    public static void main(String[] args) throws Exception {
        RedisPlugin plugin = new RedisPlugin();
        System.out.println("source type: " + JSON.toJSONString(plugin.sourceType()));

        ConnectorConfDescriber<RedisConf> describer = plugin.getConnectorConfDescriber();
        Map<String, String> inputs = new HashMap<>();
        for (String arg : args) {
            String[] nameValue = arg.split("=", 2);
            inputs.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        MainComponentContainer form = describer.getTemplateComponent();
        new ComponentVisitor(form) {
            @Override
            protected void visit(InputComponent input) {
                if (inputs.containsKey(input.getName())) {
                    input.setValue(inputs.get(input.getName()));
                }
            }
        }.visit();
        RedisConf conf = describer.readComponent(form);

        KVConnectExecutor executor = plugin.getConnectExecutor(new DataSource("local", "local"), conf);
        System.out.println("test connection: " + executor.testConnection(conf));
        System.out.println("connect: " + JSON.toJSONString(executor.connect()));

        ActionManager actionManager = executor.actionManager();
        Map<String, Object> targets = new HashMap<>();
        targets.put("plugin", plugin);
        targets.put("describer", describer);
        targets.put("executor", executor);
        targets.put("connection", executor.getConnectionPool().getMainConnection());
        targets.put("handler", actionManager.getHandler());
        targets.put("datasourceDetail", actionManager.getComponentFactory().getDatasourceDetail());
        targets.put("kvDatabaseDetail", actionManager.getComponentFactory().getKVDatabaseDetail());
        targets.put("language", executor.getLanguageHandler());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            try {
                JSONArray arguments = parts.length > 2 ? JSON.parseArray(parts[2]) : new JSONArray();
                System.out.println(JSON.toJSONString(call(targets.get(parts[0]), parts[1], arguments)));
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println(cause.getClass().getName() + ": " + cause.getMessage());
            }
        }
    }

    private static Object call(Object target, String name, JSONArray arguments) throws Exception {
        if (target == null) {
            throw new IllegalArgumentException("unknown target");
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && !method.isBridge() && method.getParameterCount() == arguments.size()) {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = arguments.getObject(i, types[i]);
                }
                return method.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + arguments.size() + " arguments");
    }
}

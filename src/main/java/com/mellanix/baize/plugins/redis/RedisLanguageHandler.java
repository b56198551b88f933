/*
 * Builds the editor's language configuration for Redis Lua scripts and does a minimal formatting
 * pass. The syntax file is read once into a static cache and parsed into a new LanguageConfig on
 * every call, so the additions made below never reach the cached text. Each builtin word from the
 * dialect spec becomes an autocompletion entry twice, once plain and once tagged "function".
 */
package com.mellanix.baize.plugins.redis;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.mellanix.baize.common.util.FileUtils;
import com.mellanix.baize.common.util.StringUtils;
import com.mellanix.baize.core.jdbc.SqlResult;
import com.mellanix.baize.core.plugin.ConnectionSession;
import com.mellanix.baize.core.plugin.language.BaseAutoCompletion;
import com.mellanix.baize.core.plugin.language.LanguageConfig;
import com.mellanix.baize.core.plugin.language.LanguageHandler;
import com.mellanix.baize.core.plugin.language.SchemaAutoCompletion;
import com.mellanix.baize.core.sql.FormatOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class RedisLanguageHandler implements LanguageHandler {
    /**
     * Holds the text of redisSyntax.txt for all handler instances; volatile makes a loaded value
     * visible to other threads.
     */
    private static volatile String redisSyntaxFileContent = null;
    @Override
    public LanguageConfig getLanguageConfig(ConnectionSession session) {
        // Threads that arrive before the first load may each read the resource, and they all store
        // the same text.
        if (Objects.isNull(redisSyntaxFileContent)) {
            redisSyntaxFileContent = FileUtils.readInputStreamContent(
                    this.getClass().getClassLoader().getResourceAsStream("redisSyntax.txt")
            );
        }

        // AllowUnQuotedFieldNames lets the syntax file use unquoted keys.
        LanguageConfig languageConfig = JSONObject.parseObject(redisSyntaxFileContent, Feature.AllowUnQuotedFieldNames).toJavaObject(LanguageConfig.class);

        // 数据库名等无法手写补全
        SchemaAutoCompletion schemaAutoCompletion = new SchemaAutoCompletion();

        // lua builtin
        List<String> propertiesWords = languageConfig.getDialectSpec().getBuiltin();
        // Each entry's third argument is the word wrapped in double quotes, so get gives "get".
        // The second batch, tagged "function", is collected through a Set, so its order need not
        // follow the builtin list.
        List<BaseAutoCompletion> properties = new ArrayList<>(
                propertiesWords.stream()
                .map(prop-> new BaseAutoCompletion(prop, prop, String.format("\"%s\"", prop), null, null, null))
                .toList()
        );

        // builtin words again, as functions
        properties.addAll(
                languageConfig.getDialectSpec().getBuiltin()
                        .stream()
                        .map(prop-> new BaseAutoCompletion(prop, prop, String.format("\"%s\"", prop), null, null, "function"))
                        .collect(Collectors.toSet())
        );
        // These properties replace whatever the syntax file set, and the schema completion is left
        // empty.
        languageConfig.getSyntaxAutoCompletion().setProperties(properties);
        languageConfig.setSchemaAutoCompletion(schemaAutoCompletion);

        return languageConfig;
    }

    @Override
    public SqlResult formatParagraph(ConnectionSession session, String content, FormatOption formatOption) {
        if (StringUtils.isEmpty(content)) {
            return new SqlResult();
        }

        // Formatting only adds a line break after each semicolon, so "a;b" becomes "a;\nb". Empty
        // content gives an empty SqlResult.
        return new SqlResult(content.replaceAll(";", ";\n"));
    }
}

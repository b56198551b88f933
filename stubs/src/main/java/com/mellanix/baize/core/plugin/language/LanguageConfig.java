/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin.language;

import java.util.List;

import lombok.Data;

@Data
public class LanguageConfig {
    private DialectSpec dialectSpec;

    private SyntaxAutoCompletion syntaxAutoCompletion;

    private SchemaAutoCompletion schemaAutoCompletion;

    @Data
    public static class DialectSpec {
        private List<String> builtin;
    }

    @Data
    public static class SyntaxAutoCompletion {
        private List<BaseAutoCompletion> properties;
    }
}

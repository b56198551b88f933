/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.plugin.language;

import com.mellanix.baize.core.jdbc.SqlResult;
import com.mellanix.baize.core.plugin.ConnectionSession;
import com.mellanix.baize.core.sql.FormatOption;

/**
 * The query editor's support for a plugin's language.
 */
public interface LanguageHandler {
    LanguageConfig getLanguageConfig(ConnectionSession session);

    SqlResult formatParagraph(ConnectionSession session, String content, FormatOption formatOption);
}

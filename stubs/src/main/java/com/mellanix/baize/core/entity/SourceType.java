/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity;

import com.mellanix.baize.core.entity.query.QueryLanguage;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(staticName = "of")
public class SourceType {
    private String type;

    private String name;

    private String icon;

    private QueryLanguage queryLanguage;
}

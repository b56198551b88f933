/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.entity.query;

public enum QueryLanguage {
    lua
}

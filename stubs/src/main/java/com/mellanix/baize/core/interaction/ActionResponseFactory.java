/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.core.interaction;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ActionResponseFactory {
    public static ActionResponse<JSONObject> showDetailInTab(String tabKey, String title, String datasourceId,
                                                             String nodeId, UITemplate template, boolean pinned) {
        JSONObject data = new JSONObject();
        data.put("tabKey", tabKey);
        data.put("title", title);
        data.put("datasourceId", datasourceId);
        data.put("nodeId", nodeId);
        data.put("template", template);
        data.put("pinned", pinned);
        return new ActionResponse<>("showDetailInTab", data);
    }

    public static ActionResponse<OpenQueryData> createNewQuery(String title, String datasourceId, List<String> schemas) {
        return new ActionResponse<>("createNewQuery", new OpenQueryData(title, datasourceId, schemas));
    }
}

/*
 * Builds share links for a recorded work instead of sending requests. One is a web URL carrying
 * the work id, play type and type, plus the default parameters; the other is a custom-scheme URL
 * carrying only the work id.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.utils.TVUtility;

public class ShareApi extends BaseAPI {

    private static final String GET_CB_API = "tortavio://?ac=uploadworkurllight";

    private static final String GET_WECHAT_API = getShareHost() + "/#/PlayWork?workID=";

    public String getShareWechatUrl(String workId, String type) {
        // is_mv is "1" only when GlobalConfig.getPlayType() returns 1 and "0" otherwise; for
        // example, work 42, play type 1 and type "a" give ...PlayWork?workID=42&is_mv=1&type=a.
        // The defaults are then appended and SecurityUtil.reWriteUrl is applied.
        String url = GET_WECHAT_API + workId + "&is_mv=" + (GlobalConfig.getPlayType() == 1 ? "1" : "0")+"&type="+type;
        url = SecurityUtil.reWriteUrl(TVUtility.appendParams(url, API.getInstance().getDefaultParams()));
        return url;
    }

    /**
     * Appends workid_tv to the fixed custom-scheme string, with no default parameters and no
     * rewriting.
     */
    public String getShareCBUrl(String workid) {

        return GET_CB_API + "&workid_tv=" + workid;
    }
}

/*
 * Requests upload tokens with signed GET calls. getToken describes a user work by type, sound part
 * and mv id. getQiNiuToken asks for a fixed bucket. Both use the inherited getTag(), and each
 * carries its own id, 1 or 2, so the two requests stay distinguishable.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.builder.GetBuilder;
import com.tortavio.http.okhttp.callback.Callback;

public class UploadApi extends BaseAPI {

    private static final int ID_Get_Token_API = 1;
    private static final String GET_TOKEN_API = "/app/optimize/userwork/uploadToken";

    private static final int ID_Get_QN_Token_API = 2;
    private static final String GET_QI_NIU_TOKEN_API = "/app/common/comUploadToken";

    public <T> void getToken(int type,
                             String soundPart,
                             String vmId,
                             Callback<T> callback) {
        String url = makeTVUrl(GET_TOKEN_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_Get_Token_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("type", type + "")
                .addParams("sound_part", soundPart)
                .addParams("mv_id", vmId)
                .build()
                .execute(callback);
    }

    public <T> void getQiNiuToken(
                                  Callback<T> callback) {
        String url = makeTVUrl(GET_QI_NIU_TOKEN_API);
        GetBuilder getBuilder = HttpUtils.get().url(url).isSign(true).tag(getTag())
                .id(ID_Get_QN_Token_API);
        getBuilder.params(getDefaultParamsMap())
                .addParams("bucket", "sparta-upload")
                .build()
                .execute(callback);
    }

}

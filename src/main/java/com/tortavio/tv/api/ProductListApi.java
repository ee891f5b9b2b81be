/*
 * Lists and deletes the user's recorded works through signed GET requests that start from the
 * default parameter map, are tagged by getTag() and each carry their own id. Listing is paged,
 * while deletion targets either one work by its id or all works for the given user value.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class ProductListApi extends BaseAPI {

    private static final String GET_PRODUCT_API = "/app/optimize/userwork/userWorkList-v2";
    private static final String DEL_PRODUCT_API = "/app/userwork/deleteUserwork";
    private static final String DEL_ALL_PRODUCT_API = "/app/userwork/deleteAllUserwork";
    private static final int ID_Get_Product_API = 0x1;
    private static final int ID_Del_Product_API = 0x2;
    private static final int ID_Del_ALL_Product_API = 0x3;

    /**
     * The value passed as userid is sent under the "token" parameter; page and pageSize are sent
     * as decimal strings, for example page=1 and pagesize=10.
     */
    public <T> void getProductList(String userid, int page, int pageSize, Callback<T> callback) {
        String url = makeTVUrl(GET_PRODUCT_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_Get_Product_API)
                .params(getDefaultParamsMap())
                .addParams("token", userid)
                .addParams("page", String.valueOf(page))
                .addParams("pagesize", String.valueOf(pageSize))
                .build()
                .execute(callback);
    }

    /**
     * deleteType is sent in decimal as "type" next to workid; for example, 2 becomes type=2.
     */
    public <T> void delProductList(String work_id, int deleteType, Callback<T> callback) {
        String url = makeTVUrl(DEL_PRODUCT_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_Del_Product_API)
                .params(getDefaultParamsMap())
                .addParams("workid", work_id)
                .addParams("type", String.valueOf(deleteType))
                .build()
                .execute(callback);
    }

    /**
     * As in getProductList, userid is sent as "token"; no paging parameters are added here.
     */
    public <T> void delAllProductList(String userid, Callback<T> callback) {
        String url = makeTVUrl(DEL_ALL_PRODUCT_API);
        HttpUtils.get()
                .url(url)
                .isSign(true)
                .tag(getTag())
                .id(ID_Del_ALL_Product_API)
                .params(getDefaultParamsMap())
                .addParams("token", userid)
                .build()
                .execute(callback);
    }


}

package com.tortavio.tv.module.account.model;

/**
 * Answer of UploadApi.getToken (/app/optimize/userwork/uploadToken): {"result": {"uploadToken":
 * "..."}}, the Qiniu token a work is uploaded with.
 */
public class UploadModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String uploadToken;

        public String getUploadToken() {
            return uploadToken;
        }
    }
}

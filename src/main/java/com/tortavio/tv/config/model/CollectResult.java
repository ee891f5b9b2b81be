package com.tortavio.tv.config.model;

/**
 * Answer of /app/collection/song: {"result": {"csid": "..."}}, the id of the new collect entry,
 * needed to remove it again (/app/collection/delsong?csid).
 */
public class CollectResult {

    public Result result;

    public static class Result {
        public String csid;
    }
}

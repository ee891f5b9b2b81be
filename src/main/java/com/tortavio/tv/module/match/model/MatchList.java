package com.tortavio.tv.module.match.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The match list: {"result": [match, ...]}. */
public class MatchList {

    @SerializedName("result")
    private List<MatchDescription> result;

    public List<MatchDescription> getResult() {
        return result;
    }

    /** One match: its poster and status (0 going on, 1 enrolment closed, 2 over). */
    public static class MatchDescription {
        @SerializedName("id")
        private String id;

        @SerializedName("pic")
        private String pic;

        @SerializedName("status")
        private int status;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }
    }
}

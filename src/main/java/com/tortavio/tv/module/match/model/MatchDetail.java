/*
 * Gson fills these private fields from the JSON keys named in @SerializedName, and only getters
 * are exposed, so a parsed match is read-only. A missing status parses as 0, which reads as going
 * on.
 */
package com.tortavio.tv.module.match.model;

import com.google.gson.annotations.SerializedName;

/** One match shown by activity_match_detail. status: 0 going on, 1 enrolment closed, 2 over. */
public class MatchDetail {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("pic")
    private String pic;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }
}

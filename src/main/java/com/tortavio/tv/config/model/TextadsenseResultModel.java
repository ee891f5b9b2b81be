/*
 * Holds the ad position read from the "result" field and hands it out through getResult.
 */
package com.tortavio.tv.config.model;

/**
 * Envelope {"result": {...}} of /app/common/gettextadsense.
 */
public class TextadsenseResultModel {

    private TextadsenseModel result;

    public TextadsenseModel getResult() {
        return result;
    }
}

package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of /api/activity/dailyconvertsign: {"result": {"signNoteLeft", "exchangeCount"}}, the
 * notes left after the exchange and the exchanges still allowed.
 */
public class SignExchangModel {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        @SerializedName(value = "signNoteLeft", alternate = {"sign_note_left"})
        private int signNoteLeft;
        @SerializedName(value = "exchangeCount", alternate = {"exchange_count"})
        private int exchangeCount;

        public int getSignNoteLeft() {
            return signNoteLeft;
        }

        public int getExchangeCount() {
            return exchangeCount;
        }
    }
}

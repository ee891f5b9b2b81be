package com.tortavio.tv.speech.search.model;

/**
 * Answer of /app/other/analysevoicesearchtxt?text: the spoken text split into what to search,
 * {"result": {"songname": "...", "artist": "..."}}; either part may be empty.
 */
public class SpeechAnalyseModel {

    public Result result;

    public static class Result {
        public String songname;
        public String artist;
    }
}

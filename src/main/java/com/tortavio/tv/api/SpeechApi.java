/*
 * Asks the server to analyse a voice-search text, and fetches hot searched songs, hot singers and
 * a voice config. None of the four calls adds getDefaultParamsMap. All four share SPEECH_TAG, so
 * cancelRequest passes that one tag to the inherited cancel method.
 */
package com.tortavio.tv.api;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.Callback;

public class SpeechApi extends BaseAPI {

    private static final String SPEECH_TAG = "speech_tag";

    private static final String SPEECH_API = "/app/other/analysevoicesearchtxt";

    private static final String SPEECH_HOT_SEARCH_API = "/app/ranking/hotsearchsonglist";

    private static final String SPEECH_HOT_SEARCH_SINGER_API = "/app/artist/hotlist";

    private static final String SPEECH_CONFIG_API = "/app/common/baiduvoiceconfig";

    public <T> void getSpeech(String text, Callback<T> callback) {
        // The text is passed unchanged as the only request-specific parameter.
        String url = makeTVUrl(SPEECH_API);
        HttpUtils.get().url(url).isSign(true).tag(SPEECH_TAG)
                .addParams("text",text)
                .build()
                .execute(callback);
    }

    public <T> void getSpeechHotSearch(Callback<T> callback) {
        String url = makeTVUrl(SPEECH_HOT_SEARCH_API);
        // Sends no extra parameters, and the same holds for the next two calls.
        HttpUtils.get().url(url).isSign(true).tag(SPEECH_TAG)
                .build()
                .execute(callback);
    }

    public <T> void getSpeechHotSearchSinger(Callback<T> callback) {
        String url = makeTVUrl(SPEECH_HOT_SEARCH_SINGER_API);
        HttpUtils.get().url(url).isSign(true).tag(SPEECH_TAG)
                .build()
                .execute(callback);
    }

    public <T> void getSpeechConfig(Callback<T> callback) {
        String url = makeTVUrl(SPEECH_CONFIG_API);
        HttpUtils.get().url(url).isSign(true).tag(SPEECH_TAG)
                .build()
                .execute(callback);
    }

    public void cancelRequest() {
        // Goes through the inherited cancel(String) rather than calling HttpUtils directly.
        cancel(SPEECH_TAG);
    }

}

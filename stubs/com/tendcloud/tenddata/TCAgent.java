// Stand-in for the unavailable TalkingData analytics SDK, written from the project's calls (not
// from the SDK's source). Only what the project uses is here.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Analytics entry point. This stand-in sends nothing anywhere; it only logs the events. */
public final class TCAgent {
    private static final String TAG = "TCAgent";

    private TCAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        Log.d(TAG, "onEvent " + eventId + " label=" + label + " params=" + params);
    }
}

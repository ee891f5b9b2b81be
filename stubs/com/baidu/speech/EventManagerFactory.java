// Stand-in for the Baidu speech recognition SDK (com.baidu.speech), which no registry serves:
// only the members the app calls. There is no recogniser here: a started session hears nothing
// and ends with the SDK's "no speech" error, unless a test injected a text, which is then
// "recognised" (a partial result, the final result, a clean finish).
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    /** The SDK's error class for "no speech heard" (speech timeout). */
    public static final int ERROR_NO_SPEECH = 6;

    private static volatile String sInjectedText;

    private EventManagerFactory() {
    }

    /** Test hook of the stand-in: the next started session recognises this text (null: none). */
    public static void injectResult(String text) {
        sInjectedText = text;
    }

    public static EventManager create(Context context, String name) {
        return new StandInEventManager();
    }

    private static class StandInEventManager implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if (SpeechConstant.ASR_START.equals(name)) {
                running = true;
                final String text = sInjectedText;
                sInjectedText = null;
                handler.post(() -> {
                    if (!running) {
                        return;
                    }
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_READY, "{}");
                    if (text != null && !text.isEmpty()) {
                        emit(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, result(text, "partial_result"));
                        emit(SpeechConstant.CALLBACK_EVENT_ASR_PARTIAL, result(text, "final_result"));
                        emit(SpeechConstant.CALLBACK_EVENT_ASR_FINISH, "{\"error\":0,\"desc\":\"Speech Recognize success.\"}");
                    } else {
                        emit(SpeechConstant.CALLBACK_EVENT_ASR_FINISH,
                                "{\"error\":" + ERROR_NO_SPEECH + ",\"sub_error\":6001,\"desc\":\"No speech\"}");
                    }
                    emit(SpeechConstant.CALLBACK_EVENT_ASR_EXIT, "{}");
                    running = false;
                });
            } else if (SpeechConstant.ASR_STOP.equals(name) || SpeechConstant.ASR_CANCEL.equals(name)) {
                running = false;
            }
        }

        private void emit(String name, String params) {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, null, 0, 0);
            }
        }

        private static String result(String text, String type) {
            try {
                return new JSONObject().put("results_recognition", new JSONArray().put(text))
                        .put("best_result", text).put("result_type", type).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}

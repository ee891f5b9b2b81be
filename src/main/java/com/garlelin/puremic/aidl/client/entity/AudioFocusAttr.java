/*
 * Holds audio focus request settings and renders them as a JSON string. The three Integer fields
 * may stay unset (null), while the boolean defaults to false.
 */
package com.garlelin.puremic.aidl.client.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioFocusAttr {
    private Integer streamType;
    private Integer focusGain;
    private boolean acceptsDelayedFocusGain;
    private Integer contentType;

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setFocusGain(Integer focusGain) {
        this.focusGain = focusGain;
    }

    public void setStreamType(Integer streamType) {
        this.streamType = streamType;
    }

    public void setAcceptsDelayedFocusGain(boolean acceptsDelayedFocusGain) {
        this.acceptsDelayedFocusGain = acceptsDelayedFocusGain;
    }

    public Integer getContentType() {
        return contentType;
    }

    public Integer getFocusGain() {
        return focusGain;
    }

    public Integer getStreamType() {
        return streamType;
    }

    public boolean isAcceptsDelayedFocusGain() {
        return acceptsDelayedFocusGain;
    }

    @Override
    public String toString() {
        // Null Integer fields are left out and acceptsDelayedFocusGain is always written. Setting
        // only focusGain to 1 gives an object holding focusGain 1 and acceptsDelayedFocusGain
        // false.
        JSONObject json = new JSONObject();
        try {
            if (streamType != null) {
                json.put("streamType", streamType);
            }
            if (focusGain != null) {
                json.put("focusGain", focusGain);
            }
            if (contentType != null) {
                json.put("contentType", contentType);
            }
            json.put("acceptsDelayedFocusGain", acceptsDelayedFocusGain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

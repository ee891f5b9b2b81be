/*
 * Reads and writes tuning values through a content provider, in one of two forms chosen once in
 * the constructor. When the probe query returns a cursor, values are addressed by a numeric key:
 * reads send the key as the projection and take the value column, and writes update key and value
 * together. Otherwise volume and echo go through an update that carries a type number instead;
 * most other reads return -1 and the other setters do nothing. Echo reads, echo writes and the
 * echo maximum pick their key by isSupportAdvanceEffect, which queries the provider on every call.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

public class ProviderTuning implements Tuning {

    private final ContentResolver resolver;
    /**
     * Fixed after construction; NormalTuning checks it through isProviderAvailable before most
     * calls.
     */
    private boolean providerAvailable = false;

    public ProviderTuning(Context context) {
        resolver = context.getContentResolver();
        // Probed only once, so a provider installed later is not noticed by this instance.
        providerAvailable = checkProviderPresent();
        PuremicLog.log(ProviderTuning.class.getSimpleName(),
                providerAvailable ? " ------> ContentProvider 存在并为key版本" : " ------> ContentProvider 不存在或为type版本");
    }

    /**
     * type 1 selects the effect URI and any other value selects the mic info URI. The key is sent
     * as the projection column name, and only the first row's value column is read; a null cursor
     * yields 0.
     */
    private int queryValue(int type, int key) {
        String effect = "content://com.garlelin.tuning/effect";
        String micInfo = "content://com.garlelin.tuning/micInfo";
        Uri uri = Uri.parse(type == 1 ? effect : micInfo);
        Cursor cursor = resolver.query(uri, new String[]{key + ""},
                null, null, null);
        if (cursor == null) {
            return 0;
        }
        cursor.moveToNext();
        int value = cursor.getInt(cursor.getColumnIndex("value"));
        cursor.close();
        return value;
    }

    /**
     * Returns the number of rows the provider reports as updated, not the stored value.
     */
    private int updateValue(int type, int key, int value) {
        String effect = "content://com.garlelin.tuning/effect";
        String micInfo = "content://com.garlelin.tuning/micInfo";
        Uri uri = Uri.parse(type == 1 ? effect : micInfo);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Always targets the effect URI and returns the provider's update count. In the type-based
     * form, the getters pass 0 as the value and return this count as their result.
     */
    private int updateEffectType(int type, int value) {
        String effect = "content://com.garlelin.tuning/effect";
        Uri uri = Uri.parse(effect);
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        return resolver.update(uri, values, null, null);
    }

    @Override
    public int getEcho() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getEcho");
        if (!providerAvailable) {
            return updateEffectType(6, 0);
        }
        // The key depends on a fresh advanced-effect query, so one call may issue two queries.
        if (isSupportAdvanceEffect()) {
            return queryValue(1, 257);
        } else {
            return queryValue(1, 6);
        }
    }

    @Override
    public int getEnvironmentalSound() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getEnvironmentalSound");
        if (!providerAvailable) {
            return -1;
        }
        return queryValue(1, 112);
    }

    @Override
    public void setVoiceMode(int mode) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setVoiceMode: " + mode);
        if (!providerAvailable) {
            return;
        }
        updateValue(1, 9, mode);
    }

    /**
     * Empty: NormalTuning sends volume callbacks to the remote backend only.
     */
    @Override
    public void setVolumeCallback(IVolumeCallbacks listener) {

    }

    @Override
    public int getAef2ToneOffset() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getAef2ToneOffset");
        if (!providerAvailable) {
            return -1;
        }
        return queryValue(1, 122);
    }

    @Override
    public void setAef2ToneOffset(int value) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setAef2ToneOffset: " + value);
        if (!providerAvailable) {
            return;
        }
        updateValue(1, 121, value);
    }

    @Override
    public int getVoiceMode() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getVoiceMode");
        if (!providerAvailable) {
            return -1;
        }
        return queryValue(1, 10);
    }

    @Override
    public void setEnvironmentalSound(int value) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setEnvironmentalSound: " + value);
        if (!providerAvailable) {
            return;
        }
        updateValue(1, 111, value);
    }

    @Override
    public int getReverbMode() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getReverbMode");
        if (!providerAvailable) {
            return -1;
        }
        return queryValue(1, 8);
    }

    @Override
    public void setReverbMode(int value) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setReverbMode: " + value);
        if (!providerAvailable) {
            return;
        }
        updateValue(1, 7, value);
    }

    @Override
    public int getVolumeMax() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getVolumeMax");
        if (!providerAvailable) {
            return updateEffectType(3, 0);
        }
        return queryValue(1, 3);
    }

    @Override
    public void setEcho(int echo) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setEcho: " + echo);
        if (!providerAvailable) {
            // The type-based form writes echo by type; the key form picks the advanced or the
            // basic key.
            updateEffectType(2, echo);
        } else {
            if (isSupportAdvanceEffect()) {
                updateValue(1, 256, echo);
            } else {
                updateValue(1, 2, echo);
            }
        }
    }

    @Override
    public int getVolume() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getVolume");
        if (!providerAvailable) {
            return updateEffectType(5, 0);
        }
        return queryValue(1, 5);
    }

    @Override
    public void setVolume(int volume) {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning setVolume: " + volume);
        if (!providerAvailable) {
            // The type-based form writes by type; otherwise the value is written by key.
            updateEffectType(1, volume);
        } else {
            updateValue(1, 1, volume);
        }
    }

    @Override
    public boolean isSupportAdvanceEffect() {
        if (!providerAvailable) {
            return false;
        }
        // Queried again on every call. Only an exact 1 counts as supported, so a null cursor,
        // which reads as 0, means unsupported.
        int value = queryValue(1, 11);
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"isSupportAdvanceEffect: " + value);
        return value == 1;
    }

    @Override
    public String getEffectModeList() {
        // Always null; NormalTuning asks the remote backend for this list instead.
        return null;
    }

    @Override
    public int getEchoMax() {
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning getEchoMax");
        if (!providerAvailable) {
            return updateEffectType(4, 0);
        }
        // Same advanced-or-basic key choice as getEcho.
        if (isSupportAdvanceEffect()) {
            return queryValue(1, 274);
        } else {
            return queryValue(1, 4);
        }
    }

    public boolean isProviderAvailable() {
        return providerAvailable;
    }

    /**
     * Issues one query on the effect URI, and any returned cursor, even an empty one, counts as
     * present. A SecurityException is logged and treated as absent; other exceptions propagate to
     * the constructor.
     */
    public boolean checkProviderPresent() {
        String effect = "content://com.garlelin.tuning/effect";
        Uri uri = Uri.parse(effect);
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{5 + ""},
                    null, null, null);
        } catch (SecurityException e) {
            PuremicLog.log(ProviderTuning.class.getSimpleName(),"ProviderTuning: " + e.getMessage());
        }
        boolean result = cursor != null;
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    public int getMicStatus() {
        if (!providerAvailable) {
            return -1;
        }
        // The only read here that uses the mic info URI.
        int value = queryValue(2, 100);
        PuremicLog.log(ProviderTuning.class.getSimpleName(),"getMicStatus: " + value);
        return value;
    }
}

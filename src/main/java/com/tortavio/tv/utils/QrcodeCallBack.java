package com.tortavio.tv.utils;

import android.graphics.Bitmap;

/**
 * Receives a QR code: its image, or the (shortened) URL it encodes.
 */
public interface QrcodeCallBack {
    void onCallBack(Bitmap bitmap);

    void onUrlCallBack(String url);
}

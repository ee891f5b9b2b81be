package com.bumptech.glide.load.resource.bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The app's image header parser. GlideImageLoader.init makes it the only parser in Glide's
 * registry; every call is answered by Glide's DefaultImageHeaderParser, so image type and EXIF
 * orientation detection behave as in stock Glide's default parser.
 */
public final class CBImageHeaderParser implements ImageHeaderParser {

    private final DefaultImageHeaderParser delegate = new DefaultImageHeaderParser();

    @NonNull
    @Override
    public ImageType getType(@NonNull InputStream is) throws IOException {
        return delegate.getType(is);
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
        return delegate.getType(byteBuffer);
    }

    @Override
    public int getOrientation(@NonNull InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        return delegate.getOrientation(is, byteArrayPool);
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool byteArrayPool) throws IOException {
        return delegate.getOrientation(byteBuffer, byteArrayPool);
    }
}

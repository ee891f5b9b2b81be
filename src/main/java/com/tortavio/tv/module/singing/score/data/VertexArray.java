/*
 * Holds vertex floats in a direct, native-order FloatBuffer (4 bytes per float) that
 * glVertexAttribPointer can read. Each method moves the buffer position and then resets it to 0,
 * so later reads start from the beginning.
 */
package com.tortavio.tv.module.singing.score.data;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexArray {
    private final FloatBuffer floatBuffer;

    public VertexArray(float[] vertexData) {
        floatBuffer = ByteBuffer
                .allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
    }

    public void setVertexAttribPointer(int offset, int attributeLocation, int componentCount, int stride) {
        ((Buffer) floatBuffer).position(offset);
        // offset counts floats, not bytes. GL reads from the position set just above.
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, floatBuffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);

        ((Buffer) floatBuffer).position(0);
    }

    public void updateBuffer(float[] vertexData, int positon, int length) {
        ((Buffer) floatBuffer).position(positon);
        // The same index is used both in the source array and in the buffer, so the slice lands
        // where it sits in vertexData.
        floatBuffer.put(vertexData, positon, length);
        ((Buffer) floatBuffer).position(0);
    }

    public void clear() {
        ((Buffer) floatBuffer).clear();
    }
}

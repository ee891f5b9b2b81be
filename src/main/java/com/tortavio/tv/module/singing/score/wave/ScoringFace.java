package com.tortavio.tv.module.singing.score.wave;

import android.content.res.Resources;
import android.graphics.Rect;

/**
 * The rhythm target at the play position: a dot always, a face while the singer is heard, and a
 * ring that grows through three frames on a hit. Layers are texture 0 (face), 1 (dot) and 2 to 4
 * (rings); their sizes are pairs of width and height in textureWHs.
 */
public class ScoringFace {
    private static final long SHOW_TIME = 300;
    private static final long RING_FRAME_TIME = 80;

    public int x;
    public int y;
    public int width;
    public int height;
    private int[] textureIds;
    private int[] textureWHs;
    private long showTime;
    private boolean bingo;
    private long bingoTime;
    private final Rect rect = new Rect();

    public interface IScoringFaceDrawCallback {
        void onDraw(int textureId, int textureIndex, Rect r);
    }

    public static ScoringFace create(Resources resources, int[] textureIds, int[] textureWHs, int x, int y) {
        ScoringFace face = new ScoringFace();
        face.textureIds = textureIds;
        face.textureWHs = textureWHs;
        face.width = textureWHs[0];
        face.height = textureWHs[1];
        face.setXY(x, y);
        return face;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** The singer is heard: the face shows for a moment. */
    public void show() {
        showTime = System.currentTimeMillis();
    }

    public boolean isShow() {
        return System.currentTimeMillis() - showTime < SHOW_TIME;
    }

    public void setBingo(boolean bingo) {
        if (bingo && !this.bingo) {
            bingoTime = System.currentTimeMillis();
        }
        this.bingo = bingo;
    }

    public void draw(IScoringFaceDrawCallback callback) {
        long sinceBingo = System.currentTimeMillis() - bingoTime;
        int ring = (int) (sinceBingo / RING_FRAME_TIME);
        if (ring < 3) {
            drawLayer(callback, 2 + ring);
        }
        if (isShow()) {
            drawLayer(callback, 0);
        }
        drawLayer(callback, 1);
    }

    private void drawLayer(IScoringFaceDrawCallback callback, int index) {
        if (index >= textureIds.length || index * 2 + 1 >= textureWHs.length) {
            return;
        }
        int w = textureWHs[index * 2];
        int h = textureWHs[index * 2 + 1];
        rect.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        callback.onDraw(textureIds[index], index, rect);
    }
}

package com.tortavio.tv.module.singing.score.wave;

import java.util.Random;

/**
 * A star thrown off the pitch arrow on a hit: it flies up and away from where it was made and is
 * gone after LIFE_TIME ms or once it leaves the surface.
 */
public class ScoringStar {
    private static final long LIFE_TIME = 800;
    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    private float vx;
    private float vy;
    private int starTextureIndex;
    private long createTime;
    private long lastTime;
    private int surfaceWidth;
    private int surfaceHeight;
    private int width;
    private int height;

    /**
     * @param textureIndexs the star colours to pick one from at random
     * @param now           creation time (System.currentTimeMillis)
     */
    public static ScoringStar createScoringStar(int[] textureIndexs, int x, int y, int surfaceWidth, int surfaceHeight,
                                                int starWidth, int starHeight, long now) {
        ScoringStar star = new ScoringStar();
        star.starTextureIndex = textureIndexs[RANDOM.nextInt(textureIndexs.length)];
        star.x = x;
        star.y = y;
        star.surfaceWidth = surfaceWidth;
        star.surfaceHeight = surfaceHeight;
        star.width = starWidth;
        star.height = starHeight;
        // px per ms: drifts right, rises
        star.vx = 0.05f + RANDOM.nextFloat() * 0.15f;
        star.vy = -(0.05f + RANDOM.nextFloat() * 0.15f);
        star.createTime = now;
        star.lastTime = now;
        return star;
    }

    public int getStarTextureIndex() {
        return starTextureIndex;
    }

    public void update(long now) {
        long dt = now - lastTime;
        if (dt <= 0) {
            return;
        }
        x += vx * dt;
        y += vy * dt;
        lastTime = now;
    }

    public boolean hasDrawFinish() {
        return lastTime - createTime > LIFE_TIME || x - width > surfaceWidth || x + width < 0
                || y + height < 0 || y - height > surfaceHeight;
    }
}

package com.tortavio.tv.module.singing.score.wave;

import java.util.Random;

/**
 * A spark made on a hit. Its position, colour and age (s) go to the particle shader, which fades
 * it; it is dropped after LIFE_TIME ms.
 */
public class ScoringParticle {
    private static final long LIFE_TIME = 1000;
    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    public float red;
    public float green;
    public float blue;
    public float elapsedTime;
    /** Where its floats sit in the renderer's particle array. */
    public int offset;
    private float vx;
    private float vy;
    private long createTime;
    private long lastTime;

    /**
     * @param type 1 for the pitch wave (warm colours), 2 for the rhythm face (cool colours)
     */
    public static ScoringParticle createScoringParticle(int x, int y, long now, int type) {
        ScoringParticle p = new ScoringParticle();
        p.x = x;
        p.y = y;
        if (type == 2) {
            p.red = 0.3f + RANDOM.nextFloat() * 0.3f;
            p.green = 0.7f + RANDOM.nextFloat() * 0.3f;
            p.blue = 1f;
        } else {
            p.red = 1f;
            p.green = 0.5f + RANDOM.nextFloat() * 0.5f;
            p.blue = RANDOM.nextFloat() * 0.4f;
        }
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        float speed = 0.03f + RANDOM.nextFloat() * 0.07f;
        p.vx = (float) Math.cos(angle) * speed;
        p.vy = (float) Math.sin(angle) * speed;
        p.createTime = now;
        p.lastTime = now;
        return p;
    }

    /** Moves it on to the given time. */
    public void trans(long now) {
        long dt = now - lastTime;
        if (dt > 0) {
            x += vx * dt;
            y += vy * dt;
            lastTime = now;
        }
        elapsedTime = (now - createTime) / 1000f;
    }

    public boolean isValid() {
        return lastTime - createTime < LIFE_TIME;
    }
}

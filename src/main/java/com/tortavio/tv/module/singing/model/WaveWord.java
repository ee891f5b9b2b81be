package com.tortavio.tv.module.singing.model;

/**
 * A melody word as the scoring renderers use it: the songstudio melody word (start and length in
 * ms, pitch level, lane on the wave board).
 */
public class WaveWord extends com.tortavio.songstudio.melparser.WaveWord {

    public WaveWord(int starttime, int lasttime, int level, int position) {
        super(starttime, lasttime, level, position);
    }
}

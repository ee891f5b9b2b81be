package com.tortavio.tv.module.player.model;

/**
 * One entry of the player's play list: the media to play plus the object it was built from
 * (a UserWork or a Song), which the views read back through {@link #getExtra()}.
 */
public class PlayListItem {

    /** Main media URI as a string (the video, or the audio when there is no video). */
    private final String dataSource;
    /** Local PCM file used for scoring, or null. */
    private final String pcmPath;
    /** Separate audio track URI as a string, or null. */
    private final String audioSource;
    /** The model the item was made from, e.g. UserWork or Song. */
    private final Object extra;

    public PlayListItem(String dataSource, Object extra) {
        this(dataSource, null, null, extra);
    }

    public PlayListItem(String dataSource, String pcmPath, String audioSource, Object extra) {
        this.dataSource = dataSource;
        this.pcmPath = pcmPath;
        this.audioSource = audioSource;
        this.extra = extra;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getPcmPath() {
        return pcmPath;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "PlayListItem{dataSource='" + dataSource + "', pcmPath='" + pcmPath
                + "', audioSource='" + audioSource + "', extra=" + extra + '}';
    }
}

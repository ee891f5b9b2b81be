package com.tortavio.songstudio.recording.scoring;

/**
 * How a song is scored: against the melody's pitch (when the song has a melody file) or only
 * against the rhythm of the lyric words.
 */
public enum ScoringType {
    PITCH_SCORING,
    RHYTHM_SCORING
}

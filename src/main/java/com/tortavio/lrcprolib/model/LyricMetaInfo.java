package com.tortavio.lrcprolib.model;

/**
 * How lyrics are drawn: font sizes, line spaces, colours and the countdown points. Built with
 * {@link Builder}; sizes are in px.
 */
public class LyricMetaInfo {
    public int highLightFontColor = 0xFF2312BA;
    private int originalLyricFontSize = 48;
    private int translationLyricFontSize = 32;
    private int originalLineSpace = 16;
    private int translationLineSpace = 8;
    private boolean showTranslationLine;
    private boolean chinese = true;
    private boolean mvDuteInvited;
    private boolean mvLrc;
    private int startSingTime;
    private boolean drawCountdownPoint;
    private int drawCountdownPointSize;

    public int getOriginalLyricFontSize() {
        return originalLyricFontSize;
    }

    public int getTranslationLyricFontSize() {
        return translationLyricFontSize;
    }

    public int getOriginalLineSpace() {
        return originalLineSpace;
    }

    public int getTranslationLineSpace() {
        return translationLineSpace;
    }

    public boolean isShowTranslationLine() {
        return showTranslationLine;
    }

    public boolean isChinese() {
        return chinese;
    }

    public boolean isMVDuteInvited() {
        return mvDuteInvited;
    }

    public boolean isMvLrc() {
        return mvLrc;
    }

    /** Lines starting before this time (ms) are not drawn unless they are the current line. */
    public int getStartSingTime() {
        return startSingTime;
    }

    public void setStartSingTime(int startSingTime) {
        this.startSingTime = startSingTime;
    }

    public boolean isDrawCountdownPoint() {
        return drawCountdownPoint;
    }

    public int getDrawCountdownPointSize() {
        return drawCountdownPointSize;
    }

    public static class Builder {
        private final LyricMetaInfo info = new LyricMetaInfo();

        /** The original line's size; the translation line gets two thirds of it. */
        public Builder setLrcFontSize(int size) {
            info.originalLyricFontSize = size;
            info.translationLyricFontSize = size * 2 / 3;
            info.originalLineSpace = size / 3;
            info.translationLineSpace = size / 6;
            return this;
        }

        public Builder setDrawCountdownPoint(boolean draw) {
            info.drawCountdownPoint = draw;
            return this;
        }

        public Builder setDrawCountdownPointSize(int size) {
            info.drawCountdownPointSize = size;
            return this;
        }

        public LyricMetaInfo build() {
            return info;
        }
    }
}

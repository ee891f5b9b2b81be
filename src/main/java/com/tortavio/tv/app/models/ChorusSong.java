/*
 * Gson-mapped model of a duet work: its song, its singer, an optional video, and counters and
 * flags sent by the server. The presence of a video switches the media URL and the local cache
 * file name between a video and an audio form. Local file paths are built under Song's cache
 * directories from a key of the media URL. Instances sort by singingtime, newest first, and are
 * equal when their duet ids match.
 */
package com.tortavio.tv.app.models;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

public class ChorusSong implements Serializable, Comparable<ChorusSong> {

    public static final String CHORUSSONG_META = "chorusmeta";
    public static final int CHORUS_MYSELF = 2;
    public static final int CHORUS_BE_INVITED = 3;
    private static final long serialVersionUID = 1L;
    @SerializedName("addtime")
    private String addtime;

    @SerializedName("cover")
    private Cover cover;

    @SerializedName("artistjumpkey")
    private String artistjumpkey;

    /**
     * The duet id is the object's identity. equals, hashCode, getKeyForDisk and isChorusSong all
     * read it, and it stays 0 when the JSON has no duetid.
     */
    @SerializedName("duetid")
    private int chorusSongId;

    @SerializedName("user")
    private Singer singer;

    @SerializedName("song")
    private Song song;


    @SerializedName("recommendid")
    private int recommendId;

    @SerializedName("recommendtitle")
    private String recommendTitle;

    /**
     * A non-null video makes isVideo true. That switches getMusic and getLocalMusicFile to the
     * video URL and an .mp4 name.
     */
    @SerializedName("video")
    private Video video;

    @SerializedName("ishunan")
    private int isHunan;

    @SerializedName("isRecommend")
    private int isRecommend;


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The audio URL of the duet. It is used only when video is null.
     */
    @SerializedName("duetpath")
    private String songpath;

    @SerializedName("duettitle")
    private String title;

    @SerializedName("ispublic")
    private boolean ispublic;

    @SerializedName("workscount")
    private int count;

    @SerializedName("ishq")
    private int isHQ;

    @SerializedName("listen_num")
    private int listen_num;

    @SerializedName("forward_num")
    private int forward_num;

    @SerializedName("isdeleted")
    private int isdeleted;

    @SerializedName("segments")
    private String segments;

    @SerializedName("audiosegments")
    private String audiosegments;

    @SerializedName("isdel")
    private String isdel;

    @SerializedName("isnew")
    private String isnew;


    /**
     * Sort key for compareTo. There is no SerializedName, so Gson maps it by its field name.
     */
    public long singingtime;

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public String getArtistjumpkey() {
        return artistjumpkey;
    }

    public void setArtistjumpkey(String artistjumpkey) {
        this.artistjumpkey = artistjumpkey;
    }

    public Singer getSinger() {
        return singer;
    }

    public Song getSong() {
        return song;
    }


    public int getChorusSongId() {
        return chorusSongId;
    }

    public void setDate(String addtime) {
        this.addtime = addtime;
    }

    public String getDate() {
        return addtime;
    }

    /**
     * Returns the video URL when a video is attached, and otherwise songpath.
     */
    public String getMusic() {
        return isVideo() ? video.getUrl() : songpath;
    }

    public String getTitle() {
        return title;
    }

    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.ispublic = !isPrivate;
    }


    public boolean getIspublic() {
        return ispublic;
    }

    public boolean getIsPrivate() {
        return !ispublic;
    }

    public int getIsPublicIntValue() {
        return ispublic ? 1 : 0;
    }

    public int getCount() {

        return count;
    }


    public boolean isHQAccompany() {
        return isHQ == 1;
    }

    public String getSongpath() {
        return songpath;
    }

    /**
     * Builds the cache path under the "_chorus" song cache directory, named by Song.getKey of the
     * media URL. A video work gets "<key>.mp4", and an audio work gets "<key>.mp3".
     */
    public File getLocalMusicFile() {
        File audioFile = null;
        File file = Song.getNewSongFileCacheDir("_chorus");
        String purePath = "";
        if (isVideo()) {
            purePath = getVideo().getUrl();
            audioFile = new File(file.getAbsolutePath() + "/" + Song.getKey(purePath)
                    + ".mp4");
        } else {
            purePath = songpath;
            audioFile = new File(file.getAbsolutePath() + "/" + Song.getKey(purePath)
                    + ".mp3");
        }
        return audioFile;
    }


    /**
     * Unlike getLocalMusicFile, this uses Song.getSongFileCacheDir with the caller's suffix and
     * names the file by duet id. For example, id 123 gives ".../123.mp3", even for video works.
     */
    public String getSongFilePath(String fileSuffix) {
        File file = Song.getSongFileCacheDir(fileSuffix);
        return file.getAbsolutePath() + "/" + chorusSongId + ".mp3";
    }


    /**
     * Call only when isVideo() is true, because video is dereferenced directly. The silent video
     * track sits next to the .mp4 cache file under the ".tmp.mp4" suffix.
     */
    public String getDuetVideoMutePath() {
        File file = Song.getNewSongFileCacheDir("_chorus");
        return file.getAbsolutePath() + "/" + Song.getKey(video.getUrl())
                + ".tmp.mp4";
    }

    /**
     * Same precondition as getDuetVideoMutePath. The separated audio track uses the ".tmp.aac"
     * suffix.
     */
    public String getDuetVideoAudioPath() {
        File file = Song.getNewSongFileCacheDir("_chorus");
        return file.getAbsolutePath() + "/" + Song.getKey(video.getUrl())
                + ".tmp.aac";
    }

    public boolean isDuetVideoMuteExist() {
        File mpgFile = new File(getDuetVideoMutePath());
        return mpgFile.exists();
    }

    public boolean isDuetVideoAudioExist() {
        File aacFile = new File(getDuetVideoAudioPath());
        return aacFile.exists();
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }


    public boolean isDeleted() {
        return isdeleted == 1;
    }

    /**
     * Progress is stored on the nested Song, so song must be set before this or setProgress is
     * called.
     */
    public int getProgress() {
        return song.getProgress();
    }

    public void setProgress(int progress) {
        song.setProgress(progress);
    }

    /**
     * Orders by descending singingtime. With this at 100 and other at 200, dValue is 100, so this
     * returns 1 and this sorts after the newer work. The difference is computed as a long and
     * reduced to its sign. A null argument returns -1.
     */
    @Override
    public int compareTo(ChorusSong other) {
        if (other == null) {
            return -1;
        } else {
            long dValue = other.singingtime - singingtime;
            if (dValue > 0) {
                return 1;
            } else if (dValue < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Hashes only chorusSongId, which keeps it consistent with equals. For example, id 5 gives 31
     * + 5 = 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + chorusSongId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ChorusSong)) {
            return false;
        }
        ChorusSong other = (ChorusSong) obj;
        if (chorusSongId != other.chorusSongId) {
            return false;
        }
        return true;
    }

    /**
     * This is an overload, not an override. It runs only when the argument's static type is
     * UserWork. A UserWork passed as Object goes to equals(Object), which returns false. Works are
     * compared by the duet id of their chorus song.
     */
    public boolean equals(UserWork other) {
        if (other == null)
            return false;
        if (other.getChorusSong() == null) {
            return false;
        } else {
            ChorusSong otherChorusSong = other.getChorusSong();
            if (otherChorusSong == null) {
                return false;
            } else {
                return equals(otherChorusSong);
            }
        }
    }

    /**
     * Uses integer division by 10000 to shorten large counts with the 万 (ten-thousand) unit. For
     * example, 25000 gives "2万" and 9999 gives "9999". Negative values never take the short form.
     */
    public static String getAbstractNum(int value) {
        int temp = value / 10000;
        if (temp > 0) {
            return temp + "万";
        } else {
            return value + "";
        }
    }

    /**
     * Key for disk storage. For example, id 42 gives "#chorussong42".
     */
    public String getKeyForDisk() {
        return "#chorussong" + chorusSongId;
    }


    public void setChorusSongId(int chorusSongId) {
        this.chorusSongId = chorusSongId;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public void setSinger(Singer singer) {
        this.singer = singer;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public boolean isVideo() {
        return video != null;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public int getIsHunan() {
        return isHunan;
    }

    public void setIsHunan(int isHunan) {
        this.isHunan = isHunan;
    }

    public boolean isHunan() {
        return isHunan == 1;
    }

    /**
     * True only for a positive duet id, so an object with no duetid in its JSON (0) is not treated
     * as a duet.
     */
    public boolean isChorusSong() {
        return chorusSongId > 0;
    }

    /**
     * Compared as a string, so null or any value other than "1" means not deleted.
     */
    public boolean isDelInvateMyChourSong() {
        return "1".equals(isdel);
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }


    public boolean isRecommend() {
        return isRecommend == 1;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setListen_num(int listen_num) {
        this.listen_num = listen_num;
    }

    public void setForward_num(int forward_num) {
        this.forward_num = forward_num;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

    public void setSegments(String segments) {
        this.segments = segments;
    }


    public void setAudiosegments(String audiosegments) {
        this.audiosegments = audiosegments;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public void setSingingtime(long singingtime) {
        this.singingtime = singingtime;
    }


    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public int getIsHQ() {
        return isHQ;
    }

    public void setIsHQ(int isHQ) {
        this.isHQ = isHQ;
    }
}

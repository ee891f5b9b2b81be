/*
 * Holds one song as Gson maps it from JSON: server file URLs for lyrics (zrc, zrcx), mel/melp,
 * mp3, music and hq_music, plus plain metadata. Alongside it keeps client-side state such as
 * download state and progress, encoded flags, local paths and selection. The getLocal*File methods
 * name cached files by passing each URL through the static getKey hash, and place them under
 * getNewSongFileCacheDir. getSongFilePath instead uses getSongFileCacheDir and the instance
 * getKey(). equals, hashCode and compareTo let songs be deduplicated and sorted newest-finished
 * first.
 */
package com.tortavio.tv.app.models;

import android.text.TextUtils;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.player.model.SongClip;
import com.tortavio.tv.module.songlist.model.NamerInfo;
import com.tortavio.tv.utils.StringUtil;
import com.tortavio.tv.utils.TVUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so a Song can be passed whole between components; the fields are not marked
 * transient, so local state such as paths and download progress travels with it.
 */
public class Song implements Serializable,Comparable<Song> {

    /**
     * Read by isCheckedEnable and written by setChecked; the accessor names differ from the field
     * name.
     */
    private boolean hasCheckedEnable;
    /**
     * Fixed at 1, so previously serialized Songs still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("singcount")
    private String singcount;
    private NamerInfo namerInfo;
    @Expose
    @SerializedName("score_count")
    private int scorecount;
    @Expose
    @SerializedName("zrc")
    private String zrc;
    @Expose
    @SerializedName("zrcx")
    private String zrcx;
    @Expose
    @SerializedName("zbd")
    private String zbd;
    @Expose
    @SerializedName("music")
    private String music = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * transient keeps id out of both Java serialization and Gson's default mapping, so it is lost
     * when a Song is serialized and comes back as 0.
     */
    transient int id;

    @SerializedName("mel")
    private String mel;
    @SerializedName("melp")
    private String melp;
    @Expose
    @SerializedName("uploader")
    private String uploader;
    @Expose
    @SerializedName("size")
    private float size;
    @Expose
    @SerializedName("uploader_name")
    private String uploader_name;
    @Expose
    @SerializedName("uploader_photo")
    private String uploader_photo;

    @Expose
    @SerializedName("mp3")
    private String mp3;
    @Expose
    @SerializedName("hq_music")
    private String hq_music;
    @Expose
    @SerializedName("hq_size")
    private float hq_size;
    @Expose
    @SerializedName("songid")
    private int songId;
    @Expose
    @SerializedName("hotvalue")
    private float hotvalue;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("artist")
    private String artist;
    @Expose
    @SerializedName("artistjumpkey")
    private String artistjumpkey;
    @SerializedName("finishTime")
    private long finishTime;

    @SerializedName("listenedNum")
    private int listenedNum;

    //1表示高亮演唱样本
    @SerializedName("ishighlight")
    private int ishighlight;

    //知心推荐理由
    @SerializedName("recommend")
    private String recommend;

    //上个界面的source
    private String sourceTag;

    @SerializedName("indirecom")
    private String indirecom;
    @Expose
    @SerializedName("teaching_work")
    private String teaching_work;

    public String getTeaching_work() {
        return teaching_work;
    }

    public void setTeaching_work(String teaching_work) {
        this.teaching_work = teaching_work;
    }

    @SerializedName("invalid")
    private String invalid;

    public boolean isLrcEncoded() {
        return isLrcEncoded;
    }

    public void setLrcEncoded(boolean lrcEncoded) {
        isLrcEncoded = lrcEncoded;
    }

    private boolean isLrcEncoded;

    public boolean isWorkPlay() {
        return isWorkPlay;
    }

    public void setWorkPlay(boolean workPlay) {
        isWorkPlay = workPlay;
    }

    private boolean isWorkPlay;

    public int getMvPrecludeTimes() {
        return mvPrecludeTimes;
    }

    public void setMvPrecludeTimes(int mvPrecludeTimes) {
        this.mvPrecludeTimes = mvPrecludeTimes;
    }

    private int mvPrecludeTimes;

    public boolean isMV() {
        return isMV;
    }

    public boolean isMVSpecial() {
        return isMVSpecial;
    }

    public void setMVSpecial(boolean MVSpecial) {
        isMVSpecial = MVSpecial;
    }

    private boolean isMVSpecial;

    public boolean isLyricsChanged() {
        return isLyricsChanged;
    }

    public void setLyricsChanged(boolean lyricsChanged) {
        isLyricsChanged = lyricsChanged;
    }

    private boolean isLyricsChanged;

    public void setMV(boolean MV) {
        isMV = MV;
    }

    private boolean isMV;

    public boolean isVideoEncoded() {
        return isVideoEncoded;
    }

    public void setVideoEncoded(boolean videoEncoded) {
        isVideoEncoded = videoEncoded;
    }

    private boolean isVideoEncoded;

    public boolean isAudioEncoded() {
        return isAudioEncoded;
    }

    public void setAudioEncoded(boolean audioEncoded) {
        isAudioEncoded = audioEncoded;
    }

    private boolean isAudioEncoded;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    private int recordId;

    public String getPcmPath() {
        return pcmPath;
    }

    public void setPcmPath(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    private String pcmPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    private String videoPath;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    private String audioPath;

    @SerializedName("accompanymax")
    private double accompanymax=1.0;

    /**
     * Returns the stored value only when it is above zero; for 0 or a negative number it writes
     * 1.0 back into the field and returns that, e.g. -0.5 becomes 1.0 and stays 1.0 afterwards.
     */
    public double getAccompanymax() {

        if(accompanymax<=0){
            accompanymax=1.0;
        }
        return accompanymax;
    }

    public int collectisShow;

    public void setAccompanymax(double accompanymax) {
        this.accompanymax = accompanymax;
    }

    public String getMelp() {
        return melp;
    }

    public void setMelp(String melp) {
        this.melp = melp;
    }

    /**
     * Exposes the JSON "indirecom" value under a different name; there is no setter, so it only
     * changes through deserialization.
     */
    public String getRecommendSource() {
        return indirecom;
    }


    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public void setMel(String mel) {
        this.mel = mel;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }


    public float getHotvalue() {
        return hotvalue;
    }

    public void setHotvalue(float hotvalue) {
        this.hotvalue = hotvalue;
    }

    public int getScorecount() {
        return scorecount;
    }

    public void setScorecount(int scorecount) {
        this.scorecount = scorecount;
    }

    public String getUploader_name() {
        return uploader_name;
    }

    public String getUploader_photo() {
        return uploader_photo;
    }

    public int getSongId() {
        return songId;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getArtistjumpkey() {
        return artistjumpkey;
    }

    public String getMusic() {
        return music;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getListenedNum() {
        return listenedNum;
    }

    @Expose
    @SerializedName("pinyin")
    private String pinyin;

    public String getUploader() {
        return uploader;
    }


    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistjumpkey(String artistjumpkey) {
        this.artistjumpkey = artistjumpkey;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setZrc(String zrc) {
        this.zrc = zrc;
    }

    public void setZrcx(String zrcx) {
        this.zrcx = zrcx;
    }

    public boolean getZrcEncoded() {
        return zrcEncoded;
    }

    public void setZrcEncoded(boolean zrcEncoded) {
        this.zrcEncoded = zrcEncoded;
    }

    /**
     * Defaults to true, unlike the other encoded flags, which start false.
     */
    private boolean zrcEncoded=true;

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }




    public String getSingcount() {
        return singcount;
    }

    public void setSingcount(String singcount) {
        this.singcount = singcount;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Expose
    @SerializedName("tag")
    private String tag;

    //默认是1
    @SerializedName("score_enable")
    private boolean scoreEnable = true;

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public boolean isScoreEnable() {
        return scoreEnable;
    }

    public void setScoreEnable(boolean scoreEnable) {
        this.scoreEnable = scoreEnable;
    }


    /**
     * Appends "M" to the float as Java prints it, e.g. 3.5 gives "3.5M" and 3 gives "3.0M".
     */
    public String getFileSize() {
        return size + "M";
    }

    /**
     * True only when uploader is exactly the string "0"; null or any other uploader id gives
     * false.
     */
    public boolean isStandardSong() {
        if ("0".equals(uploader)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Uses the numeric id when it is positive, e.g. 42 gives "42"; otherwise it falls back to "_"
     * plus the name, so songId 0 with name "abc" gives "_abc" and a null name gives "_null".
     */
    public String getKey() {
        return (songId > 0 ? songId + "" : "_" + name);
    }

    /**
     * Unlike the instance getKey(), this hashes the given string through TVUtility.getMD5Hex; the
     * local cache methods pass server URLs here, so each distinct URL maps to its own cache file
     * name.
     */
    public static String getKey(String songMeta) {
        return TVUtility.getMD5Hex(songMeta);
    }


    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    private boolean isLocal;


    public Song() {

    }


    /**
     * @return the mp3FileLength
     */
    public long getMp3FileLength() {
        return mp3FileLength;
    }

    /**
     * @param mp3FileLength the mp3FileLength to set
     */
    public void setMp3FileLength(long mp3FileLength) {
        this.mp3FileLength = mp3FileLength;
    }

    private long mp3FileLength;

    public void setLocalSongPath(String localSongPath) {
        this.localSongPath = localSongPath;
    }

    public String getLocalSongPath() {
        return localSongPath;
    }

    private String localSongPath;

    private int type;

    public int getType() {
        return type;
    }

    /**
     * 设置歌曲类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Type codes stored by setType or getInstance; this class only stores and returns the type and
     * never branches on it.
     */
    public static final int SONG_ZRC = 101;
    public static final int SONG_MEL = 102;
    public static final int SONG_MUSIC = 103;
    public static final int SONG_MP3 = 104;
    public static final int SONG_ZRCX = 105;


    private int progress;//下载进度

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Starts at PREPARE's code (0), not NONE (-1).
     */
    private int downloadState = DOWNLOADSTATE.PREPARE.getState();

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Stores the enum's int code; setDownloadState2 takes a raw int and stores it unchecked, so
     * any int can end up in downloadState.
     */
    public void setDownloadState(DOWNLOADSTATE downloadstate) {
        this.downloadState = downloadstate.getState();
    }

    public void setDownloadState2(int downloadState) {
        this.downloadState = downloadState;
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static final String SONG_META = "songmeta";

    private boolean isNeedGif;

    public boolean isNeedGif() {
        return isNeedGif;
    }

    public void setNeedGif(boolean needGif) {
        isNeedGif = needGif;
    }

    @SerializedName("erasurenum")
    private int erasurenum = -1;

    public boolean isErasure() {
        return erasurenum > 0;
    }

    public int getErasurenum() {
        return erasurenum;
    }

    public void setErasurenum(int erasurenum) {
        this.erasurenum = erasurenum;
    }

    /**
     * Puts songMeta in name and leaves songId at 0, so getKey() for such a song yields "_" plus
     * songMeta.
     */
    public static Song getInstance(int type, String songMeta) {
        Song song = new Song();
        song.setType(type);
        song.setName(songMeta);
        return song;
    }

    /**
     * Hashes songId alone; equals also demands equal songId, so equal songs always share a hash,
     * while songs with the same id but different files collide without being equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + songId;
        return result;
    }



    /**
     * Two songs are equal only when mel, melp, mp3, music, zrc, zrcx and name match (null matching
     * null), and finishTime and songId are equal; artist, paths, download state and the remaining
     * fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so a subclass instance never equals a plain Song.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Song guide = (Song) obj;
        if (mel == null) {
            if (guide.mel != null) {
                return false;
            }
        } else if (!mel.equals(guide.mel)) {
            return false;
        }
        if (melp == null) {
            if (guide.melp != null) {
                return false;
            }
        } else if (!melp.equals(guide.melp)) {
            return false;
        }

        if (mp3 == null) {
            if (guide.mp3 != null) {
                return false;
            }
        } else if (!mp3.equals(guide.mp3)) {
            return false;
        }

        if (music == null) {
            if (guide.music != null) {
                return false;
            }
        } else if (!music.equals(guide.music)) {
            return false;
        }

        if (zrc == null) {
            if (guide.zrc != null) {
                return false;
            }
        } else if (!zrc.equals(guide.zrc)) {
            return false;
        }

        if (zrcx == null) {
            if (guide.zrcx != null) {
                return false;
            }
        } else if (!zrcx.equals(guide.zrcx)) {
            return false;
        }

        if (name == null) {
            if (guide.name != null) {
                return false;
            }
        } else if (!name.equals(guide.name)) {
            return false;
        }


        if (finishTime != guide.finishTime) {
            return false;
        }

        if (songId != guide.songId) {
            return false;
        }


        return true;
    }

    /**
     * Sorts by finishTime, newest first: with this.finishTime 100 and other 200, ret is 100 and 1
     * is returned, so this song sorts after the later one. A null argument returns -1, placing
     * this song before it.
     */
    @Override
    public int compareTo(Song song) {
        if (song == null) {
            return -1;
        }

        //later finishTime first
        long ret = song.finishTime - this.finishTime;

        if (ret > 0) {
            return 1;
        } else if (ret < 0) {
            return -1;
        } else {
            return 0;
        }
    }


    private String bgVideo;

    public String getBgVideo() {
        return bgVideo;
    }

    public void setBgVideo(String bgVideo) {
        this.bgVideo = bgVideo;
    }

    private String longBgVideo;

    public String getLongBgVideo() {
        return longBgVideo;
    }

    public void setLongBgVideo(String longBgVideo) {
        this.longBgVideo = longBgVideo;
    }


    private int highModelStart;
    private int highModelEnd;
    private boolean isHighModel;//用户的点击的
    private boolean isSupportHighModel;//后台配置的

    public void setHighModelStart(int start) {
        highModelStart = start;
    }

    public int getHighModelStart() {
        return highModelStart;
    }

    /**
     * < 0 模式关闭 选择关闭。
     * 0  默认木有结束时间 直接到歌尾。
     * > 0 具体的结束时间。
     * @param end
     */
    public void setHighModelEnd(int end) {
        // Each branch stores end unchanged, so negative, zero and positive values all reach
        // highModelEnd as given; callers read their meaning from the sign through getHighModelEnd.
        if (end > 0) {
            highModelEnd = end;
        } else if (end == 0) {
            highModelEnd = end;
        } else {
            highModelEnd = end;
        }
    }

    public int getHighModelEnd() {
        return highModelEnd;
    }

    public void setSupportHighModel(boolean isSupport) {
        isSupportHighModel = isSupport;
    }

    public boolean getSupportHighModel() {
        return isSupportHighModel;
    }

    public boolean isHighModel() {
        return isHighModel;
    }

    public void setHighModel(boolean highModel) {
        isHighModel = highModel;
    }




    /**
     * fileType sets the directory name and, except for "music" and "ori_mp3" (both saved as .mp3),
     * also the extension. For songId 42, "zrce" yields <root>/zrce/42.zrce and "music" yields
     * <root>/music/42.mp3. A null fileType throws at the first equals call.
     */
    public String getSongFilePath(String fileType) {
        String fileDirName = fileType;
        String extensionName = "mp3";
        if (fileType.equals("music")) {
            // A negative songId with "music" returns localSongPath directly, which may be null.
            if (songId < 0) {
                return getLocalSongPath();
            }

        } else if (fileType.equals("ori_mp3")) {
            if (songId < 0) {
                // A negative songId with "ori_mp3" has no cached original, so an empty path is
                // returned.
                return "";
            }
        } else {
            extensionName = fileType;
        }

        // Uses getSongFileCacheDir and the instance getKey(), so these paths follow a different
        // layout from the hashed names the getLocal*File methods build under
        // getNewSongFileCacheDir.
        return getSongFileCacheDir(fileDirName).getAbsolutePath() + "/" + getKey() + "." + extensionName;
    }

    public int downloadProgress() {
        return progress;
    }

    /**
     * Only the string "1" counts as invalid; null, "0" or anything else is valid. setInvalid
     * writes "1" or "0".
     */
    public boolean isInvalid() {
        return "1".equals(invalid);
    }

    public String getInvalid() {
        return this.invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid ? "1" : "0";
    }

    public boolean isCheckedEnable() {
        return hasCheckedEnable;
    }

    public void setChecked(boolean checked) {
        this.hasCheckedEnable = checked;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag= sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }


    /**
     * Pairs each state with the int code kept in downloadState; getDownloadState returns that int,
     * so compare it with getState() rather than with the enum.
     */
    public enum DOWNLOADSTATE {
        NONE(-1),
        PREPARE(0),
        DOWNLOADING(1),
        PAUSE(2),
        FINISHED(3),
        FAILED(4),
        WAITING(5);

        private int state;

        private DOWNLOADSTATE(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }


    public String getZrc() {
        return zrc;
    }

    public String getZrcx() {
        return zrcx;
    }


    public String getMel() {
        return mel;
    }

    /**
     * Prefers melp when it ends with ".melp", then mel when it ends with ".mel", and otherwise
     * returns ""; both suffix checks are case-sensitive.
     */
    public String getServerMel() {
        if (!StringUtil.isEmpty(melp) && melp.endsWith(".melp")) {
            return getMelp();
        } else if (!StringUtil.isEmpty(mel) && mel.endsWith(".mel")) {
            return getMel();
        } else {
            return "";
        }
    }

    /**
     * Returns "" when hq_music is empty, and getHQMusicSize returns 0 in the same case, so the two
     * always agree on whether an HQ file is available.
     */
    public String getHQMusic() {
        if (isServerHQMusicExist()) {
            return hq_music;
        } else {
            return "";
        }
    }

    public float getHQMusicSize() {
        if (isServerHQMusicExist()) {
            return hq_size;
        } else {
            return 0;
        }
    }

    public String getHq_music() {
        return hq_music;
    }

    public void setHq_music(String hq_music) {
        this.hq_music = hq_music;
    }

    public float getHq_size() {
        return hq_size;
    }

    public void setHq_size(float hq_size) {
        this.hq_size = hq_size;
    }

    /**
     * A server zrc URL counts only when it ends with ".zrce" exactly; zrcx likewise needs ".zrcx".
     */
    public boolean isServerZrcExist() {
        return !StringUtil.isEmpty(getZrc()) && getZrc().endsWith(".zrce");
    }

    public boolean isServerZrcxExist() {
        return !StringUtil.isEmpty(getZrcx()) && getZrcx().endsWith(".zrcx");
    }


    public boolean isServerMelExist() {
        return (!StringUtil.isEmpty(mel) && mel.endsWith(".mel"))
                || (!StringUtil.isEmpty(melp) && melp.endsWith(".melp"));
    }

    /**
     * Accepts ".mp3" or ".MP3", but not mixed-case suffixes such as ".Mp3".
     */
    public boolean isServerMp3Exist() {
        return !StringUtil.isEmpty(mp3) && (mp3.endsWith(".mp3") || mp3.endsWith(".MP3"));
    }

    public boolean isServerMusicExist() {
        return !StringUtil.isEmpty(music);
    }

    public boolean isServerHQMusicExist() {
        return !StringUtil.isEmpty(hq_music);
    }

    /**
     * Tests the file named from getHQMusic(), so the result depends on hq_music as well as on the
     * disk contents.
     */
    public boolean isLocalHQMusicExist() {
        return getLocalHQMusicFile().exists();
    }

    public String getMp3() {
        return mp3;
    }

    /**
     * Hashes only the last path segment of melp or mel, so URLs that differ only in their
     * directories map to the same local file. melp wins when it ends with ".melp"; otherwise the
     * .mel name is built even when mel is empty or null.
     */
    public File getLocalMelFile() {
        File localMelDir = getNewSongFileCacheDir("_mel");

        if (!StringUtil.isEmpty(melp) && melp.endsWith(".melp")) {
            return new File(localMelDir.getAbsolutePath() + "/" + getKey(getRealName(melp)) + ".melp");
        }

        return new File(localMelDir.getAbsolutePath() + "/" + getKey(getRealName(mel)) + ".mel");
    }

    /**
     * These two hash the whole mel or melp string rather than its last segment, so their paths can
     * differ from the one getLocalMelFile returns for the same song.
     */
    public String getLocalMelFilePath(){
        return getNewSongFileCacheDir("_mel").getAbsolutePath() + "/" + getKey(mel) + ".mel";
    }
    public String getLocalMelpFilePath() {
        return getNewSongFileCacheDir("_mel").getAbsolutePath() + "/" + getKey(melp) + ".melp";
    }


    public File getLocalZrcFile() {
        File localZrcDir = getNewSongFileCacheDir("_zrce");
        return new File(localZrcDir.getAbsolutePath() + "/" + getKey(zrc) + ".zrce");
    }

    /**
     * Shares the "_zrce" directory with getLocalZrcFile; the ".zrcex" extension keeps the two
     * kinds of file apart.
     */
    public File getLocalZrcxFile() {
        File localZrcDir = getNewSongFileCacheDir("_zrce");
        return new File(localZrcDir.getAbsolutePath() + "/" + getKey(zrcx) + ".zrcex");
    }


    public File getLocalMp3File() {
        File localOriMp3 = getNewSongFileCacheDir("_ori_mp3");
        return new File(localOriMp3.getAbsolutePath() + "/" + getKey(mp3) + ".mp3");
    }


    /**
     * A negative songId with a non-empty localSongPath returns that path as is; a negative songId
     * with no path falls through to the hashed cache file like any other song.
     */
    public File getLocalMusicFile() {
        if (getSongId()<0){
            if (!TextUtils.isEmpty(localSongPath)){
                return new File(localSongPath);
            }
        }
        File localMusicDir = getNewSongFileCacheDir("_music");
        return new File(localMusicDir.getAbsolutePath() + "/" + getKey(music) + ".mp3");
    }

    /**
     * 获取PlayerZrc解码后保存的文件
     */
    public File getLocalPlayerZrcFile() {
        // Decoded lyrics go to their own "_play_zrce" directory but use the same file name as
        // getLocalZrcFile, so the two directories hold identically named files.
        File localZrcDir = getNewSongFileCacheDir(SONG_PLAY_ZRC + "");
        return new File(localZrcDir.getAbsolutePath() + "/" + getKey(getZrc()) + ".zrce");
    }

    /**
     * This directory and getLocalPlayerZrcFileName together give the same path as
     * getLocalPlayerZrcFile, for callers that need the directory and the name separately.
     */
    public String getLocalPlayerZrcDirName() {
        File localZrcDir = getNewSongFileCacheDir(SONG_PLAY_ZRC + "");
        return localZrcDir.getAbsolutePath();
    }

    public String getLocalPlayerZrcFileName() {
        return getKey(getZrc()) + ".zrce";
    }

    public File getLocalHQMusicFile() {
        File localHQMusicDir = getNewSongFileCacheDir(SONG_HQ_MUSIC + "");
        return new File(localHQMusicDir.getAbsolutePath() + "/" + getKey(getHQMusic()) + ".mp3");
    }

    private final static String SONG_HQ_MUSIC = "_HQmusic";
    private final static String SONG_PLAY_ZRC = "_play_zrce";

    /**
     * Falls back to the application's files directory itself, not a subdirectory, when the KTV
     * root is null or not a directory, so every fileType then shares one directory. The mkdirs
     * result is ignored, so the returned File may not exist.
     */
    public static File getSongFileCacheDir(String fileType) {
        File songFileCacheRootDir = TVUtility.getKTVFileDir();
        if (songFileCacheRootDir == null || !songFileCacheRootDir.isDirectory()) {
            return TvApplication.getTVApplicationContext().getFilesDir();
        }

        File songFileCacheDir = new File(songFileCacheRootDir, fileType);

        if (!songFileCacheDir.exists()) {
            songFileCacheDir.mkdirs();
        }

        return songFileCacheDir;
    }


    /**
     * Builds <KTV root>/song/<fileType>. If the "song" directory could not be made,
     * getSongFileCacheDir returns a File that is not a directory, and this method returns the
     * files directory itself.
     */
    public static File getNewSongFileCacheDir(String fileType) {
        File songFileCacheRootDir = getSongFileCacheDir("song");
        if (songFileCacheRootDir == null || !songFileCacheRootDir.isDirectory()) {
            return TvApplication.getTVApplicationContext().getFilesDir();
        }

        File songFileCacheDir = new File(songFileCacheRootDir, fileType);

        if (!songFileCacheDir.exists()) {
            songFileCacheDir.mkdirs();
        }

        return songFileCacheDir;

    }

    private String getRealName(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return "";
        }
        String[] arr = fileName.split("/");
        int lastIndex = arr.length - 1;
        if (lastIndex < 1) {
            return fileName;
        }
        return arr[lastIndex];
    }

    /**
     * Depends only on songId, e.g. 42 gives "#song42".
     */
    public String getKeyForDisk() {
        return "#song" + songId;
    }

    /**
     * Adds erasurenum to the disk key, e.g. "#song42#3"; with the default -1 it yields
     * "#song42#-1".
     */
    public String getKeyForErasure() {
        return "#song" + songId + "#" + erasurenum;
    }

    @Expose
    @SerializedName("clip")
    private SongClip clip;

    public SongClip getClip() {
        return clip;
    }

    public void setClip(SongClip clip) {
        this.clip = clip;
    }

    /**
     * True only when a clip is present with a start of zero or more and a non-empty clip zrc.
     */
    public boolean isClipUserWork() {
        return clip != null && clip.getStart() >= 0 && !TextUtils.isEmpty(clip.getZrc());
    }

    public int getIshighlight() {
        return ishighlight;
    }

    public void setIshighlight(int ishighlight) {
        this.ishighlight = ishighlight;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or any other value gives false.
     */
    public boolean isHightLight() {
        return this.ishighlight == 1;
    }

    public NamerInfo getNamerInfo() {
        return namerInfo;
    }

    public void setNamerInfo(NamerInfo namerInfo) {
        this.namerInfo = namerInfo;
    }

    public int getNamingOn() {
        return namingOn;
    }

    public void setNamingOn(int namingOn) {
        this.namingOn = namingOn;
    }

    public int namingOn;

    public int getCollectisShow() {
        return collectisShow;
    }

    public void setCollectisShow(int collectisShow) {
        this.collectisShow = collectisShow;
    }
}

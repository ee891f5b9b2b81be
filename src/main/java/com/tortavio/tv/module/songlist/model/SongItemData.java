package com.tortavio.tv.module.songlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tortavio.tv.module.main.model.ExitSheetModel;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.relation.ToMany;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One song (or work) as the song lists, the selected-songs queue, the sing history and the singing
 * screen pass it around. It is stored in ObjectBox: dbType tells which list a row belongs to (1
 * the selected-songs queue, 2 the sing history) and dbOrder its place there; obId is the box key,
 * while id is the song id of the server. mvUrlList is a standalone to-many relation to the song's
 * MV streams.
 *
 * <p>Fields marked {@link Transient} are not stored: they carry statistics sources and screen
 * state, and still travel through Gson, Parcel and Java serialization.
 */
@Entity
public class SongItemData implements Serializable, Parcelable, Comparable<SongItemData> {
    private static final long serialVersionUID = 1L;

    public String songname;
    /** Song id of the server; not the box key (see obId). */
    public String id;
    public String artist;
    /** 0 a plain song; 1, 2 and 3 carry their video in mp3 (3: a video from a zone page). */
    public int songtype;
    public String size;
    public String url;
    public String workid;
    public String workurl;
    public String worktime;
    public long workStartTime;
    public long workEndTime;
    public int worktype;
    public int isVip;
    /** When the song was added to a list; with id it tells entries of the same song apart. */
    public long time;
    public String mp3;
    public String music;
    public String zrc;
    public String mel;
    public String melp;
    public String icon;
    public long singCount;
    public int miMvId;
    public int isMp3;
    public int isMel;
    public int is_melp;
    public int is_mv_melp;
    public int mp3_chorus;
    @Id
    public long obId;
    /** Which stored list the row belongs to: 1 selected songs, 2 sing history. */
    public int dbType;
    public int dbOrder;
    public int scoreSum;
    public int score;
    public int isScore;
    public int isFromFunPlay;
    public int isFromMedley;
    public int highModelStart;
    public int highModelEnd;
    public int mp3HighModelStart;
    public int mp3HighModelEnd;
    public int collectid;
    /** 0 means the song is offline. */
    public int collectisShow;
    public int isHell;
    public double speedDouble;
    public String bgVideo;
    public String longBgVideo;
    public String mvUrl;
    public int mvId;
    public String mvKrc;
    public String mvMelp;
    public int isChorus;
    public int mvPreludeTimeMs;
    public int isHdMV;
    public int isMp3Preview;
    public int namingOn;

    /**
     * MV streams of the song (relation "mvUrlList" to MVModel). It starts as this object's ToMany.
     * It is declared as a List so that Gson can fill it from JSON; a plain list found here when the
     * object is put is turned into the relation's ToMany by SongItemDataCursor.
     */
    public List<MVModel> mvUrlList;

    /** Set by ObjectBox when the object is read or put; ToMany needs it to resolve relations. */
    transient BoxStore __boxStore;
    /** This object's own ToMany for mvUrlList (see SongItemDataCursor). */
    transient ToMany<MVModel> __mvUrlListToMany;

    /** Statistics source of the play (for example 23 remote control, 25 order, 33 VIP zone). */
    @Transient
    public int source;
    /** Source reported to the server for the song request. */
    @Transient
    public int sourceFrom;
    @Transient
    public String sourceId;
    /** Name shown before the song info is loaded (set from favourite lists). */
    @Transient
    public String nameStr;
    /** True for works kept on this device. */
    @Transient
    public boolean isLocal;
    @Transient
    public NamerInfo namerInfo;
    /** For works: the song the work was sung to, with its zrc and mp3. */
    @Transient
    public SongItemData songinfo;
    @Transient
    public boolean isLyricsChanged;

    public SongItemData() {
        __mvUrlListToMany = new ToMany<>(this, SongItemData_.mvUrlList);
        mvUrlList = __mvUrlListToMany;
    }

    /**
     * Copies every field but the box key, so the copy is stored as a new row.
     */
    public SongItemData(SongItemData other) {
        this();
        if (other != null) {
            copyContent(other);
            time = other.time;
            dbType = other.dbType;
            dbOrder = other.dbOrder;
            mvUrlList.addAll(safeList(other.mvUrlList));
        }
    }

    /**
     * Builds a song from a map parsed from JSON (the phone side sends songs in the JSON form of
     * this class, numbers as Double). The box key is not taken over.
     */
    public SongItemData(Map map) {
        this();
        if (map != null) {
            Gson gson = new Gson();
            SongItemData parsed = gson.fromJson(gson.toJsonTree(map), SongItemData.class);
            if (parsed != null) {
                copyContent(parsed);
                time = parsed.time;
                dbType = parsed.dbType;
                dbOrder = parsed.dbOrder;
                mvUrlList.addAll(safeList(parsed.mvUrlList));
            }
        }
    }

    /**
     * A song suggested by the exit and back prompts; the box key is not set.
     */
    public SongItemData(ExitSheetModel.Sheet sheet) {
        this();
        if (sheet != null) {
            id = sheet.id;
            songname = sheet.songname;
            artist = sheet.songauthor;
            icon = sheet.songimg;
            isVip = sheet.isVip;
        }
    }

    protected SongItemData(Parcel in) {
        this();
        songname = in.readString();
        id = in.readString();
        artist = in.readString();
        songtype = in.readInt();
        size = in.readString();
        url = in.readString();
        workid = in.readString();
        workurl = in.readString();
        worktime = in.readString();
        workStartTime = in.readLong();
        workEndTime = in.readLong();
        worktype = in.readInt();
        isVip = in.readInt();
        time = in.readLong();
        mp3 = in.readString();
        music = in.readString();
        zrc = in.readString();
        mel = in.readString();
        melp = in.readString();
        icon = in.readString();
        singCount = in.readLong();
        miMvId = in.readInt();
        isMp3 = in.readInt();
        isMel = in.readInt();
        is_melp = in.readInt();
        is_mv_melp = in.readInt();
        mp3_chorus = in.readInt();
        obId = in.readLong();
        dbType = in.readInt();
        dbOrder = in.readInt();
        scoreSum = in.readInt();
        score = in.readInt();
        isScore = in.readInt();
        isFromFunPlay = in.readInt();
        isFromMedley = in.readInt();
        highModelStart = in.readInt();
        highModelEnd = in.readInt();
        mp3HighModelStart = in.readInt();
        mp3HighModelEnd = in.readInt();
        collectid = in.readInt();
        collectisShow = in.readInt();
        isHell = in.readInt();
        speedDouble = in.readDouble();
        bgVideo = in.readString();
        longBgVideo = in.readString();
        mvUrl = in.readString();
        mvId = in.readInt();
        mvKrc = in.readString();
        mvMelp = in.readString();
        isChorus = in.readInt();
        mvPreludeTimeMs = in.readInt();
        isHdMV = in.readInt();
        isMp3Preview = in.readInt();
        namingOn = in.readInt();
        // A plain list: with a nonzero obId and no store attached, the ToMany could not take
        // elements. SongItemDataCursor turns it into the relation when the object is put.
        mvUrlList = in.createTypedArrayList(MVModel.CREATOR);
        source = in.readInt();
        sourceFrom = in.readInt();
        sourceId = in.readString();
        nameStr = in.readString();
        isLocal = in.readInt() != 0;
        namerInfo = (NamerInfo) in.readSerializable();
        songinfo = in.readParcelable(SongItemData.class.getClassLoader());
        isLyricsChanged = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songname);
        dest.writeString(id);
        dest.writeString(artist);
        dest.writeInt(songtype);
        dest.writeString(size);
        dest.writeString(url);
        dest.writeString(workid);
        dest.writeString(workurl);
        dest.writeString(worktime);
        dest.writeLong(workStartTime);
        dest.writeLong(workEndTime);
        dest.writeInt(worktype);
        dest.writeInt(isVip);
        dest.writeLong(time);
        dest.writeString(mp3);
        dest.writeString(music);
        dest.writeString(zrc);
        dest.writeString(mel);
        dest.writeString(melp);
        dest.writeString(icon);
        dest.writeLong(singCount);
        dest.writeInt(miMvId);
        dest.writeInt(isMp3);
        dest.writeInt(isMel);
        dest.writeInt(is_melp);
        dest.writeInt(is_mv_melp);
        dest.writeInt(mp3_chorus);
        dest.writeLong(obId);
        dest.writeInt(dbType);
        dest.writeInt(dbOrder);
        dest.writeInt(scoreSum);
        dest.writeInt(score);
        dest.writeInt(isScore);
        dest.writeInt(isFromFunPlay);
        dest.writeInt(isFromMedley);
        dest.writeInt(highModelStart);
        dest.writeInt(highModelEnd);
        dest.writeInt(mp3HighModelStart);
        dest.writeInt(mp3HighModelEnd);
        dest.writeInt(collectid);
        dest.writeInt(collectisShow);
        dest.writeInt(isHell);
        dest.writeDouble(speedDouble);
        dest.writeString(bgVideo);
        dest.writeString(longBgVideo);
        dest.writeString(mvUrl);
        dest.writeInt(mvId);
        dest.writeString(mvKrc);
        dest.writeString(mvMelp);
        dest.writeInt(isChorus);
        dest.writeInt(mvPreludeTimeMs);
        dest.writeInt(isHdMV);
        dest.writeInt(isMp3Preview);
        dest.writeInt(namingOn);
        dest.writeTypedList(safeList(mvUrlList));
        dest.writeInt(source);
        dest.writeInt(sourceFrom);
        dest.writeString(sourceId);
        dest.writeString(nameStr);
        dest.writeInt(isLocal ? 1 : 0);
        dest.writeSerializable(namerInfo);
        dest.writeParcelable(songinfo, flags);
        dest.writeInt(isLyricsChanged ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongItemData> CREATOR = new Creator<SongItemData>() {
        @Override
        public SongItemData createFromParcel(Parcel in) {
            return new SongItemData(in);
        }

        @Override
        public SongItemData[] newArray(int size) {
            return new SongItemData[size];
        }
    };

    /**
     * Takes over the song content of another entry of the same song. The box key and the list
     * bookkeeping of this entry (obId, dbType, dbOrder and time) stay as they are.
     */
    public void update(SongItemData other) {
        if (other == null || other == this) {
            return;
        }
        copyContent(other);
        // A plain copy: this entry may be stored and detached, where its ToMany could not be
        // changed. The cursor applies it to the relation on the next put.
        mvUrlList = new ArrayList<>(safeList(other.mvUrlList));
    }

    /**
     * Later entries first: by time, then by workStartTime (local works are listed newest first).
     */
    @Override
    public int compareTo(SongItemData other) {
        if (other == null) {
            return -1;
        }
        int byTime = Long.compare(other.time, time);
        return byTime != 0 ? byTime : Long.compare(other.workStartTime, workStartTime);
    }

    /**
     * Whether both entries are the same song (same server id, ignoring case).
     */
    public boolean isSame(SongItemData other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return id != null && id.equalsIgnoreCase(other.id);
    }

    /**
     * Url of the MV stream with the given definition ("sd", "hd"), or null when there is none.
     */
    public String getMVUrlByType(String definition) {
        if (definition == null) {
            return null;
        }
        for (MVModel model : safeList(mvUrlList)) {
            if (model != null && definition.equalsIgnoreCase(model.definition)) {
                return model.url;
            }
        }
        return null;
    }

    /**
     * True when mvUrlList holds at least one stream with a url.
     */
    public boolean isMVUrlListValid() {
        for (MVModel model : safeList(mvUrlList)) {
            if (model != null && model.url != null && !model.url.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for songs whose MV comes in the new form, as streams in mvUrlList.
     */
    public boolean isHasMvForNew() {
        return isMVUrlListValid();
    }

    /**
     * Whether lists show the MV badge: the song has an MV id or MV streams.
     */
    public boolean shouldShowMV() {
        return mvId > 0 || isHasMvForNew();
    }

    /**
     * Whether lists show the score badge: the song has a pitch (melp) file.
     */
    public boolean shouldShowScore() {
        return is_melp != 0;
    }

    /**
     * Whether the song has a "sing high" section: a valid range, start >= 0 and start < end, for
     * the MV (highModel) or the mp3 (mp3HighModel).
     */
    public boolean isHasHighTag() {
        return (highModelStart >= 0 && highModelStart < highModelEnd)
                || (mp3HighModelStart >= 0 && mp3HighModelStart < mp3HighModelEnd);
    }

    public boolean isHdMV() {
        return isHdMV == 1;
    }

    public void setHdMV(int isHdMV) {
        this.isHdMV = isHdMV;
    }

    public boolean isFromFunPlay() {
        return isFromFunPlay == 1;
    }

    public List<MVModel> getMvUrlList() {
        return mvUrlList;
    }

    public void setMvUrlList(List<MVModel> mvUrlList) {
        this.mvUrlList = mvUrlList;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public NamerInfo getNamerInfo() {
        return namerInfo;
    }

    public void setNamerInfo(NamerInfo namerInfo) {
        this.namerInfo = namerInfo;
    }

    public SongItemData getSonginfo() {
        return songinfo;
    }

    public void setSonginfo(SongItemData songinfo) {
        this.songinfo = songinfo;
    }

    public boolean isLyricsChanged() {
        return isLyricsChanged;
    }

    public void setLyricsChanged(boolean lyricsChanged) {
        isLyricsChanged = lyricsChanged;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getSongtype() {
        return songtype;
    }

    public void setSongtype(int songtype) {
        this.songtype = songtype;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public String getWorkurl() {
        return workurl;
    }

    public void setWorkurl(String workurl) {
        this.workurl = workurl;
    }

    public String getWorktime() {
        return worktime;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    public long getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(long workStartTime) {
        this.workStartTime = workStartTime;
    }

    public long getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(long workEndTime) {
        this.workEndTime = workEndTime;
    }

    public int getWorktype() {
        return worktype;
    }

    public void setWorktype(int worktype) {
        this.worktype = worktype;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getZrc() {
        return zrc;
    }

    public void setZrc(String zrc) {
        this.zrc = zrc;
    }

    public String getMel() {
        return mel;
    }

    public void setMel(String mel) {
        this.mel = mel;
    }

    public String getMelp() {
        return melp;
    }

    public void setMelp(String melp) {
        this.melp = melp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSingCount() {
        return singCount;
    }

    public void setSingCount(long singCount) {
        this.singCount = singCount;
    }

    public int getMiMvId() {
        return miMvId;
    }

    public void setMiMvId(int miMvId) {
        this.miMvId = miMvId;
    }

    public int getIsMp3() {
        return isMp3;
    }

    public void setIsMp3(int isMp3) {
        this.isMp3 = isMp3;
    }

    public int getIsMel() {
        return isMel;
    }

    public void setIsMel(int isMel) {
        this.isMel = isMel;
    }

    public int getIs_melp() {
        return is_melp;
    }

    public void setIs_melp(int is_melp) {
        this.is_melp = is_melp;
    }

    public int getIs_mv_melp() {
        return is_mv_melp;
    }

    public void setIs_mv_melp(int is_mv_melp) {
        this.is_mv_melp = is_mv_melp;
    }

    public int getMp3_chorus() {
        return mp3_chorus;
    }

    public void setMp3_chorus(int mp3_chorus) {
        this.mp3_chorus = mp3_chorus;
    }

    public long getObId() {
        return obId;
    }

    public void setObId(long obId) {
        this.obId = obId;
    }

    public int getDbType() {
        return dbType;
    }

    public void setDbType(int dbType) {
        this.dbType = dbType;
    }

    public int getDbOrder() {
        return dbOrder;
    }

    public void setDbOrder(int dbOrder) {
        this.dbOrder = dbOrder;
    }

    public int getScoreSum() {
        return scoreSum;
    }

    public void setScoreSum(int scoreSum) {
        this.scoreSum = scoreSum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public int getIsFromFunPlay() {
        return isFromFunPlay;
    }

    public void setIsFromFunPlay(int isFromFunPlay) {
        this.isFromFunPlay = isFromFunPlay;
    }

    public int getIsFromMedley() {
        return isFromMedley;
    }

    public void setIsFromMedley(int isFromMedley) {
        this.isFromMedley = isFromMedley;
    }

    public int getHighModelStart() {
        return highModelStart;
    }

    public void setHighModelStart(int highModelStart) {
        this.highModelStart = highModelStart;
    }

    public int getHighModelEnd() {
        return highModelEnd;
    }

    public void setHighModelEnd(int highModelEnd) {
        this.highModelEnd = highModelEnd;
    }

    public int getMp3HighModelStart() {
        return mp3HighModelStart;
    }

    public void setMp3HighModelStart(int mp3HighModelStart) {
        this.mp3HighModelStart = mp3HighModelStart;
    }

    public int getMp3HighModelEnd() {
        return mp3HighModelEnd;
    }

    public void setMp3HighModelEnd(int mp3HighModelEnd) {
        this.mp3HighModelEnd = mp3HighModelEnd;
    }

    public int getCollectid() {
        return collectid;
    }

    public void setCollectid(int collectid) {
        this.collectid = collectid;
    }

    public int getCollectisShow() {
        return collectisShow;
    }

    public void setCollectisShow(int collectisShow) {
        this.collectisShow = collectisShow;
    }

    public int getIsHell() {
        return isHell;
    }

    public void setIsHell(int isHell) {
        this.isHell = isHell;
    }

    public double getSpeedDouble() {
        return speedDouble;
    }

    public void setSpeedDouble(double speedDouble) {
        this.speedDouble = speedDouble;
    }

    public String getBgVideo() {
        return bgVideo;
    }

    public void setBgVideo(String bgVideo) {
        this.bgVideo = bgVideo;
    }

    public String getLongBgVideo() {
        return longBgVideo;
    }

    public void setLongBgVideo(String longBgVideo) {
        this.longBgVideo = longBgVideo;
    }

    public String getMvUrl() {
        return mvUrl;
    }

    public void setMvUrl(String mvUrl) {
        this.mvUrl = mvUrl;
    }

    public int getMvId() {
        return mvId;
    }

    public void setMvId(int mvId) {
        this.mvId = mvId;
    }

    public String getMvKrc() {
        return mvKrc;
    }

    public void setMvKrc(String mvKrc) {
        this.mvKrc = mvKrc;
    }

    public String getMvMelp() {
        return mvMelp;
    }

    public void setMvMelp(String mvMelp) {
        this.mvMelp = mvMelp;
    }

    public int getIsChorus() {
        return isChorus;
    }

    public void setIsChorus(int isChorus) {
        this.isChorus = isChorus;
    }

    public int getMvPreludeTimeMs() {
        return mvPreludeTimeMs;
    }

    public void setMvPreludeTimeMs(int mvPreludeTimeMs) {
        this.mvPreludeTimeMs = mvPreludeTimeMs;
    }

    public int getIsMp3Preview() {
        return isMp3Preview;
    }

    public void setIsMp3Preview(int isMp3Preview) {
        this.isMp3Preview = isMp3Preview;
    }

    public int getNamingOn() {
        return namingOn;
    }

    public void setNamingOn(int namingOn) {
        this.namingOn = namingOn;
    }

    /**
     * Copies the song content: every field but the box key, the list bookkeeping (dbType, dbOrder,
     * time) and mvUrlList.
     */
    private void copyContent(SongItemData other) {
        songname = other.songname;
        id = other.id;
        artist = other.artist;
        songtype = other.songtype;
        size = other.size;
        url = other.url;
        workid = other.workid;
        workurl = other.workurl;
        worktime = other.worktime;
        workStartTime = other.workStartTime;
        workEndTime = other.workEndTime;
        worktype = other.worktype;
        isVip = other.isVip;
        mp3 = other.mp3;
        music = other.music;
        zrc = other.zrc;
        mel = other.mel;
        melp = other.melp;
        icon = other.icon;
        singCount = other.singCount;
        miMvId = other.miMvId;
        isMp3 = other.isMp3;
        isMel = other.isMel;
        is_melp = other.is_melp;
        is_mv_melp = other.is_mv_melp;
        mp3_chorus = other.mp3_chorus;
        scoreSum = other.scoreSum;
        score = other.score;
        isScore = other.isScore;
        isFromFunPlay = other.isFromFunPlay;
        isFromMedley = other.isFromMedley;
        highModelStart = other.highModelStart;
        highModelEnd = other.highModelEnd;
        mp3HighModelStart = other.mp3HighModelStart;
        mp3HighModelEnd = other.mp3HighModelEnd;
        collectid = other.collectid;
        collectisShow = other.collectisShow;
        isHell = other.isHell;
        speedDouble = other.speedDouble;
        bgVideo = other.bgVideo;
        longBgVideo = other.longBgVideo;
        mvUrl = other.mvUrl;
        mvId = other.mvId;
        mvKrc = other.mvKrc;
        mvMelp = other.mvMelp;
        isChorus = other.isChorus;
        mvPreludeTimeMs = other.mvPreludeTimeMs;
        isHdMV = other.isHdMV;
        isMp3Preview = other.isMp3Preview;
        namingOn = other.namingOn;
        source = other.source;
        sourceFrom = other.sourceFrom;
        sourceId = other.sourceId;
        nameStr = other.nameStr;
        isLocal = other.isLocal;
        namerInfo = other.namerInfo;
        songinfo = other.songinfo;
        isLyricsChanged = other.isLyricsChanged;
    }

    /**
     * Writes mvUrlList as a plain list of its elements: after reading back, the object is detached
     * from the store and its ToMany could no longer load them.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        synchronized (this) {
            List<MVModel> list = mvUrlList;
            mvUrlList = new ArrayList<>(safeList(list));
            try {
                out.defaultWriteObject();
            } finally {
                mvUrlList = list;
            }
        }
    }

    /**
     * The elements of a mvUrlList, or an empty list. A ToMany of a stored object that is not
     * attached to a store cannot load its elements; it counts as empty here.
     */
    private static List<MVModel> safeList(List<MVModel> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        try {
            return new ArrayList<>(list);
        } catch (DbDetachedException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public String toString() {
        return "SongItemData{obId=" + obId + ", id=" + id + ", songname=" + songname + ", artist="
                + artist + ", songtype=" + songtype + ", dbType=" + dbType + ", dbOrder=" + dbOrder
                + ", time=" + time + "}";
    }
}

/*
 * Holds one user's song work (a recording) as read from JSON through Gson's @SerializedName
 * mapping, and also acts as a Serializable model between screens. It carries the server-side data:
 * play counts, singer, song, chorus partner, video, competition and recommendation data. It also
 * carries local-only state: offline flag, progress, upload flag, record id and list order.
 * Identity rests on workId alone, so equals and hashCode match any two instances with the same id.
 * Predicate methods derive the kind of work (audio or video, chorus or semi-finished chorus,
 * competition entry). Count getters shorten large numbers to whole units of 万 (ten thousand).
 */
package com.tortavio.tv.app.models;

import android.text.TextUtils;

import com.tortavio.tv.utils.ParseUtil;
import com.tortavio.tv.utils.StringUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class UserWork implements Serializable {
    /**
     * The two values meant for istop; other ints are not rejected by setIstop.
     */
    public static final int TOP = 1;
    public static final int NOTOP = 0;

    /**
     * With SOURCE retention the annotation is dropped at compile time, so marking istop with it
     * changes no runtime behaviour and checks nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopState {
    }

    public static final String RECOMMENDTIME = "RECOMMENDTIME";

    @SerializedName("workid")
    @Expose
    private int workId;

    @SerializedName("workpath")
    @Expose
    private String workPath;

    @SerializedName("addtime")
    private String workDate;

    @SerializedName("time")
    private String workTime;

    @SerializedName("duet")
    private ChorusSong chorusSong;

    @SerializedName("score")
    @Expose
    private int score;

    @SerializedName("listen_num")
    private int listenedNum;

    @SerializedName("flower_num")
    private int flowerNum;

    @SerializedName("forward_num")
    //republish
    private int repostNum;

    @SerializedName("egg_num")
    private int eggNum;

    @SerializedName("collection_num")
    private int collectionNum;

    @SerializedName("comment_num")
    private int commentNum;

    @SerializedName("title")
    private String title;

    @SerializedName("comments")
    private List<Comment> comments;

    @SerializedName("user")
    @Expose
    private Singer singer;

    /**
     * Read by isWorkBelong, where any non-null value counts as a chorus that someone else
     * published.
     */
    @SerializedName("copyfrom")//合唱的时候有值
    @Expose
    private Singer joinChorusSinger;

    @SerializedName("song")
    @Expose
    private Song song;

    @SerializedName("distance")
    @Expose
    private String distance;

    @SerializedName("distance_detail")
    @Expose
    private float distanceDetail;

    @SerializedName("duetid")
    @Expose
    private String duetid;

    @SerializedName("isprivate")
    @Expose
    private int isprivate;

    public void setVideo(Video video) {
        this.video = video;
    }

    @SerializedName("video")
    private Video video;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("isnew")
    private int isnew;
    @SerializedName("recommendtime")
    private long recommendtime;

    @SerializedName("competitiontitle")
    private String competitionTitle;

    @SerializedName("competitionid")
    private String competitionId;

    @SerializedName("wishcardid")
    private String wishcardid;
    @SerializedName("recommendid")
    private int recommendId;

    @SerializedName("recommendtitle")
    private String recommendTitle;

    @SerializedName("requestid")
    private String requestId;
    @SerializedName("isrecommend")
    private int isRecommend;
    @SerializedName("cover")
    private Cover cover;

    @SerializedName("clktag")
    private String clktag;

    @SerializedName("worklen")
    private int workLen;

    @SerializedName("istop")
    @TopState
    private int istop;

    @Expose
    private boolean isOffline = false;//是否是离线作品
    @Expose
    private int progress = -1;//进度


    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 87188620609823429L;

    protected @Expose int listOrder;//存放位置

    public boolean isChorus; //是否为合唱

    /**
     * Only the ChorusSong constructor sets this, to true; there is no setter, so Gson-built or
     * setter-built works keep false.
     */
    private boolean isSemiChorus;//是否是半成品合唱

    public UserWork() {
    }

    /**
     * Leaves title, chorusSong, repostNum, tags, cover and the competition and recommendation
     * fields at their defaults (null or 0).
     */
    public UserWork(int workId, String workPath, String workDate, String workTime, int score,
                    int listenedNum, int flowerNum, int eggNum, int collectionNum, int commentNum,
                    List<Comment> comments, Singer singer, Song song, String duetid, Video video) {
        super();
        this.workId = workId;
        this.workPath = workPath;
        this.workDate = workDate;
        this.workTime = workTime;
        this.score = score;
        this.listenedNum = listenedNum;
        this.flowerNum = flowerNum;
        this.eggNum = eggNum;
        this.collectionNum = collectionNum;
        this.commentNum = commentNum;
        this.comments = comments;
        this.singer = singer;
        this.song = song;
        this.duetid = duetid;
        this.video = video;
    }

    /**
     * Builds a placeholder from a chorus song that has not been turned into a full work yet. The
     * id is negated, for example chorus 42 becomes workId -42, which keeps it apart from any work
     * with a positive id under equals and hashCode.
     */
    public UserWork(ChorusSong work) {
        this.workId = -work.getChorusSongId();
        this.chorusSong = work;
        this.song = work.getSong();
        this.singer = work.getSinger();
        this.workPath = work.getSongpath();
        this.title = work.getTitle();
        this.workDate = work.getDate();
        this.video = work.getVideo();
        this.isSemiChorus = true;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public ChorusSong getChorusSong() {
        return chorusSong;
    }

    public void setChorusSong(ChorusSong chorusSong) {
        this.chorusSong = chorusSong;
    }

    public int getRepostNum() {
        return repostNum;
    }

    public void setRepostNum(int repostNum) {
        this.repostNum = repostNum;
    }

    private int recordId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    private boolean isUploading;

    public int getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(int isprivate) {
        this.isprivate = isprivate;
    }

    /**
     * The string "0" is treated as no distance and returns null; any other value, including null
     * or an empty string, is returned unchanged.
     */
    public String getDistance() {
        if ("0".equals(distance)) {
            return null;
        }
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Hashes workId only: 31 * 1 + workId, so workId 5 gives 36. This must stay consistent with
     * equals, which also compares only workId.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + workId;
        return result;
    }

    /**
     * instanceof also accepts subclasses, and every other field is ignored, so two copies with
     * different counts or paths still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UserWork)) {
            return false;
        }
        UserWork other = (UserWork) obj;
        if (workId != other.workId) {
            return false;
        }
        return true;
    }

    /**
     * Plain audio work means no video object; this is the inverse of isVideo.
     */
    public boolean isCommonWork() {
        return video == null;
    }

    public String getVideoPath() {
        if (getVideo() == null) {
            return null;
        }
        return getVideo().getUrl();
    }

    /**
     * Returns an empty string whatever the state of the work.
     */
    public String getDefaultVideoPath() {
        return "";
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Removes the first element equal to tag. It throws NullPointerException when tags was never
     * set.
     */
    public void deleteTag(String tag) {
        tags.remove(tag);
    }

    public Video getVideo() {
        return video;
    }

    public int getWorkId() {
        return workId;
    }

    public String getWorkPath() {
        return workPath;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getWorkTime() {
        return workTime;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Integer division shortens counts of 10000 and up: 25000 gives "2万" and 9999 gives "9999". A
     * negative count such as -20000 gives 0 or less on the division test, so it prints as
     * "-20000".
     */
    public String getListenedNumStr() {
        if (listenedNum / 10000 > 0) {
            return "" + listenedNum / 10000 + "万";
        }
        return "" + listenedNum;
    }

    public String getListenedViewNum() {
        if (listenedNum / 10000 > 0) {
            return listenedNum / 10000 + "万";
        }
        return "" + listenedNum;
    }

    public String getFlowerViewNum() {
        if (flowerNum / 10000 > 0) {
            return flowerNum / 10000 + "万";
        }
        return "" + flowerNum;
    }

    public String getCommentViewNum() {
        if (commentNum / 10000 > 0) {
            return commentNum / 10000 + "万";
        }
        return "" + commentNum;
    }

    public String getRepostViewNum() {
        if (repostNum / 10000 > 0) {
            return repostNum / 10000 + "万";
        }
        return "" + repostNum;
    }

    /**
     * Static form of the same rule for any count, for example 123456 gives "12万".
     */
    public static String getAbstractNum(int num) {
        if (num / 10000 > 0) {
            return num / 10000 + "万";
        }
        return num + "";
    }

    public int getListenedNum() {
        return listenedNum;
    }

    public int getFlowerNum() {
        return flowerNum;
    }

    public int getEggNum() {
        return eggNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public Singer getSinger() {
        return singer;
    }

    public Singer getJoinChorusSinger() {
        return joinChorusSinger;
    }

    /**
     * 作品是否属于当前用户，即合唱作品不是自己发布的，true
     */
    public boolean isWorkBelong() {
        // Any non-null joinChorusSinger counts; the singer fields themselves are not inspected.
        return joinChorusSinger != null;
    }

    /**
     * These singer helpers return "" or 0 instead of null when no singer is attached.
     */
    public String getSingerHeadPhoto() {
        if (singer != null) {
            return singer.getHeadphoto();
        }
        return "";
    }

    public String getSingerNickName() {
        if (singer != null) {
            return singer.getNickname();
        }
        return "";
    }

    public int getSingerMemberLevelValue() {
        if (singer != null) {
            return singer.getMemberLevelValue();
        }
        return 0;
    }

    public Song getSong() {
        return song;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    /**
     * Writes and reads workDate, the same field as setWorkDate and getWorkDate, so each setter
     * overwrites the value the other stored.
     */
    public void setLocalWorkPath(String workDate) {
        this.workDate = workDate;
    }

    public String getLocalWorkPath() {
        return this.workDate;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSinger(Singer singer) {
        this.singer = singer;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    /**
     * String concatenation turns a null duetid into the four-letter text "null".
     */
    public String getChorusId() {
        return this.duetid + "";
    }

    public long getRecommendtime() {
        return recommendtime;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public float getDistanceDetail() {
        return distanceDetail;
    }

    /**
     * @return 返回合唱作品是否为半成品
     */
    public boolean isSemiChorus() {
        return isSemiChorus;
    }

    /**
     * 是否是合唱作品
     */
    public static boolean isChrousSong(UserWork work) {
        // Needs a non-null work, an attached chorusSong and a chorus id that StringUtil.isEmpty
        // rejects as empty.
        return work != null && work.getChorusSong() != null && !StringUtil.isEmpty(work.getChorusId());
    }

    /**
     * An MV chorus needs four things: a video on this work, a chorusSong that reports isVideo, and
     * a duetid that ParseUtil.parseInt reads as greater than zero.
     */
    public boolean isChorusMvWork() {
        return video != null && chorusSong != null && chorusSong.isVideo()
                && ParseUtil.parseInt(duetid) > 0;
    }

    /**
     * 标记是否是参赛作品
     */
    public boolean isJoinGame() {
        // Both competition strings must be non-empty, and the id must parse to more than zero; a
        // title with id "0" is not a competition entry.
        return !TextUtils.isEmpty(competitionTitle) && !TextUtils.isEmpty(competitionId) &&
                ParseUtil.parseInt(competitionId) > 0;
    }

    /**
     * @return 是否是纯音频合唱作品
     */
    public boolean isChorusAudioWork() {
        // Uses the same test as isChrousSong on this instance. It does not look at video, so a
        // chorus with video also returns true.
        return chorusSong != null && !StringUtil.isEmpty(getChorusId());
    }

    public boolean isVideo() {
        return video != null;
    }

    public String getCompetitionTitle() {
        return competitionTitle;
    }

    public void setCompetitionTitle(String competitionTitle) {
        this.competitionTitle = competitionTitle;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    /**
     * isRecommend is a small code: 1 selects the recommended icon, 2 the original icon, and any
     * other value neither.
     */
    public boolean isRecommendIcon() {
        return isRecommend == 1;
    }

    public boolean isOriginalIcon() {
        return isRecommend == 2;
    }

    /**
     * A null singer returns false at once, even when the chorus song's singer matches userId.
     * Otherwise it matches on either the work's singer or the chorus song's singer.
     */
    public boolean isMyWork(int userId) {
        if (null == singer) {
            return false;
        }
        if (singer.getUserid() == userId) {
            return true;
        } else if (chorusSong != null && chorusSong.getSinger() != null &&
                chorusSong.getSinger().getUserid() == userId) {
            return true;
        }
        return false;
    }

    /**
     * True when the chorus song's singer and this work's singer share a user id; false when any of
     * the three objects is null.
     */
    public boolean isMySelfChrousWork() {
        if (chorusSong != null && chorusSong.getSinger() != null && singer != null &&
                chorusSong.getSinger().getUserid() == singer.getUserid()) {
            return true;
        }
        return false;
    }

    public String getWishcardid() {
        return wishcardid;
    }

    public void setWishcardid(String wishcardid) {
        this.wishcardid = wishcardid;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getClktag() {
        return clktag;
    }

    public int getWorkLen() {
        return workLen;
    }

    public void setWorkLen(int workLen) {
        this.workLen = workLen;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out joinChorusSinger, workLen, istop, recommendId,
        // recommendTitle and requestId.
        return "UserWork{" +
                "workId=" + workId +
                ", workPath='" + workPath + '\'' +
                ", workDate='" + workDate + '\'' +
                ", workTime='" + workTime + '\'' +
                ", chorusSong=" + chorusSong +
                ", score=" + score +
                ", listenedNum=" + listenedNum +
                ", flowerNum=" + flowerNum +
                ", repostNum=" + repostNum +
                ", eggNum=" + eggNum +
                ", collectionNum=" + collectionNum +
                ", commentNum=" + commentNum +
                ", title='" + title + '\'' +
                ", comments=" + comments +
                ", singer=" + singer +
                ", song=" + song +
                ", distance='" + distance + '\'' +
                ", distanceDetail=" + distanceDetail +
                ", duetid='" + duetid + '\'' +
                ", isprivate=" + isprivate +
                ", video=" + video +
                ", tags=" + tags +
                ", isnew=" + isnew +
                ", recommendtime=" + recommendtime +
                ", competitionTitle='" + competitionTitle + '\'' +
                ", competitionId='" + competitionId + '\'' +
                ", wishcardid='" + wishcardid + '\'' +
                ", isRecommend=" + isRecommend +
                ", cover=" + cover +
                ", clktag='" + clktag + '\'' +
                ", isOffline=" + isOffline +
                ", progress=" + progress +
                ", listOrder=" + listOrder +
                ", isChorus=" + isChorus +
                ", isSemiChorus=" + isSemiChorus +
                ", isUploading=" + isUploading +
                ", recordId=" + recordId +
                '}';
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

    public String getRequestId() {
        return requestId;
    }
}

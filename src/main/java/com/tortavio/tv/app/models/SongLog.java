package com.tortavio.tv.app.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One sing record kept in ObjectBox for the play statistics. The model in MyObjectBox fixes its
 * stored fields; no present code reads or writes it.
 */
@Entity
public class SongLog {

    @Id
    public long id;
    public int userId;
    public int songId;
    public long singTime;
    public int source;
    public int sourceRef;
    public String sourceRefId;
    public int singType;
    public int userVip;
    public int isMic;
    public int progress;
    public int isWork;
    public int original;
    public long time;
    public int isMV;
    public int songVip;
    public int singHigh;
    public int singScore;
    public String singSingGrade;

    public SongLog() {
    }
}

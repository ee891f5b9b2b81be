package com.tortavio.tv.statistics.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One member statistics mark kept in ObjectBox: which source it came from and when. The model in
 * MyObjectBox fixes its stored fields; no present code reads or writes it.
 */
@Entity
public class MemberStatistics {

    @Id
    public long id;
    public String sourceId;
    public long markTime;

    public MemberStatistics() {
    }
}

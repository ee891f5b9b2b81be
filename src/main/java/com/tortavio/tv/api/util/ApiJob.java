package com.tortavio.tv.api.util;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * One queued HTTP call of JobApiManager, stored in ObjectBox until it succeeds.
 */
@Entity
public class ApiJob {

    @Id
    public long id;
    /** Path of the call, relative to the TV API host. */
    public String api;
    /** JobApiManager.METHOD_GET (1, the default) or METHOD_POST (2). */
    public int method = 1;
    /** Query parameters as a JSON object of strings, or null. */
    public String params;
    /** Body of a POST, or null. */
    public String body;
    /** 0 waiting, 1 in flight. Not stored: after a restart every job waits again. */
    @Transient
    public int status;

    public ApiJob() {
    }
}

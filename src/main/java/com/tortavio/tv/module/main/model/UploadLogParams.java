package com.tortavio.tv.module.main.model;

/**
 * One entry of the car-life play log uploaded by CarLifeApi.sendCarLifeStaticLog; Gson writes the
 * field names as the JSON keys: cuid, docid, ctime, duration, source.
 */
public class UploadLogParams {
    /** Device id. */
    private String cuid;
    /** Id of the played item. */
    private String docid;
    /** Time of the play, as a decimal string. */
    private String ctime;
    private String duration;
    private String source;

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

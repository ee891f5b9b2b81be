/*
 * Writes SongLog objects into the ObjectBox store. The store gets a cursor per transaction through
 * Factory; put hands each field to the native cursor in four chained collect calls, keyed by
 * property ids cached from SongLog_, and writes the assigned id back.
 */
package com.tortavio.tv.app.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes SongLog to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class SongLogCursor extends Cursor<SongLog> {
    @Internal
    static final class Factory implements CursorFactory<SongLog> {
        @Override
        public Cursor<SongLog> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new SongLogCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads entity.id for getId.
     */
    private static final SongLog_.SongLogIdGetter ID_GETTER =
            SongLog_.__ID_GETTER;

    /**
     * Property ids from SongLog_, e.g. __ID_userId is 2 and __ID_singSingGrade is 19.
     */
    private final static int __ID_userId = SongLog_.userId.id;
    private final static int __ID_songId = SongLog_.songId.id;
    private final static int __ID_singTime = SongLog_.singTime.id;
    private final static int __ID_source = SongLog_.source.id;
    private final static int __ID_sourceRef = SongLog_.sourceRef.id;
    private final static int __ID_sourceRefId = SongLog_.sourceRefId.id;
    private final static int __ID_singType = SongLog_.singType.id;
    private final static int __ID_userVip = SongLog_.userVip.id;
    private final static int __ID_isMic = SongLog_.isMic.id;
    private final static int __ID_progress = SongLog_.progress.id;
    private final static int __ID_isWork = SongLog_.isWork.id;
    private final static int __ID_original = SongLog_.original.id;
    private final static int __ID_time = SongLog_.time.id;
    private final static int __ID_isMV = SongLog_.isMV.id;
    private final static int __ID_songVip = SongLog_.songVip.id;
    private final static int __ID_singHigh = SongLog_.singHigh.id;
    private final static int __ID_singScore = SongLog_.singScore.id;
    private final static int __ID_singSingGrade = SongLog_.singSingGrade.id;

    public SongLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SongLog_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SongLog entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SongLog entity) {
        String sourceRefId = entity.sourceRefId;
        // A property id of 0 marks an unused slot, so a null string is left out of the record.
        int __id7 = sourceRefId != null ? __ID_sourceRefId : 0;
        String singSingGrade = entity.singSingGrade;
        int __id19 = singSingGrade != null ? __ID_singSingGrade : 0;

        // Opens the put with PUT_FLAG_FIRST and carries two strings, one unused pair, three longs
        // (sourceRef widened from int) and three ints.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id7, sourceRefId, __id19, singSingGrade,
                0, null, 0, null,
                __ID_singTime, entity.singTime, __ID_time, entity.time,
                __ID_sourceRef, entity.sourceRef, __ID_userId, entity.userId,
                __ID_songId, entity.songId, __ID_source, entity.source,
                0, 0, 0, 0);

        // Two calls of four int pairs each; no flag, as the put is still open.
        collect004000(cursor, 0, 0,
                __ID_singType, entity.singType, __ID_userVip, entity.userVip,
                __ID_isMic, entity.isMic, __ID_progress, entity.progress);

        collect004000(cursor, 0, 0,
                __ID_isWork, entity.isWork, __ID_original, entity.original,
                __ID_isMV, entity.isMV, __ID_songVip, entity.songVip);

        // Closes the put with PUT_FLAG_COMPLETE and passes entity.id, where 0 asks the store for a
        // new id; the four calls carry 8 + 4 + 4 + 2 = 18 fields, every property but id.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_singHigh, entity.singHigh, __ID_singScore, entity.singScore,
                0, 0, 0, 0);

        // Written back so the caller's object carries the id the store gave it.
        entity.id = __assignedId;
        return __assignedId;
    }

}

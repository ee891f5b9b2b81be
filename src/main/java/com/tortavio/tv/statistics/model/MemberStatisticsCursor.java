/*
 * Stores MemberStatistics objects in the ObjectBox store: the box gets one cursor per transaction
 * from Factory, and put hands the entity's sourceId and markTime to the native collect call, then
 * writes the returned id back onto the entity.
 */
package com.tortavio.tv.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes MemberStatistics to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class MemberStatisticsCursor extends Cursor<MemberStatistics> {
    @Internal
    static final class Factory implements CursorFactory<MemberStatistics> {
        @Override
        public Cursor<MemberStatistics> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new MemberStatisticsCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final MemberStatistics_.MemberStatisticsIdGetter ID_GETTER =
            MemberStatistics_.__ID_GETTER;

    /**
     * Property ids from MemberStatistics_ are looked up once; put passes them so the store knows
     * which field each value fills.
     */
    private final static int __ID_sourceId = MemberStatistics_.sourceId.id;
    private final static int __ID_markTime = MemberStatistics_.markTime.id;

    public MemberStatisticsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MemberStatistics_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MemberStatistics entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MemberStatistics entity) {
        String sourceId = entity.sourceId;
        // A null sourceId is sent with property id 0, so that slot is skipped and the stored
        // object has no source.
        int __id2 = sourceId != null ? __ID_sourceId : 0;

        // An entity.id of 0 makes ObjectBox insert a new object; a nonzero id overwrites the
        // object stored under it.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, sourceId, 0, null,
                0, null, 0, null,
                __ID_markTime, entity.markTime, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);

        // Written back so that putting the same object again updates it instead of adding a second
        // one.
        entity.id = __assignedId;
        return __assignedId;
    }

}

/*
 * Writes LyricInfo objects into ObjectBox. put hands the four string fields to the store in a
 * first native collect call, then the int state and the id in a completing one, and writes the
 * assigned id back into obId. The property ids and the id getter come from LyricInfo_, and the
 * Factory builds a cursor for a transaction.
 */
package com.tortavio.tv.module.funplay.manager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes LyricInfo to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class LyricInfoCursor extends Cursor<LyricInfo> {
    @Internal
    static final class Factory implements CursorFactory<LyricInfo> {
        @Override
        public Cursor<LyricInfo> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new LyricInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final LyricInfo_.LyricInfoIdGetter ID_GETTER =
            LyricInfo_.__ID_GETTER;

    private final static int __ID_state = LyricInfo_.state.id;
    private final static int __ID_filePath = LyricInfo_.filePath.id;
    private final static int __ID_fileName = LyricInfo_.fileName.id;
    private final static int __ID_id = LyricInfo_.id.id;
    private final static int __ID_url = LyricInfo_.url.id;

    public LyricInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LyricInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LyricInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(LyricInfo entity) {
        String filePath = entity.filePath;
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // out of the stored object instead of being written.
        int __id2 = filePath != null ? __ID_filePath : 0;
        String fileName = entity.fileName;
        int __id3 = fileName != null ? __ID_fileName : 0;
        String id = entity.id;
        int __id4 = id != null ? __ID_id : 0;
        String url = entity.url;
        int __id5 = url != null ? __ID_url : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, filePath, __id3, fileName,
                __id4, id, __id5, url);

        // An obId of 0 makes the store assign a new id, while a non-zero obId overwrites that
        // object; state is the only filled slot in this call.
        long __assignedId = collect313311(cursor, entity.obId, PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_state, entity.state,
                0, 0, 0, 0,
                0, 0, 0, 0);

        // Writing the id back lets a later save update the same record, and lets LyricInfo.remove,
        // which skips obId 0, delete it.
        entity.obId = __assignedId;
        return __assignedId;
    }

}

/*
 * Writes SongDownloadInfo entities into an ObjectBox store. The box gets this cursor through the
 * nested Factory. put() hands the entity's fields to the native cursor in two collect calls, each
 * value keyed by a property id from SongDownloadInfo_, and then writes the assigned id back onto
 * the entity.
 */
package com.tortavio.tv.module.songlist.service;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes SongDownloadInfo to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class SongDownloadInfoCursor extends Cursor<SongDownloadInfo> {
    /**
     * Returned by SongDownloadInfo_.getCursorFactory(); it builds one cursor for each transaction
     * and cursor handle it is given.
     */
    @Internal
    static final class Factory implements CursorFactory<SongDownloadInfo> {
        @Override
        public Cursor<SongDownloadInfo> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new SongDownloadInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads obId, so getId() and the id that put() writes back refer to the same field.
     */
    private static final SongDownloadInfo_.SongDownloadInfoIdGetter ID_GETTER =
            SongDownloadInfo_.__ID_GETTER;

    /**
     * Property ids copied once from SongDownloadInfo_, e.g. state is 1 and filePartPath is 11;
     * put() pairs each value with its id.
     */
    private final static int __ID_state = SongDownloadInfo_.state.id;
    private final static int __ID_filePath = SongDownloadInfo_.filePath.id;
    private final static int __ID_fileName = SongDownloadInfo_.fileName.id;
    private final static int __ID_id = SongDownloadInfo_.id.id;
    private final static int __ID_parentId = SongDownloadInfo_.parentId.id;
    private final static int __ID_url = SongDownloadInfo_.url.id;
    private final static int __ID_total = SongDownloadInfo_.total.id;
    private final static int __ID_progress = SongDownloadInfo_.progress.id;
    private final static int __ID_fileType = SongDownloadInfo_.fileType.id;
    private final static int __ID_percent = SongDownloadInfo_.percent.id;
    private final static int __ID_filePartPath = SongDownloadInfo_.filePartPath.id;

    public SongDownloadInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SongDownloadInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SongDownloadInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SongDownloadInfo entity) {
        String filePath = entity.filePath;
        // A null string gets id 0, which leaves its slot out of the write instead of storing a
        // value; the same rule holds for the five strings below.
        int __id2 = filePath != null ? __ID_filePath : 0;
        String fileName = entity.fileName;
        int __id3 = fileName != null ? __ID_fileName : 0;
        String id = entity.id;
        int __id4 = id != null ? __ID_id : 0;
        String parentId = entity.parentId;
        int __id5 = parentId != null ? __ID_parentId : 0;
        String url = entity.url;
        int __id6 = url != null ? __ID_url : 0;
        String filePartPath = entity.filePartPath;
        int __id11 = filePartPath != null ? __ID_filePartPath : 0;

        // First of two calls: PUT_FLAG_FIRST opens the put with the first four strings and id 0,
        // because the entity's id goes only with the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, filePath, __id3, fileName,
                __id4, id, __id5, parentId);

        // Closing call with PUT_FLAG_COMPLETE: the last two strings, then total, state, fileType,
        // progress and percent as id-value pairs, with pairs given as 0 left empty. It returns the
        // id the store used, which is a new one when obId was 0.
        long __assignedId = collect313311(cursor, entity.obId, PUT_FLAG_COMPLETE,
                __id6, url, __id11, filePartPath,
                0, null, 0, null,
                __ID_total, entity.total, 0, 0,
                0, 0, __ID_state, entity.state,
                __ID_fileType, entity.fileType, 0, 0,
                __ID_progress, entity.progress, __ID_percent, entity.percent);

        // Keeps the id on the entity, so a later put() of the same object updates its row instead
        // of inserting another.
        entity.obId = __assignedId;
        return __assignedId;
    }

}

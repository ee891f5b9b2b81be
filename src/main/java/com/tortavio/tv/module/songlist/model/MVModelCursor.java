/*
 * ObjectBox cursor that stores MVModel entities, which have an id plus two string properties,
 * definition and url. The nested Factory lets the box create one per transaction, and put writes
 * both strings in a single native collect call.
 */
package com.tortavio.tv.module.songlist.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MVModelCursor extends Cursor<MVModel> {
    static final class Factory implements CursorFactory<MVModel> {
        @Override
        public Cursor<MVModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MVModelCursor(tx, cursor, boxStore);
        }
    }
    private static final MVModel_.MVModelIdGetter ID_GETTER = MVModel_.__ID_GETTER;
    private static final int __ID_definition = MVModel_.definition.id;
    private static final int __ID_url = MVModel_.url.id;
    public MVModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MVModel_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(MVModel entity) {
        return ID_GETTER.getId(entity);
    }
    @Override
    public final long put(MVModel entity) {
        int __id2 = __ID_definition;
        String definition = entity.definition;
        int __id3 = __ID_url;
        String url = entity.url;
        // A property id of zero tells the collect call to skip that slot, so a null definition or
        // url is stored as absent rather than as a value.
        int __id4 = definition != null ? __id2 : 0;
        int __id5 = url != null ? __id3 : 0;
        // The returned id is written back to obId, so an entity put with id 0 receives its newly
        // assigned id.
        entity.obId = collect313311(this.cursor, entity.obId, 3, __id4, definition, __id5, url, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        return entity.obId;
    }
}

/*
 * Writes AdChangeModel objects to ObjectBox in one native call per object. The nested factory is
 * what AdChangeModel_ hands to the store, and the property ids come from that class.
 */
package com.tortavio.tv.config.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes AdChangeModel to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class AdChangeModelCursor extends Cursor<AdChangeModel> {
    /**
     * The store calls this for each transaction that needs a cursor for this entity.
     */
    @Internal
    static final class Factory implements CursorFactory<AdChangeModel> {
        @Override
        public Cursor<AdChangeModel> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new AdChangeModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads the id field directly, with no reflection.
     */
    private static final AdChangeModel_.AdChangeModelIdGetter ID_GETTER =
            AdChangeModel_.__ID_GETTER;

    /**
     * Property ids are copied once into statics so that put does not look them up each time.
     */
    private final static int __ID_recommend = AdChangeModel_.recommend.id;
    private final static int __ID_ktv = AdChangeModel_.ktv.id;
    private final static int __ID_vipzone = AdChangeModel_.vipzone.id;

    public AdChangeModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AdChangeModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AdChangeModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(AdChangeModel entity) {
        String recommend = entity.recommend;
        // Passing id 0 marks the slot as empty, so a null string is not written.
        int __id2 = recommend != null ? __ID_recommend : 0;
        String ktv = entity.ktv;
        int __id3 = ktv != null ? __ID_ktv : 0;
        String vipzone = entity.vipzone;
        int __id4 = vipzone != null ? __ID_vipzone : 0;

        // The three string properties fill the call's string slots; all other slots stay 0 or
        // null. The flags make this one call both start and complete the write.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, recommend, __id3, ktv,
                __id4, vipzone, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);

        // Writes back the id the store assigned (a new one when id was 0), so a later put of the
        // same object updates it instead of adding a copy.
        entity.id = __assignedId;
        return __assignedId;
    }

}

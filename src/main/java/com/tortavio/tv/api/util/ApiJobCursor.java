/*
 * Writes ApiJob objects into ObjectBox. The box gets one cursor per transaction from Factory. put
 * then passes the entity's id, its three string properties and method in one native call, and
 * stores the assigned id back on the entity. The status field is never written.
 */
package com.tortavio.tv.api.util;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes ApiJob to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class ApiJobCursor extends Cursor<ApiJob> {
    @Internal
    static final class Factory implements CursorFactory<ApiJob> {
        @Override
        public Cursor<ApiJob> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new ApiJobCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads the id field through the getter ApiJob_ hands out, so getId and the entity info read
     * ids the same way.
     */
    private static final ApiJob_.ApiJobIdGetter ID_GETTER =
            ApiJob_.__ID_GETTER;

    private final static int __ID_api = ApiJob_.api.id;
    private final static int __ID_method = ApiJob_.method.id;
    private final static int __ID_params = ApiJob_.params.id;
    private final static int __ID_body = ApiJob_.body.id;

    public ApiJobCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ApiJob_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ApiJob entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ApiJob entity) {
        String api = entity.api;
        // A null string gets property id 0, which ObjectBox skips, so a null field is stored as
        // absent rather than as an empty string; params and body below follow the same rule.
        int __id2 = api != null ? __ID_api : 0;
        String params = entity.params;
        int __id4 = params != null ? __ID_params : 0;
        String body = entity.body;
        int __id5 = body != null ? __ID_body : 0;

        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, api, __id4, params,
                __id5, body, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_method, entity.method,
                0, 0, 0, 0,
                0, 0, 0, 0);

        // An entity whose id is 0 is new, and the store assigns its id in the call above; writing
        // it back makes a later put of the same object update the row instead of inserting
        // another.
        entity.id = __assignedId;
        return __assignedId;
    }

}

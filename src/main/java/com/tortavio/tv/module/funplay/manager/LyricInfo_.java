/*
 * Describes LyricInfo to ObjectBox: the entity's names and id, one Property per field, which of
 * them is the id, how to read an object's id and how to make a cursor. LyricInfoCursor reads the
 * property ids and the id getter from here when it puts an object, so the two classes must agree
 * field for field.
 */
package com.tortavio.tv.module.funplay.manager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "LyricInfo", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntityLyricInfo}; the cursor verifies each id
 * against the store.
 */
public final class LyricInfo_ implements EntityInfo<LyricInfo> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "LyricInfo";

    public static final int __ENTITY_ID = 4;

    public static final Class<LyricInfo> __ENTITY_CLASS = LyricInfo.class;

    public static final String __DB_NAME = "LyricInfo";

    public static final String __ENTITY_DISPLAY_NAME = "LyricInfo";

    public static final CursorFactory<LyricInfo> __CURSOR_FACTORY =
            new LyricInfoCursor.Factory();

    @Internal
    static final LyricInfoIdGetter __ID_GETTER = new LyricInfoIdGetter();

    public final static LyricInfo_ __INSTANCE = new LyricInfo_();

    /**
     * Each Property gets the entity, an ordinal counting from 0 and a property id counting from 1,
     * then the field type and name; LyricInfoCursor passes these ids to its collect calls.
     */
    public final static Property<LyricInfo> state =
        new Property<>(__INSTANCE, 0, 1, int.class, "state");

    public final static Property<LyricInfo> filePath =
        new Property<>(__INSTANCE, 1, 2, String.class, "filePath");

    public final static Property<LyricInfo> fileName =
        new Property<>(__INSTANCE, 2, 3, String.class, "fileName");

    public final static Property<LyricInfo> id =
        new Property<>(__INSTANCE, 3, 4, String.class, "id");

    public final static Property<LyricInfo> url =
        new Property<>(__INSTANCE, 4, 5, String.class, "url");

    /**
     * The two extra arguments mark obId as the id property, stored under the name obId.
     */
    public final static Property<LyricInfo> obId =
        new Property<>(__INSTANCE, 5, 6, long.class, "obId", true, "obId");

    /**
     * Listed in ordinal order, 0 to 5.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LyricInfo>[] __ALL_PROPERTIES = new Property[]{
        state,
        filePath,
        fileName,
        id,
        url,
        obId,
    };

    /**
     * getIdProperty returns this, and LyricInfoIdGetter reads the same field.
     */
    public final static Property<LyricInfo> __ID_PROPERTY = obId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<LyricInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<LyricInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LyricInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LyricInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LyricInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class LyricInfoIdGetter implements IdGetter<LyricInfo> {
        @Override
        public long getId(LyricInfo object) {
            return object.obId;
        }
    }

}

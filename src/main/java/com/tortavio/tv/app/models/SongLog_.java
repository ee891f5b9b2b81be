/*
 * Describes the SongLog entity to ObjectBox: its name, entity id, class, one Property per stored
 * field, and how to read the id and get a cursor. The store reads it through the EntityInfo
 * getters, which return the static constants; SongLogCursor reads its property ids and id getter
 * from here. Static fields initialise top to bottom, so __INSTANCE precedes the Property constants
 * that take it.
 */
package com.tortavio.tv.app.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "SongLog", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntitySongLog}; the cursor verifies each id
 * against the store.
 */
public final class SongLog_ implements EntityInfo<SongLog> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "SongLog";

    public static final int __ENTITY_ID = 7;

    public static final Class<SongLog> __ENTITY_CLASS = SongLog.class;

    public static final String __DB_NAME = "SongLog";

    public static final String __ENTITY_DISPLAY_NAME = "SongLog";

    /**
     * The store asks this factory for a SongLogCursor in each transaction.
     */
    public static final CursorFactory<SongLog> __CURSOR_FACTORY =
            new SongLogCursor.Factory();

    @Internal
    static final SongLogIdGetter __ID_GETTER = new SongLogIdGetter();

    /**
     * Must stay above the properties: each Property takes it, and declared after them they would
     * receive null.
     */
    public final static SongLog_ __INSTANCE = new SongLog_();

    /**
     * Arguments are the ordinal (position in __ALL_PROPERTIES, from 0), the property id (from 1),
     * Java type and name; true marks the id property, stored under the name "id".
     */
    public final static Property<SongLog> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Each next field raises both numbers by one, e.g. userId is ordinal 1 and id 2, singSingGrade
     * ordinal 18 and id 19.
     */
    public final static Property<SongLog> userId =
        new Property<>(__INSTANCE, 1, 2, int.class, "userId");

    public final static Property<SongLog> songId =
        new Property<>(__INSTANCE, 2, 3, int.class, "songId");

    public final static Property<SongLog> singTime =
        new Property<>(__INSTANCE, 3, 4, long.class, "singTime");

    public final static Property<SongLog> source =
        new Property<>(__INSTANCE, 4, 5, int.class, "source");

    public final static Property<SongLog> sourceRef =
        new Property<>(__INSTANCE, 5, 6, int.class, "sourceRef");

    /**
     * One of the two String properties; the cursor writes it only when non-null.
     */
    public final static Property<SongLog> sourceRefId =
        new Property<>(__INSTANCE, 6, 7, String.class, "sourceRefId");

    public final static Property<SongLog> singType =
        new Property<>(__INSTANCE, 7, 8, int.class, "singType");

    public final static Property<SongLog> userVip =
        new Property<>(__INSTANCE, 8, 9, int.class, "userVip");

    public final static Property<SongLog> isMic =
        new Property<>(__INSTANCE, 9, 10, int.class, "isMic");

    public final static Property<SongLog> progress =
        new Property<>(__INSTANCE, 10, 11, int.class, "progress");

    public final static Property<SongLog> isWork =
        new Property<>(__INSTANCE, 11, 12, int.class, "isWork");

    public final static Property<SongLog> original =
        new Property<>(__INSTANCE, 12, 13, int.class, "original");

    public final static Property<SongLog> time =
        new Property<>(__INSTANCE, 13, 14, long.class, "time");

    public final static Property<SongLog> isMV =
        new Property<>(__INSTANCE, 14, 15, int.class, "isMV");

    public final static Property<SongLog> songVip =
        new Property<>(__INSTANCE, 15, 16, int.class, "songVip");

    public final static Property<SongLog> singHigh =
        new Property<>(__INSTANCE, 16, 17, int.class, "singHigh");

    public final static Property<SongLog> singScore =
        new Property<>(__INSTANCE, 17, 18, int.class, "singScore");

    public final static Property<SongLog> singSingGrade =
        new Property<>(__INSTANCE, 18, 19, String.class, "singSingGrade");

    /**
     * Nineteen entries in ordinal order, so position i holds the property of ordinal i; creating
     * the raw generic array needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SongLog>[] __ALL_PROPERTIES = new Property[]{
        id,
        userId,
        songId,
        singTime,
        source,
        sourceRef,
        sourceRefId,
        singType,
        userVip,
        isMic,
        progress,
        isWork,
        original,
        time,
        isMV,
        songVip,
        singHigh,
        singScore,
        singSingGrade,
    };

    /**
     * The id property, handed to the store by getIdProperty.
     */
    public final static Property<SongLog> __ID_PROPERTY = id;

    /**
     * These getters only return the constants above, so a change belongs in the constants.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SongLog> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SongLog>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SongLog> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SongLog> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SongLog> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field, 0 on a new SongLog until a put assigns one.
     */
    @Internal
    static final class SongLogIdGetter implements IdGetter<SongLog> {
        @Override
        public long getId(SongLog object) {
            return object.id;
        }
    }

}

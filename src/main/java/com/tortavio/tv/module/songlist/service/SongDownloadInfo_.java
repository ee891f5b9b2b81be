/*
 * Describes the SongDownloadInfo entity to ObjectBox: its name, its entity id, the twelve Property
 * objects for its fields, which of them is the id, how to read that id and which factory makes
 * cursors. The EntityInfo getters only return these static constants. SongDownloadInfoCursor reads
 * the property ids from here to label each value it writes.
 */
package com.tortavio.tv.module.songlist.service;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "SongDownloadInfo", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntitySongDownloadInfo}; the cursor verifies each id
 * against the store.
 */
public final class SongDownloadInfo_ implements EntityInfo<SongDownloadInfo> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "SongDownloadInfo";

    public static final int __ENTITY_ID = 2;

    public static final Class<SongDownloadInfo> __ENTITY_CLASS = SongDownloadInfo.class;

    public static final String __DB_NAME = "SongDownloadInfo";

    public static final String __ENTITY_DISPLAY_NAME = "SongDownloadInfo";

    public static final CursorFactory<SongDownloadInfo> __CURSOR_FACTORY =
            new SongDownloadInfoCursor.Factory();

    /**
     * One instance serves both getIdGetter() and the cursor's ID_GETTER, so both read obId.
     */
    @Internal
    static final SongDownloadInfoIdGetter __ID_GETTER = new SongDownloadInfoIdGetter();

    /**
     * Must be created before the properties, because each Property constructor takes it. Static
     * fields initialize in text order, so moving this below them would pass null.
     */
    public final static SongDownloadInfo_ __INSTANCE = new SongDownloadInfo_();

    /**
     * The arguments after the entity are ordinal, property id, Java type and name. Ordinals run
     * from 0 to 11 and each id is the ordinal plus one, e.g. state is ordinal 0 with id 1.
     */
    public final static Property<SongDownloadInfo> state =
        new Property<>(__INSTANCE, 0, 1, int.class, "state");

    public final static Property<SongDownloadInfo> filePath =
        new Property<>(__INSTANCE, 1, 2, String.class, "filePath");

    public final static Property<SongDownloadInfo> fileName =
        new Property<>(__INSTANCE, 2, 3, String.class, "fileName");

    public final static Property<SongDownloadInfo> id =
        new Property<>(__INSTANCE, 3, 4, String.class, "id");

    public final static Property<SongDownloadInfo> parentId =
        new Property<>(__INSTANCE, 4, 5, String.class, "parentId");

    public final static Property<SongDownloadInfo> url =
        new Property<>(__INSTANCE, 5, 6, String.class, "url");

    public final static Property<SongDownloadInfo> total =
        new Property<>(__INSTANCE, 6, 7, long.class, "total");

    public final static Property<SongDownloadInfo> progress =
        new Property<>(__INSTANCE, 7, 8, float.class, "progress");

    public final static Property<SongDownloadInfo> fileType =
        new Property<>(__INSTANCE, 8, 9, int.class, "fileType");

    public final static Property<SongDownloadInfo> percent =
        new Property<>(__INSTANCE, 9, 10, double.class, "percent");

    public final static Property<SongDownloadInfo> filePartPath =
        new Property<>(__INSTANCE, 10, 11, String.class, "filePartPath");

    /**
     * The extra true marks obId as the id property, and the last argument gives its stored name.
     */
    public final static Property<SongDownloadInfo> obId =
        new Property<>(__INSTANCE, 11, 12, long.class, "obId", true, "obId");

    /**
     * Declared after every property it lists, again because of text-order initialization. Each
     * property's index here equals its ordinal, with obId last at 11.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SongDownloadInfo>[] __ALL_PROPERTIES = new Property[]{
        state,
        filePath,
        fileName,
        id,
        parentId,
        url,
        total,
        progress,
        fileType,
        percent,
        filePartPath,
        obId,
    };

    /**
     * The same object as obId, returned by getIdProperty().
     */
    public final static Property<SongDownloadInfo> __ID_PROPERTY = obId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<SongDownloadInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SongDownloadInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SongDownloadInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SongDownloadInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SongDownloadInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from obId, where 0 means the object has no stored id yet.
     */
    @Internal
    static final class SongDownloadInfoIdGetter implements IdGetter<SongDownloadInfo> {
        @Override
        public long getId(SongDownloadInfo object) {
            return object.obId;
        }
    }

}

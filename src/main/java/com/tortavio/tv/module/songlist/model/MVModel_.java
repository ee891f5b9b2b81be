/*
 * Describes entity MVModel to ObjectBox: its name, numeric id, class, cursor factory and its three
 * properties, each with an ordinal and a property id. The store reaches this data through the
 * EntityInfo getters, and each getter returns one of the static constants. __INSTANCE is the
 * metadata object that every Property points back to.
 */
package com.tortavio.tv.module.songlist.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "MVModel", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntityMVModel}; the cursor verifies each id
 * against the store.
 */
public final class MVModel_ implements EntityInfo<MVModel> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MVModel";

    public static final int __ENTITY_ID = 10;

    public static final Class<MVModel> __ENTITY_CLASS = MVModel.class;

    public static final String __DB_NAME = "MVModel";

    public static final String __ENTITY_DISPLAY_NAME = "MVModel";

    public static final CursorFactory<MVModel> __CURSOR_FACTORY =
            new MVModelCursor.Factory();

    @Internal
    static final MVModelIdGetter __ID_GETTER = new MVModelIdGetter();

    /**
     * __INSTANCE must be declared before the Property fields below, since each passes it as its
     * entity and static initializers run in textual order; placed after them, those properties
     * would get null.
     */
    public final static MVModel_ __INSTANCE = new MVModel_();

    /**
     * Arguments are the entity, ordinal 0 in __ALL_PROPERTIES, property id 1, type long, name,
     * true to mark the id property, and the column name.
     */
    public final static Property<MVModel> obId =
        new Property<>(__INSTANCE, 0, 1, long.class, "obId", true, "obId");

    public final static Property<MVModel> definition =
        new Property<>(__INSTANCE, 1, 2, String.class, "definition");

    public final static Property<MVModel> url =
        new Property<>(__INSTANCE, 2, 3, String.class, "url");

    /**
     * Kept in ordinal order, obId 0, definition 1, url 2, matching the ordinals given to each
     * Property above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MVModel>[] __ALL_PROPERTIES = new Property[]{
        obId,
        definition,
        url,
    };

    public final static Property<MVModel> __ID_PROPERTY = obId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<MVModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<MVModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MVModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MVModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MVModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MVModelIdGetter implements IdGetter<MVModel> {
        @Override
        public long getId(MVModel object) {
            return object.obId;
        }
    }

}

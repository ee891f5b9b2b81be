/*
 * Describes AdChangeModel to ObjectBox through its entity name, id, class and properties, and
 * supplies the id getter and cursor factory. The store reads this metadata through the getters;
 * the cursor takes its property ids and id getter from the static fields here.
 */
package com.tortavio.tv.config.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "AdChangeModel", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntityAdChangeModel}; the cursor verifies each id
 * against the store.
 */
public final class AdChangeModel_ implements EntityInfo<AdChangeModel> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "AdChangeModel";

    /**
     * Must equal the entity id in the store's model, or the entity will not match its stored data.
     */
    public static final int __ENTITY_ID = 8;

    public static final Class<AdChangeModel> __ENTITY_CLASS = AdChangeModel.class;

    public static final String __DB_NAME = "AdChangeModel";

    public static final String __ENTITY_DISPLAY_NAME = "AdChangeModel";

    /**
     * The store creates AdChangeModelCursor instances through this factory.
     */
    public static final CursorFactory<AdChangeModel> __CURSOR_FACTORY =
            new AdChangeModelCursor.Factory();

    @Internal
    static final AdChangeModelIdGetter __ID_GETTER = new AdChangeModelIdGetter();

    /**
     * Declared before the Property fields, so each Property gets a non-null entity; moving it
     * below them would pass null.
     */
    public final static AdChangeModel_ __INSTANCE = new AdChangeModel_();

    /**
     * The arguments give the ordinal, the property id, the type and the name; true marks this as
     * the id property.
     */
    public final static Property<AdChangeModel> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<AdChangeModel> recommend =
        new Property<>(__INSTANCE, 1, 2, String.class, "recommend");

    public final static Property<AdChangeModel> ktv =
        new Property<>(__INSTANCE, 2, 3, String.class, "ktv");

    public final static Property<AdChangeModel> vipzone =
        new Property<>(__INSTANCE, 3, 4, String.class, "vipzone");

    /**
     * Ordered by ordinal, so each Property sits at its own ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<AdChangeModel>[] __ALL_PROPERTIES = new Property[]{
        id,
        recommend,
        ktv,
        vipzone,
    };

    /**
     * The long id field, which the store fills in on put.
     */
    public final static Property<AdChangeModel> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<AdChangeModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<AdChangeModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AdChangeModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AdChangeModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AdChangeModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the public id field directly, and the cursor's getId goes through it.
     */
    @Internal
    static final class AdChangeModelIdGetter implements IdGetter<AdChangeModel> {
        @Override
        public long getId(AdChangeModel object) {
            return object.id;
        }
    }

}

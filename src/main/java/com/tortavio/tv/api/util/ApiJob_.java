/*
 * Describes the ApiJob entity to ObjectBox: its name, its entity id, a Property for each of the
 * five stored fields, and the factory and id getter the store uses to make cursors and read ids.
 * ApiJobCursor takes its property ids from these constants, and queries can name fields through
 * them. The status field has no Property here because it is transient.
 */
package com.tortavio.tv.api.util;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "ApiJob", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntityApiJob}; the cursor verifies each id
 * against the store.
 */
public final class ApiJob_ implements EntityInfo<ApiJob> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "ApiJob";

    public static final int __ENTITY_ID = 3;

    public static final Class<ApiJob> __ENTITY_CLASS = ApiJob.class;

    public static final String __DB_NAME = "ApiJob";

    public static final String __ENTITY_DISPLAY_NAME = "ApiJob";

    public static final CursorFactory<ApiJob> __CURSOR_FACTORY =
            new ApiJobCursor.Factory();

    @Internal
    static final ApiJobIdGetter __ID_GETTER = new ApiJobIdGetter();

    /**
     * Created before the Property fields below, which pass it as their entity. Static initializers
     * run in textual order, so moving this line below them would hand them null.
     */
    public final static ApiJob_ __INSTANCE = new ApiJob_();

    /**
     * Arguments are the ordinal (the position in __ALL_PROPERTIES), the property id the cursor
     * writes with, the Java type and the name. Only id adds the flag that marks it as the ID
     * property, plus its database name.
     */
    public final static Property<ApiJob> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ApiJob> api =
        new Property<>(__INSTANCE, 1, 2, String.class, "api");

    public final static Property<ApiJob> method =
        new Property<>(__INSTANCE, 2, 3, int.class, "method");

    public final static Property<ApiJob> params =
        new Property<>(__INSTANCE, 3, 4, String.class, "params");

    public final static Property<ApiJob> body =
        new Property<>(__INSTANCE, 4, 5, String.class, "body");

    /**
     * The order matches each property's ordinal, 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ApiJob>[] __ALL_PROPERTIES = new Property[]{
        id,
        api,
        method,
        params,
        body,
    };

    public final static Property<ApiJob> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ApiJob> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ApiJob>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ApiJob> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ApiJob> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ApiJob> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ApiJobIdGetter implements IdGetter<ApiJob> {
        @Override
        public long getId(ApiJob object) {
            return object.id;
        }
    }

}

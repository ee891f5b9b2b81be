package com.tortavio.tv.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties and relations of entity "MemberStatistics", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntityMemberStatistics}; the cursor verifies each id
 * against the store.
 */
public final class MemberStatistics_ implements EntityInfo<MemberStatistics> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "MemberStatistics";

    public static final int __ENTITY_ID = 5;

    public static final Class<MemberStatistics> __ENTITY_CLASS = MemberStatistics.class;

    public static final String __DB_NAME = "MemberStatistics";

    public static final String __ENTITY_DISPLAY_NAME = "MemberStatistics";

    public static final CursorFactory<MemberStatistics> __CURSOR_FACTORY =
            new MemberStatisticsCursor.Factory();

    @Internal
    static final MemberStatisticsIdGetter __ID_GETTER = new MemberStatisticsIdGetter();

    public final static MemberStatistics_ __INSTANCE = new MemberStatistics_();

    public final static Property<MemberStatistics> id =
        new Property<>(__INSTANCE, 0, 4, long.class, "id", true, "id");

    public final static Property<MemberStatistics> sourceId =
        new Property<>(__INSTANCE, 1, 2, String.class, "sourceId");

    public final static Property<MemberStatistics> markTime =
        new Property<>(__INSTANCE, 2, 3, long.class, "markTime");

    @SuppressWarnings("unchecked")
    public final static Property<MemberStatistics>[] __ALL_PROPERTIES = new Property[]{
        id,
        sourceId,
        markTime,
    };

    public final static Property<MemberStatistics> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<MemberStatistics> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<MemberStatistics>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MemberStatistics> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MemberStatistics> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MemberStatistics> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class MemberStatisticsIdGetter implements IdGetter<MemberStatistics> {
        @Override
        public long getId(MemberStatistics object) {
            return object.id;
        }
    }

}

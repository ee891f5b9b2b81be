/*
 * Describes SongItemData to ObjectBox: the entity's name and model id, one Property per stored
 * field with its ordinal, store id and Java type, the id property obId, the id getter, the cursor
 * factory and the to-many relation mvUrlList to MVModel. The box reads these through the
 * EntityInfo getters. SongItemDataCursor takes its property ids from the Property fields and reads
 * ids through __ID_GETTER. The static fields depend on one another in declaration order, so that
 * order matters when fields are moved or added.
 */
package com.tortavio.tv.module.songlist.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;
import java.util.List;

/**
 * Properties and relations of entity "SongItemData", in the form the ObjectBox generator writes
 * them. Ids match {@code MyObjectBox.buildEntitySongItemData}; the cursor verifies each id
 * against the store.
 */
public final class SongItemData_ implements EntityInfo<SongItemData> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "SongItemData";

    /**
     * Model id of the entity, returned by getEntityId; it is a separate number from the property
     * ids below.
     */
    public static final int __ENTITY_ID = 1;

    public static final Class<SongItemData> __ENTITY_CLASS = SongItemData.class;

    public static final String __DB_NAME = "SongItemData";

    public static final String __ENTITY_DISPLAY_NAME = "SongItemData";

    /**
     * One factory instance for all cursors of this entity, handed out by getCursorFactory.
     */
    public static final CursorFactory<SongItemData> __CURSOR_FACTORY =
            new SongItemDataCursor.Factory();

    /**
     * Shared with SongItemDataCursor, whose getId delegates to it.
     */
    @Internal
    static final SongItemDataIdGetter __ID_GETTER = new SongItemDataIdGetter();

    /**
     * Must stay above the Property and relation fields. Static fields are initialised in
     * declaration order, and each of those fields takes __INSTANCE, which would still be null if
     * it were declared later.
     */
    public final static SongItemData_ __INSTANCE = new SongItemData_();

    /**
     * Arguments are the entity info, the ordinal (the index in __ALL_PROPERTIES), the store
     * property id, the Java type and the name. Here ordinal 0 and id 1 differ by one, but that
     * pattern does not hold further down.
     */
    public final static Property<SongItemData> songname =
        new Property<>(__INSTANCE, 0, 1, String.class, "songname");

    public final static Property<SongItemData> id =
        new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<SongItemData> artist =
        new Property<>(__INSTANCE, 2, 3, String.class, "artist");

    public final static Property<SongItemData> songtype =
        new Property<>(__INSTANCE, 3, 4, int.class, "songtype");

    public final static Property<SongItemData> size =
        new Property<>(__INSTANCE, 4, 5, String.class, "size");

    public final static Property<SongItemData> url =
        new Property<>(__INSTANCE, 5, 6, String.class, "url");

    public final static Property<SongItemData> workid =
        new Property<>(__INSTANCE, 6, 7, String.class, "workid");

    public final static Property<SongItemData> workurl =
        new Property<>(__INSTANCE, 7, 8, String.class, "workurl");

    public final static Property<SongItemData> worktime =
        new Property<>(__INSTANCE, 8, 9, String.class, "worktime");

    /**
     * From here ordinal and id drift apart: workStartTime has ordinal 9 but id 46, and
     * SongItemDataCursor sends its value under 46.
     */
    public final static Property<SongItemData> workStartTime =
        new Property<>(__INSTANCE, 9, 46, long.class, "workStartTime");

    public final static Property<SongItemData> workEndTime =
        new Property<>(__INSTANCE, 10, 47, long.class, "workEndTime");

    public final static Property<SongItemData> worktype =
        new Property<>(__INSTANCE, 11, 10, int.class, "worktype");

    public final static Property<SongItemData> isVip =
        new Property<>(__INSTANCE, 12, 11, int.class, "isVip");

    public final static Property<SongItemData> time =
        new Property<>(__INSTANCE, 13, 12, long.class, "time");

    public final static Property<SongItemData> mp3 =
        new Property<>(__INSTANCE, 14, 13, String.class, "mp3");

    public final static Property<SongItemData> music =
        new Property<>(__INSTANCE, 15, 14, String.class, "music");

    public final static Property<SongItemData> zrc =
        new Property<>(__INSTANCE, 16, 15, String.class, "zrc");

    public final static Property<SongItemData> mel =
        new Property<>(__INSTANCE, 17, 16, String.class, "mel");

    /**
     * Ordinal 18, id 24; the cursor's local __id24 carries this value.
     */
    public final static Property<SongItemData> melp =
        new Property<>(__INSTANCE, 18, 24, String.class, "melp");

    public final static Property<SongItemData> icon =
        new Property<>(__INSTANCE, 19, 17, String.class, "icon");

    public final static Property<SongItemData> singCount =
        new Property<>(__INSTANCE, 20, 23, long.class, "singCount");

    public final static Property<SongItemData> miMvId =
        new Property<>(__INSTANCE, 21, 36, int.class, "miMvId");

    public final static Property<SongItemData> isMp3 =
        new Property<>(__INSTANCE, 22, 21, int.class, "isMp3");

    public final static Property<SongItemData> isMel =
        new Property<>(__INSTANCE, 23, 22, int.class, "isMel");

    public final static Property<SongItemData> is_melp =
        new Property<>(__INSTANCE, 24, 25, int.class, "is_melp");

    public final static Property<SongItemData> is_mv_melp =
        new Property<>(__INSTANCE, 25, 50, int.class, "is_mv_melp");

    public final static Property<SongItemData> mp3_chorus =
        new Property<>(__INSTANCE, 26, 51, int.class, "mp3_chorus");

    /**
     * The id property: the two extra arguments mark it as the id and give its database name. The
     * cursor sends it as the put key instead of as a value, then writes the returned id back into
     * it.
     */
    public final static Property<SongItemData> obId =
        new Property<>(__INSTANCE, 27, 18, long.class, "obId", true, "obId");

    public final static Property<SongItemData> dbType =
        new Property<>(__INSTANCE, 28, 19, int.class, "dbType");

    public final static Property<SongItemData> dbOrder =
        new Property<>(__INSTANCE, 29, 20, int.class, "dbOrder");

    public final static Property<SongItemData> scoreSum =
        new Property<>(__INSTANCE, 30, 26, int.class, "scoreSum");

    public final static Property<SongItemData> score =
        new Property<>(__INSTANCE, 31, 27, int.class, "score");

    public final static Property<SongItemData> isScore =
        new Property<>(__INSTANCE, 32, 28, int.class, "isScore");

    public final static Property<SongItemData> isFromFunPlay =
        new Property<>(__INSTANCE, 33, 44, int.class, "isFromFunPlay");

    /**
     * Property ids are not contiguous: 29, 34 and 35 do not appear, and this property holds the
     * largest id, 57.
     */
    public final static Property<SongItemData> isFromMedley =
        new Property<>(__INSTANCE, 34, 57, int.class, "isFromMedley");

    public final static Property<SongItemData> highModelStart =
        new Property<>(__INSTANCE, 35, 42, int.class, "highModelStart");

    public final static Property<SongItemData> highModelEnd =
        new Property<>(__INSTANCE, 36, 43, int.class, "highModelEnd");

    public final static Property<SongItemData> mp3HighModelStart =
        new Property<>(__INSTANCE, 37, 52, int.class, "mp3HighModelStart");

    public final static Property<SongItemData> mp3HighModelEnd =
        new Property<>(__INSTANCE, 38, 53, int.class, "mp3HighModelEnd");

    public final static Property<SongItemData> collectid =
        new Property<>(__INSTANCE, 39, 30, int.class, "collectid");

    public final static Property<SongItemData> collectisShow =
        new Property<>(__INSTANCE, 40, 31, int.class, "collectisShow");

    public final static Property<SongItemData> isHell =
        new Property<>(__INSTANCE, 41, 32, int.class, "isHell");

    /**
     * The only double property; the cursor puts it in the double slot of collect313311.
     */
    public final static Property<SongItemData> speedDouble =
        new Property<>(__INSTANCE, 42, 33, double.class, "speedDouble");

    public final static Property<SongItemData> bgVideo =
        new Property<>(__INSTANCE, 43, 37, String.class, "bgVideo");

    public final static Property<SongItemData> longBgVideo =
        new Property<>(__INSTANCE, 44, 38, String.class, "longBgVideo");

    public final static Property<SongItemData> mvUrl =
        new Property<>(__INSTANCE, 45, 39, String.class, "mvUrl");

    public final static Property<SongItemData> mvId =
        new Property<>(__INSTANCE, 46, 40, int.class, "mvId");

    public final static Property<SongItemData> mvKrc =
        new Property<>(__INSTANCE, 47, 48, String.class, "mvKrc");

    public final static Property<SongItemData> mvMelp =
        new Property<>(__INSTANCE, 48, 54, String.class, "mvMelp");

    public final static Property<SongItemData> isChorus =
        new Property<>(__INSTANCE, 49, 41, int.class, "isChorus");

    public final static Property<SongItemData> mvPreludeTimeMs =
        new Property<>(__INSTANCE, 50, 45, int.class, "mvPreludeTimeMs");

    public final static Property<SongItemData> isHdMV =
        new Property<>(__INSTANCE, 51, 49, int.class, "isHdMV");

    public final static Property<SongItemData> isMp3Preview =
        new Property<>(__INSTANCE, 52, 55, int.class, "isMp3Preview");

    public final static Property<SongItemData> namingOn =
        new Property<>(__INSTANCE, 53, 56, int.class, "namingOn");

    /**
     * Entry n must be the property with ordinal n: there are 54 entries, ordinals 0 to 53, with
     * obId at 27. The array is declared after every property so that none of its entries is still
     * null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SongItemData>[] __ALL_PROPERTIES = new Property[]{
        songname,
        id,
        artist,
        songtype,
        size,
        url,
        workid,
        workurl,
        worktime,
        workStartTime,
        workEndTime,
        worktype,
        isVip,
        time,
        mp3,
        music,
        zrc,
        mel,
        melp,
        icon,
        singCount,
        miMvId,
        isMp3,
        isMel,
        is_melp,
        is_mv_melp,
        mp3_chorus,
        obId,
        dbType,
        dbOrder,
        scoreSum,
        score,
        isScore,
        isFromFunPlay,
        isFromMedley,
        highModelStart,
        highModelEnd,
        mp3HighModelStart,
        mp3HighModelEnd,
        collectid,
        collectisShow,
        isHell,
        speedDouble,
        bgVideo,
        longBgVideo,
        mvUrl,
        mvId,
        mvKrc,
        mvMelp,
        isChorus,
        mvPreludeTimeMs,
        isHdMV,
        isMp3Preview,
        namingOn,
    };

    /**
     * The property getIdProperty returns; it is obId, the same field the id getter reads.
     */
    public final static Property<SongItemData> __ID_PROPERTY = obId;

    /**
     * These getters hand the constants above to ObjectBox and build nothing, so each call returns
     * the same objects.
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
    public Class<SongItemData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SongItemData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SongItemData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SongItemData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SongItemData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads obId directly; an entity that has not been put yet gives 0.
     */
    @Internal
    static final class SongItemDataIdGetter implements IdGetter<SongItemData> {
        @Override
        public long getId(SongItemData object) {
            return object.obId;
        }
    }

    /** To-many relation "mvUrlList" to target entity "MVModel". */
    public static final RelationInfo<SongItemData, MVModel> mvUrlList =
            new RelationInfo<>(SongItemData_.__INSTANCE, MVModel_.__INSTANCE,
            new ToManyGetter<SongItemData, MVModel>() {
                // Returns the entity's mvUrlList field. After a put it is the ToMany that
                // SongItemDataCursor installed; before a put it may be a List that Gson filled.
                // The 2 that closes the constructor is the relation's id.
                @Override
                public List<MVModel> getToMany(SongItemData entity) {
                    return entity.mvUrlList;
                }
            }, 2);

}

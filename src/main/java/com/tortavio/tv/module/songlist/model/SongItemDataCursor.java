/*
 * Writes SongItemData objects into an ObjectBox store inside a transaction, then brings the stored
 * mvUrlList relation in line with the object. put() spreads the 53 non-id properties over a chain
 * of collect calls on the native cursor. PUT_FLAG_FIRST opens that chain and PUT_FLAG_COMPLETE
 * closes it and returns the id, which is written back to obId. After that the entity gets the
 * store, and its mvUrlList is rebound as a ToMany owned by the entity so the relation changes are
 * applied in the same put. Property ids and the id getter come from SongItemData_.
 */
package com.tortavio.tv.module.songlist.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;
import java.util.List;

/**
 * ObjectBox cursor that writes SongItemData to the store. The Factory lets the box create one
 * for each transaction.
 */
public final class SongItemDataCursor extends Cursor<SongItemData> {
    /**
     * The store calls createCursor whenever it needs a cursor for this entity in a transaction.
     * The factory keeps no state, so the single instance in SongItemData_.__CURSOR_FACTORY serves
     * every transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<SongItemData> {
        @Override
        public Cursor<SongItemData> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new SongItemDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads obId. getId returns it, so an entity that was never put reports id 0.
     */
    private static final SongItemData_.SongItemDataIdGetter ID_GETTER =
            SongItemData_.__ID_GETTER;

    /**
     * Store property ids, copied from SongItemData_ once when the class loads; put() passes them
     * to tell the store which property each value belongs to. They are ids, not ordinals: melp has
     * ordinal 18 but id 24.
     */
    private final static int __ID_songname = SongItemData_.songname.id;
    private final static int __ID_id = SongItemData_.id.id;
    private final static int __ID_artist = SongItemData_.artist.id;
    private final static int __ID_songtype = SongItemData_.songtype.id;
    private final static int __ID_size = SongItemData_.size.id;
    private final static int __ID_url = SongItemData_.url.id;
    private final static int __ID_workid = SongItemData_.workid.id;
    private final static int __ID_workurl = SongItemData_.workurl.id;
    private final static int __ID_worktime = SongItemData_.worktime.id;
    private final static int __ID_workStartTime = SongItemData_.workStartTime.id;
    private final static int __ID_workEndTime = SongItemData_.workEndTime.id;
    private final static int __ID_worktype = SongItemData_.worktype.id;
    private final static int __ID_isVip = SongItemData_.isVip.id;
    private final static int __ID_time = SongItemData_.time.id;
    private final static int __ID_mp3 = SongItemData_.mp3.id;
    private final static int __ID_music = SongItemData_.music.id;
    private final static int __ID_zrc = SongItemData_.zrc.id;
    private final static int __ID_mel = SongItemData_.mel.id;
    private final static int __ID_melp = SongItemData_.melp.id;
    private final static int __ID_icon = SongItemData_.icon.id;
    private final static int __ID_singCount = SongItemData_.singCount.id;
    private final static int __ID_miMvId = SongItemData_.miMvId.id;
    private final static int __ID_isMp3 = SongItemData_.isMp3.id;
    private final static int __ID_isMel = SongItemData_.isMel.id;
    private final static int __ID_is_melp = SongItemData_.is_melp.id;
    private final static int __ID_is_mv_melp = SongItemData_.is_mv_melp.id;
    private final static int __ID_mp3_chorus = SongItemData_.mp3_chorus.id;
    private final static int __ID_dbType = SongItemData_.dbType.id;
    private final static int __ID_dbOrder = SongItemData_.dbOrder.id;
    private final static int __ID_scoreSum = SongItemData_.scoreSum.id;
    private final static int __ID_score = SongItemData_.score.id;
    private final static int __ID_isScore = SongItemData_.isScore.id;
    private final static int __ID_isFromFunPlay = SongItemData_.isFromFunPlay.id;
    private final static int __ID_isFromMedley = SongItemData_.isFromMedley.id;
    private final static int __ID_highModelStart = SongItemData_.highModelStart.id;
    private final static int __ID_highModelEnd = SongItemData_.highModelEnd.id;
    private final static int __ID_mp3HighModelStart = SongItemData_.mp3HighModelStart.id;
    private final static int __ID_mp3HighModelEnd = SongItemData_.mp3HighModelEnd.id;
    private final static int __ID_collectid = SongItemData_.collectid.id;
    private final static int __ID_collectisShow = SongItemData_.collectisShow.id;
    private final static int __ID_isHell = SongItemData_.isHell.id;
    private final static int __ID_speedDouble = SongItemData_.speedDouble.id;
    private final static int __ID_bgVideo = SongItemData_.bgVideo.id;
    private final static int __ID_longBgVideo = SongItemData_.longBgVideo.id;
    private final static int __ID_mvUrl = SongItemData_.mvUrl.id;
    private final static int __ID_mvId = SongItemData_.mvId.id;
    private final static int __ID_mvKrc = SongItemData_.mvKrc.id;
    private final static int __ID_mvMelp = SongItemData_.mvMelp.id;
    private final static int __ID_isChorus = SongItemData_.isChorus.id;
    private final static int __ID_mvPreludeTimeMs = SongItemData_.mvPreludeTimeMs.id;
    private final static int __ID_isHdMV = SongItemData_.isHdMV.id;
    private final static int __ID_isMp3Preview = SongItemData_.isMp3Preview.id;
    private final static int __ID_namingOn = SongItemData_.namingOn.id;

    /**
     * cursor is the native handle; SongItemData_.__INSTANCE ties this cursor to the entity's
     * property layout.
     */
    public SongItemDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SongItemData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SongItemData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SongItemData entity) {
        // Each string is read once and its slot id becomes 0 when it is null; a slot with id 0
        // carries no value, so null strings are not written. The locals are named by property id:
        // __id24 carries melp, whose id is 24.
        String songname = entity.songname;
        int __id1 = songname != null ? __ID_songname : 0;
        String id = entity.id;
        int __id2 = id != null ? __ID_id : 0;
        String artist = entity.artist;
        int __id3 = artist != null ? __ID_artist : 0;
        String size = entity.size;
        int __id5 = size != null ? __ID_size : 0;
        String url = entity.url;
        int __id6 = url != null ? __ID_url : 0;
        String workid = entity.workid;
        int __id7 = workid != null ? __ID_workid : 0;
        String workurl = entity.workurl;
        int __id8 = workurl != null ? __ID_workurl : 0;
        String worktime = entity.worktime;
        int __id9 = worktime != null ? __ID_worktime : 0;
        String mp3 = entity.mp3;
        int __id13 = mp3 != null ? __ID_mp3 : 0;
        String music = entity.music;
        int __id14 = music != null ? __ID_music : 0;
        String zrc = entity.zrc;
        int __id15 = zrc != null ? __ID_zrc : 0;
        String mel = entity.mel;
        int __id16 = mel != null ? __ID_mel : 0;
        String melp = entity.melp;
        int __id24 = melp != null ? __ID_melp : 0;
        String icon = entity.icon;
        int __id17 = icon != null ? __ID_icon : 0;
        String bgVideo = entity.bgVideo;
        int __id37 = bgVideo != null ? __ID_bgVideo : 0;
        String longBgVideo = entity.longBgVideo;
        int __id38 = longBgVideo != null ? __ID_longBgVideo : 0;
        String mvUrl = entity.mvUrl;
        int __id39 = mvUrl != null ? __ID_mvUrl : 0;
        String mvKrc = entity.mvKrc;
        int __id48 = mvKrc != null ? __ID_mvKrc : 0;
        String mvMelp = entity.mvMelp;
        int __id54 = mvMelp != null ? __ID_mvMelp : 0;

        // PUT_FLAG_FIRST starts the record, and each later call adds to it until
        // PUT_FLAG_COMPLETE. Only the completing call passes a real key; the others pass 0. Each
        // collect400000 call takes four string slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, songname, __id2, id,
                __id3, artist, __id5, size);

        collect400000(cursor, 0, 0,
                __id6, url, __id7, workid,
                __id8, workurl, __id9, worktime);

        collect400000(cursor, 0, 0,
                __id13, mp3, __id14, music,
                __id15, zrc, __id16, mel);

        collect400000(cursor, 0, 0,
                __id24, melp, __id17, icon,
                __id37, bgVideo, __id38, longBgVideo);

        // collect313311 takes three strings, one byte array, three longs, three ints, one float
        // and one double. The byte-array and float slots are unused here and get id 0.
        // workStartTime, workEndTime and time fill the long slots; songtype, worktype and isVip
        // fill the int slots.
        collect313311(cursor, 0, 0,
                __id39, mvUrl, __id48, mvKrc,
                __id54, mvMelp, 0, null,
                __ID_workStartTime, entity.workStartTime, __ID_workEndTime, entity.workEndTime,
                __ID_time, entity.time, __ID_songtype, entity.songtype,
                __ID_worktype, entity.worktype, __ID_isVip, entity.isVip,
                0, 0, __ID_speedDouble, entity.speedDouble);

        // The seven collect004000 calls carry the remaining 27 numeric properties in long slots,
        // four per call, with int fields widened to long. The last slot of the final call is left
        // empty with id 0.
        collect004000(cursor, 0, 0,
                __ID_singCount, entity.singCount, __ID_miMvId, entity.miMvId,
                __ID_isMp3, entity.isMp3, __ID_isMel, entity.isMel);

        collect004000(cursor, 0, 0,
                __ID_is_melp, entity.is_melp, __ID_is_mv_melp, entity.is_mv_melp,
                __ID_mp3_chorus, entity.mp3_chorus, __ID_dbType, entity.dbType);

        collect004000(cursor, 0, 0,
                __ID_dbOrder, entity.dbOrder, __ID_scoreSum, entity.scoreSum,
                __ID_score, entity.score, __ID_isScore, entity.isScore);

        collect004000(cursor, 0, 0,
                __ID_isFromFunPlay, entity.isFromFunPlay, __ID_isFromMedley, entity.isFromMedley,
                __ID_highModelStart, entity.highModelStart, __ID_highModelEnd, entity.highModelEnd);

        collect004000(cursor, 0, 0,
                __ID_mp3HighModelStart, entity.mp3HighModelStart,
                __ID_mp3HighModelEnd, entity.mp3HighModelEnd,
                __ID_collectid, entity.collectid, __ID_collectisShow, entity.collectisShow);

        collect004000(cursor, 0, 0,
                __ID_isHell, entity.isHell, __ID_mvId, entity.mvId,
                __ID_isChorus, entity.isChorus, __ID_mvPreludeTimeMs, entity.mvPreludeTimeMs);

        // Closes the record under the key entity.obId. With obId 0 the store assigns a new id;
        // with a non-zero obId the object stored under that id is overwritten. The id actually
        // used is returned.
        long __assignedId = collect004000(cursor, entity.obId, PUT_FLAG_COMPLETE,
                __ID_isHdMV, entity.isHdMV, __ID_isMp3Preview, entity.isMp3Preview,
                __ID_namingOn, entity.namingOn, 0, 0);

        // Writing the id back makes a second put of the same object update it instead of inserting
        // a copy. It also gives the ToMany built below a stored owner to refer to.
        entity.obId = __assignedId;

        // Runs before toManyOf so that the ToMany built there can reach the store through the
        // entity when it loads or changes its targets.
        attachEntity(entity);
        // The field is reassigned because toManyOf may return a new ToMany. The relation getter in
        // SongItemData_ reads this field.
        entity.mvUrlList = toManyOf(entity, entity.mvUrlList);
        // Applies the ToMany's pending additions and removals to the stored relation within the
        // current put.
        checkApplyToManyToDb(entity.mvUrlList, MVModel.class);
        return __assignedId;
    }

    private void attachEntity(SongItemData entity) {
        // The generator's transformer adds the __boxStore field to the entity; it is set here so
        // the entity's ToMany can resolve its box later.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The field is declared as a List so Gson can fill it from JSON. A list that is not the
     * entity's own ToMany (an ArrayList set by Gson, or the ToMany of another object assigned
     * by code) would be skipped or applied to the wrong object by checkApplyToManyToDb, so its
     * content is moved into a new ToMany bound to this entity, which then replaces the stored
     * targets with exactly that content.
     */
    private static List<MVModel> toManyOf(SongItemData entity, List<MVModel> list) {
        // Returns early when the list already is this entity's own ToMany, so the changes it has
        // tracked are kept. A null list never takes this path.
        if (list != null && list == entity.__mvUrlListToMany) {
            return list;
        }
        // A fresh ToMany bound to this entity and the mvUrlList relation. For example, an
        // ArrayList of two MVModel objects filled by Gson becomes a ToMany holding those same two.
        ToMany<MVModel> toMany = new ToMany<>(entity, SongItemData_.mvUrlList);
        // For an entity with an id, clear() marks the targets stored for it for removal, so once
        // addAll runs the relation holds only the list's content. By this point obId already holds
        // the id returned by put.
        if (entity.obId != 0) {
            toMany.clear();
        }
        // A null list leaves the new ToMany empty, and after the clear above that removes every
        // stored target.
        if (list != null) {
            toMany.addAll(list);
        }
        // Cached so that the next put finds this ToMany at the identity check above and does not
        // rebuild it.
        entity.__mvUrlListToMany = toMany;
        return toMany;
    }

}

/*
 * Describes the ObjectBox database schema for eight entities and builds a BoxStoreBuilder from it.
 * builder() first calls getModel(), which runs one build method per entity against a shared
 * ModelBuilder and returns the serialized model bytes, then registers each entity's info object.
 * Each entity, property and relation carries a local id paired with a uid, and the last-id calls
 * record the highest ids in use. The entities listed in getModel and in builder are the same
 * eight, in the same order.
 */
package com.tortavio.tv;

import com.tortavio.tv.api.util.ApiJob_;
import com.tortavio.tv.app.models.SongLog_;
import com.tortavio.tv.config.model.AdChangeModel_;
import com.tortavio.tv.module.funplay.manager.LyricInfo_;
import com.tortavio.tv.module.songlist.model.MVModel_;
import com.tortavio.tv.module.songlist.model.SongItemData_;
import com.tortavio.tv.module.songlist.service.SongDownloadInfo_;
import com.tortavio.tv.statistics.model.MemberStatistics_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns the builder without building a store. The model bytes and the registrations below
     * must describe the same entities, so a new entity needs both a build method called from
     * getModel and a line here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ApiJob_.__INSTANCE);
        builder.entity(MVModel_.__INSTANCE);
        builder.entity(SongItemData_.__INSTANCE);
        builder.entity(SongDownloadInfo_.__INSTANCE);
        builder.entity(LyricInfo_.__INSTANCE);
        builder.entity(SongLog_.__INSTANCE);
        builder.entity(AdChangeModel_.__INSTANCE);
        builder.entity(MemberStatistics_.__INSTANCE);
        return builder;
    }

    /**
     * Serializes the whole schema: the three last-id calls come first, then each entity, and
     * build() returns the byte form that BoxStoreBuilder takes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // Entity id 10 with this uid is MVModel's, the highest entity id used here; the entity ids
        // in use are 1, 2, 3, 4, 5, 7, 8 and 10.
        modelBuilder.lastEntityId(10, 4228497694084745209L);
        // Zero id and uid: no property in this model declares an index.
        modelBuilder.lastIndexId(0, 0L);
        // Matches relation id 2 and the uid of the mvUrlList relation on SongItemData, the only
        // relation in the model.
        modelBuilder.lastRelationId(2, 5665416064690236656L);

        buildEntityApiJob(modelBuilder);
        buildEntityMVModel(modelBuilder);
        buildEntitySongItemData(modelBuilder);
        buildEntitySongDownloadInfo(modelBuilder);
        buildEntityLyricInfo(modelBuilder);
        buildEntitySongLog(modelBuilder);
        buildEntityAdChangeModel(modelBuilder);
        buildEntityMemberStatistics(modelBuilder);
        // build() runs only after all eight entities are added; the returned bytes are what
        // builder() hands to BoxStoreBuilder.
        return modelBuilder.build();
    }

    /**
     * ApiJob has a long key id, an int method and string api, params and body. In the property
     * calls the second argument is the ObjectBox type code (5 int, 6 long, 9 string); flag 1 marks
     * the id property and flag 4 marks values that cannot be null.
     */
    private static void buildEntityApiJob(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ApiJob");
        // lastPropertyId repeats the highest property id, 5, and its uid from the body property.
        entityBuilder.id(3, 8090728036511042189L).lastPropertyId(5, 7452394195922793520L);
        // Entity flag 1 is the library's no-arg-constructor flag; every entity here sets it.
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7235475300775755806L).flags(1);
        entityBuilder.property("api", 9).id(2, 4526985837030658332L);
        entityBuilder.property("method", 5).id(3, 5212600600267003811L).flags(4);
        entityBuilder.property("params", 9).id(4, 520046052480516702L);
        entityBuilder.property("body", 9).id(5, 7452394195922793520L);
        // Each build method ends with entityDone before getModel starts the next entity.
        entityBuilder.entityDone();
    }

    private static void buildEntityMVModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MVModel");
        // MVModel holds the highest entity id, 10, which is why getModel passes it to
        // lastEntityId; SongItemData's relation also targets it by this id and uid.
        entityBuilder.id(10, 4228497694084745209L).lastPropertyId(3, 1776402226662145925L);
        entityBuilder.flags(1);
        // obId, a long with flag 1, is this entity's key; definition and url are strings.
        entityBuilder.property("obId", 6).id(1, 80916239239299704L).flags(1);
        entityBuilder.property("definition", 9).id(2, 6612474492920935245L);
        entityBuilder.property("url", 9).id(3, 1776402226662145925L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySongItemData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SongItemData");
        // The key is obId (property id 18), not the string property named id; property ids are not
        // in declaration order, and 57 on isFromMedley is the highest.
        entityBuilder.id(1, 2890656371267086495L).lastPropertyId(57, 5817502740124589575L);
        entityBuilder.flags(1);
        entityBuilder.property("songname", 9).id(1, 6296333474835249981L);
        entityBuilder.property("id", 9).id(2, 7015793031965495875L);
        entityBuilder.property("artist", 9).id(3, 7470722194548754973L);
        entityBuilder.property("songtype", 5).id(4, 2396431511708948602L).flags(4);
        entityBuilder.property("size", 9).id(5, 8171760325744198500L);
        entityBuilder.property("url", 9).id(6, 1485689181436971195L);
        entityBuilder.property("workid", 9).id(7, 6123789351134639998L);
        entityBuilder.property("workurl", 9).id(8, 4699088662853693758L);
        entityBuilder.property("worktime", 9).id(9, 5460918084495320746L);
        // workStartTime and workEndTime take ids 46 and 47 though listed beside ids 9 and 10; a
        // property's id, not its position, identifies it in stored data, so existing ids and uids
        // stay as they are and only ids above 57 are unused.
        entityBuilder.property("workStartTime", 6).id(46, 5256275411579112064L).flags(4);
        entityBuilder.property("workEndTime", 6).id(47, 5294608892279617431L).flags(4);
        entityBuilder.property("worktype", 5).id(10, 5451826135967079886L).flags(4);
        entityBuilder.property("isVip", 5).id(11, 4219648694453798240L).flags(4);
        entityBuilder.property("time", 6).id(12, 6742015124759983299L).flags(4);
        entityBuilder.property("mp3", 9).id(13, 1868720128427207851L);
        entityBuilder.property("music", 9).id(14, 3737161747849373320L);
        entityBuilder.property("zrc", 9).id(15, 1460904729513483782L);
        entityBuilder.property("mel", 9).id(16, 9154059523960780260L);
        entityBuilder.property("melp", 9).id(24, 2339168781905692637L);
        entityBuilder.property("icon", 9).id(17, 8529945428218844508L);
        entityBuilder.property("singCount", 6).id(23, 6040439248869529329L).flags(4);
        entityBuilder.property("miMvId", 5).id(36, 3017406570955430069L).flags(4);
        entityBuilder.property("isMp3", 5).id(21, 4341559653867034963L).flags(4);
        entityBuilder.property("isMel", 5).id(22, 8978541293849384016L).flags(4);
        entityBuilder.property("is_melp", 5).id(25, 419007912657330266L).flags(4);
        entityBuilder.property("is_mv_melp", 5).id(50, 3341627759204286464L).flags(4);
        entityBuilder.property("mp3_chorus", 5).id(51, 8824262770222850705L).flags(4);
        // Type 6 with flag 1: this long is the entity key, while the property named id above is a
        // string.
        entityBuilder.property("obId", 6).id(18, 5959802465683861985L).flags(1);
        entityBuilder.property("dbType", 5).id(19, 7528006779740427742L).flags(4);
        entityBuilder.property("dbOrder", 5).id(20, 4624623114732815633L).flags(4);
        entityBuilder.property("scoreSum", 5).id(26, 8007355775815126488L).flags(4);
        entityBuilder.property("score", 5).id(27, 1154469206743610576L).flags(4);
        entityBuilder.property("isScore", 5).id(28, 2635256216781527924L).flags(4);
        entityBuilder.property("isFromFunPlay", 5).id(44, 7109497352192105095L).flags(4);
        entityBuilder.property("isFromMedley", 5).id(57, 5817502740124589575L).flags(4);
        entityBuilder.property("highModelStart", 5).id(42, 2319547165285585638L).flags(4);
        entityBuilder.property("highModelEnd", 5).id(43, 7016594225159810262L).flags(4);
        entityBuilder.property("mp3HighModelStart", 5).id(52, 4340774607001970281L).flags(4);
        entityBuilder.property("mp3HighModelEnd", 5).id(53, 8021007568151073292L).flags(4);
        entityBuilder.property("collectid", 5).id(30, 544784978716949375L).flags(4);
        entityBuilder.property("collectisShow", 5).id(31, 8771712242967499778L).flags(4);
        entityBuilder.property("isHell", 5).id(32, 5998814453161710551L).flags(4);
        // Type 8 is a double, the only double in this entity.
        entityBuilder.property("speedDouble", 8).id(33, 8966457048456940319L).flags(4);
        entityBuilder.property("bgVideo", 9).id(37, 7598150551742168205L);
        entityBuilder.property("longBgVideo", 9).id(38, 7895390858803535346L);
        entityBuilder.property("mvUrl", 9).id(39, 5644835624354596747L);
        entityBuilder.property("mvId", 5).id(40, 568848196158125894L).flags(4);
        entityBuilder.property("mvKrc", 9).id(48, 3592565585451016892L);
        entityBuilder.property("mvMelp", 9).id(54, 8947980929308851941L);
        entityBuilder.property("isChorus", 5).id(41, 2790801497614967128L).flags(4);
        entityBuilder.property("mvPreludeTimeMs", 5).id(45, 3395132275399401437L).flags(4);
        entityBuilder.property("isHdMV", 5).id(49, 7095142596155681984L).flags(4);
        entityBuilder.property("isMp3Preview", 5).id(55, 9222813559642411518L).flags(4);
        entityBuilder.property("namingOn", 5).id(56, 5892640562125826168L).flags(4);
        // To-many relation mvUrlList, relation id 2, whose target id 10 and uid match MVModel, so
        // each SongItemData links to MVModel rows.
        entityBuilder.relation("mvUrlList", 2, 5665416064690236656L, 10, 4228497694084745209L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySongDownloadInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SongDownloadInfo");
        // SongDownloadInfo mixes types: total is a long, progress (type 7) a float and percent
        // (type 8) a double; obId at property id 12 is the key.
        entityBuilder.id(2, 2490513455237927073L).lastPropertyId(12, 2189989617401363238L);
        entityBuilder.flags(1);
        entityBuilder.property("state", 5).id(1, 4544155069882708605L).flags(4);
        entityBuilder.property("filePath", 9).id(2, 1835007936790729676L);
        entityBuilder.property("fileName", 9).id(3, 2914418347980458905L);
        entityBuilder.property("id", 9).id(4, 3615815643640472343L);
        entityBuilder.property("parentId", 9).id(5, 3654213143705761392L);
        entityBuilder.property("url", 9).id(6, 3912775367771440472L);
        entityBuilder.property("total", 6).id(7, 4529099991811621671L).flags(4);
        entityBuilder.property("progress", 7).id(8, 7723740408359675052L).flags(4);
        entityBuilder.property("fileType", 5).id(9, 5028803166872412185L).flags(4);
        entityBuilder.property("percent", 8).id(10, 2729990560185239982L).flags(4);
        entityBuilder.property("filePartPath", 9).id(11, 7235204098964053068L);
        entityBuilder.property("obId", 6).id(12, 2189989617401363238L).flags(1);
        entityBuilder.entityDone();
    }

    private static void buildEntityLyricInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LyricInfo");
        // LyricInfo repeats SongDownloadInfo's state, filePath, fileName, id and url columns, with
        // obId at property id 6 as its long key.
        entityBuilder.id(4, 6359417894210940113L).lastPropertyId(6, 7417559197039747146L);
        entityBuilder.flags(1);
        entityBuilder.property("state", 5).id(1, 7713593322640818793L).flags(4);
        entityBuilder.property("filePath", 9).id(2, 7173564923565988361L);
        entityBuilder.property("fileName", 9).id(3, 8042291292211745905L);
        entityBuilder.property("id", 9).id(4, 4672250369129953199L);
        entityBuilder.property("url", 9).id(5, 1747200172147933824L);
        entityBuilder.property("obId", 6).id(6, 7417559197039747146L).flags(1);
        entityBuilder.entityDone();
    }

    private static void buildEntitySongLog(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SongLog");
        // The key is the long id property; the other numeric fields are ints or longs with flag 4,
        // and sourceRefId and singSingGrade are the only strings.
        entityBuilder.id(7, 8702183262971074923L).lastPropertyId(19, 7495243044360906268L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8381757620308696192L).flags(1);
        entityBuilder.property("userId", 5).id(2, 6889792254645243877L).flags(4);
        entityBuilder.property("songId", 5).id(3, 6434370609650317094L).flags(4);
        entityBuilder.property("singTime", 6).id(4, 4487092447906260325L).flags(4);
        entityBuilder.property("source", 5).id(5, 1673955850509234138L).flags(4);
        entityBuilder.property("sourceRef", 5).id(6, 5027579972623201939L).flags(4);
        entityBuilder.property("sourceRefId", 9).id(7, 3867472680881396013L);
        entityBuilder.property("singType", 5).id(8, 1381644639137382104L).flags(4);
        entityBuilder.property("userVip", 5).id(9, 7185255102147742798L).flags(4);
        entityBuilder.property("isMic", 5).id(10, 9055635226001462906L).flags(4);
        entityBuilder.property("progress", 5).id(11, 6578590405997546253L).flags(4);
        entityBuilder.property("isWork", 5).id(12, 5751379352273307730L).flags(4);
        entityBuilder.property("original", 5).id(13, 8083826743237329776L).flags(4);
        entityBuilder.property("time", 6).id(14, 1457379000566390541L).flags(4);
        entityBuilder.property("isMV", 5).id(15, 6815245521485809502L).flags(4);
        entityBuilder.property("songVip", 5).id(16, 894642457140167736L).flags(4);
        entityBuilder.property("singHigh", 5).id(17, 7399396343601135665L).flags(4);
        entityBuilder.property("singScore", 5).id(18, 2230484570441056571L).flags(4);
        entityBuilder.property("singSingGrade", 9).id(19, 7495243044360906268L);
        entityBuilder.entityDone();
    }

    private static void buildEntityAdChangeModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AdChangeModel");
        // AdChangeModel: a long key id and three string properties, using property ids 1 to 4.
        entityBuilder.id(8, 590872605608586429L).lastPropertyId(4, 2034997213945605475L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4213739162478044310L).flags(1);
        entityBuilder.property("recommend", 9).id(2, 9188044523452941641L);
        entityBuilder.property("ktv", 9).id(3, 6320211137917854925L);
        entityBuilder.property("vipzone", 9).id(4, 2034997213945605475L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMemberStatistics(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MemberStatistics");
        // The key id is property id 4 and lastPropertyId is 4; sourceId and markTime use ids 2 and
        // 3, and no property here uses id 1.
        entityBuilder.id(5, 5583628697437368223L).lastPropertyId(4, 1489223886403465991L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(4, 1489223886403465991L).flags(1);
        entityBuilder.property("sourceId", 9).id(2, 4842592114100062927L);
        entityBuilder.property("markTime", 6).id(3, 4023494901663925273L).flags(4);
        entityBuilder.entityDone();
    }
}

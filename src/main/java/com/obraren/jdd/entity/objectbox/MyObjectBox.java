/*
 * Builds an ObjectBox store builder from a hand-written binary model of five entities: Reminder,
 * Message, User, BillDetail and TallyCategory. builder() first calls getModel(), which uses a
 * ModelBuilder to describe each entity's id, property names, type codes, property ids and flags,
 * and serializes that description to bytes. builder() then registers the matching generated entity
 * info for each of the five. Every id() call takes a small local id plus a long uid, so the model
 * here and the registered infos must be changed together whenever an entity changes.
 */
package com.obraren.jdd.entity.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state; both methods are static, and every call builds a fresh model and a fresh
 * builder.
 */
public class MyObjectBox {

    /**
     * Returns a new builder on each call; the caller still sets any options and calls build() on
     * it to open the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registration follows the order in which getModel() declares the entities, and each of
        // the five model entities gets exactly one call here.
        builder.entity(Reminder_.__INSTANCE);
        builder.entity(Message_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        builder.entity(BillDetail_.__INSTANCE);
        builder.entity(TallyCategory_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each last-id call names the highest id in use together with its uid. Entity id 7 belongs
        // to Message, the largest of the entity ids 6, 7, 4, 1 and 3 declared below.
        modelBuilder.lastEntityId(7, 8867180181719356710L);
        // No entity below declares an index or a relation, so these two calls only hold their
        // counters at 2.
        modelBuilder.lastIndexId(2, 2637105223497054603L);
        modelBuilder.lastRelationId(2, 1039323358527699029L);

        // Each entity block closes with entityDone() before the next entity() call starts a new
        // one.
        ModelBuilder.EntityBuilder reminderEntity = modelBuilder.entity("Reminder");
        // The last property id must match the entity's highest property id. Here that is minute,
        // with id 3 and the same uid.
        reminderEntity.id(6, 4121098903826288591L).lastPropertyId(3, 4429060109485052401L);
        reminderEntity.flags(1);
        reminderEntity.property("id", 6).id(1, 3428333070717937112L).flags(1);
        reminderEntity.property("hour", 9).id(2, 8157173282928198734L);
        reminderEntity.property("minute", 9).id(3, 4429060109485052401L);
        reminderEntity.entityDone();

        ModelBuilder.EntityBuilder messageEntity = modelBuilder.entity("Message");
        messageEntity.id(7, 8867180181719356710L).lastPropertyId(8, 4629019830115330635L);
        messageEntity.flags(1);
        messageEntity.property("id", 6).id(1, 3002073305254986792L).flags(1);
        // messageId is declared second but has property id 8, the highest in this entity, which is
        // why lastPropertyId above is 8. Property ids are bound to uids, not to their position in
        // the list.
        messageEntity.property("messageId", 9).id(8, 4629019830115330635L);
        messageEntity.property("title", 9).id(2, 4749855361232923985L);
        messageEntity.property("content", 9).id(3, 8836379184087344937L);
        messageEntity.property("redirectUrl", 9).id(4, 1260965818436392288L);
        messageEntity.property("redirectType", 5).id(5, 8816195509680369371L).flags(4);
        messageEntity.property("isRead", 1).id(7, 417487687500712569L).flags(4);
        messageEntity.property("timestamp", 6).id(6, 8598151786213285954L).flags(4);
        messageEntity.entityDone();

        ModelBuilder.EntityBuilder userEntity = modelBuilder.entity("User");
        // The last property id is 17, taken from isSignIn. No property here uses id 15, and gaps
        // like this are allowed as long as no property uses an id above 17.
        userEntity.id(4, 5660426809925693052L).lastPropertyId(17, 645824236161746670L);
        userEntity.flags(1);
        userEntity.property("id", 6).id(12, 8178532258397493585L).flags(1);
        userEntity.property("accessToken", 9).id(13, 625773582934789075L);
        userEntity.property("userId", 9).id(1, 8133814873218824826L);
        userEntity.property("phone", 9).id(2, 8944007060048484912L);
        userEntity.property("unionAuth", 9).id(16, 1553959444087831159L);
        userEntity.property("nickname", 9).id(3, 4570709032221036154L);
        userEntity.property("gender", 5).id(4, 7602737371855077286L).flags(4);
        userEntity.property("avatarUrl", 9).id(5, 4742877812476045094L);
        userEntity.property("wxUnionId", 9).id(6, 4371812699740923124L);
        userEntity.property("wxNickname", 9).id(7, 3043979447820209344L);
        userEntity.property("qqOpenId", 9).id(8, 7240795995855884276L);
        userEntity.property("qqNickname", 9).id(9, 5820348527797816591L);
        userEntity.property("quickEditFlag", 5).id(10, 9001805650665732824L).flags(4);
        userEntity.property("isLogin", 1).id(14, 2727873923561015283L).flags(4);
        userEntity.property("isSignIn", 5).id(17, 645824236161746670L).flags(4);
        userEntity.property("lastOperationTime", 6).id(11, 3445062323375117524L).flags(4);
        userEntity.entityDone();

        ModelBuilder.EntityBuilder billDetailEntity = modelBuilder.entity("BillDetail");
        // The last property id, 27, is imageUrl's. No property listed here uses ids 1 to 4, 7, 8,
        // 15, 23 or 24.
        billDetailEntity.id(1, 6047784502092588810L).lastPropertyId(27, 7107667936795001465L);
        billDetailEntity.flags(1);
        // This id takes 129 (self-assignable) where every other entity's id takes 1.
        billDetailEntity.property("id", 6).id(20, 4838852934612747234L).flags(129);
        billDetailEntity.property("billId", 9).id(21, 616309970293314703L);
        billDetailEntity.property("categoryType", 5).id(9, 6203804253317016193L).flags(4);
        billDetailEntity.property("money", 9).id(5, 3001833795592403065L);
        billDetailEntity.property("remark", 9).id(6, 4729710906279359495L);
        billDetailEntity.property("timestamp", 6).id(13, 1186688908631164740L).flags(4);
        billDetailEntity.property("updateTimestamp", 6).id(25, 3154087488248984961L).flags(4);
        billDetailEntity.property("isSyncToServer", 1).id(14, 1623279314788802407L).flags(4);
        billDetailEntity.property("isDeleted", 1).id(22, 4809632032792414865L).flags(4);
        billDetailEntity.property("year", 5).id(10, 5388909068037856923L).flags(4);
        billDetailEntity.property("month", 5).id(11, 8846012580229096159L).flags(4);
        billDetailEntity.property("week", 5).id(17, 1378905011881794210L).flags(4);
        billDetailEntity.property("day", 5).id(12, 4576952625625057413L).flags(4);
        billDetailEntity.property("categoryName", 9).id(18, 2154091349687866939L);
        billDetailEntity.property("categoryIcon", 9).id(19, 7759708924572420903L);
        billDetailEntity.property("userId", 9).id(16, 7118236588987185147L);
        billDetailEntity.property("imagePath", 9).id(26, 2945513381458475562L);
        billDetailEntity.property("imageUrl", 9).id(27, 7107667936795001465L);
        billDetailEntity.entityDone();

        ModelBuilder.EntityBuilder tallyCategoryEntity = modelBuilder.entity("TallyCategory");
        // TallyCategory's highest property id, 12, belongs to its id property rather than to the
        // last property declared.
        tallyCategoryEntity.id(3, 8514409276953835008L).lastPropertyId(12, 621069743722501979L);
        tallyCategoryEntity.flags(1);
        tallyCategoryEntity.property("id", 6).id(12, 621069743722501979L).flags(1);
        tallyCategoryEntity.property("index", 6).id(10, 2654787187376953434L).flags(4);
        tallyCategoryEntity.property("categoryId", 9).id(1, 249542963408436952L);
        tallyCategoryEntity.property("categoryIcon", 9).id(8, 6778210472004550118L);
        tallyCategoryEntity.property("categoryName", 9).id(3, 6905303916061756791L);
        tallyCategoryEntity.property("categoryType", 5).id(9, 8739049610608417634L).flags(4);
        tallyCategoryEntity.property("state", 5).id(5, 8786852299355302662L).flags(4);
        tallyCategoryEntity.property("createTime", 6).id(6, 3140296959331250080L).flags(4);
        tallyCategoryEntity.entityDone();

        // Serializes the whole model into the byte array that builder() hands to BoxStoreBuilder.
        return modelBuilder.build();
    }
}

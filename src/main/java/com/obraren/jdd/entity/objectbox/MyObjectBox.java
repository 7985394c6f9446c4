package com.obraren.jdd.entity.objectbox;

import io.objectbox.b;
import io.objectbox.f;

/**
 * Builds the ObjectBox model for five entities. The model bytes and the entity infos added in
 * builder() must name the same entities.
 */
public class MyObjectBox {

    /**
     * The model bytes go in first, then one info per entity. These five names match the five
     * entities declared in getModel().
     */
    public static b builder() {
        b builder = new b(getModel());
        builder.a(Reminder_.__INSTANCE);
        builder.a(Message_.__INSTANCE);
        builder.a(User_.__INSTANCE);
        builder.a(BillDetail_.__INSTANCE);
        builder.a(TallyCategory_.__INSTANCE);
        return builder;
    }

    /**
     * Each entity and each property carries a number and a long. Within an entity the numbers are
     * distinct but have gaps and do not follow field order.
     */
    private static byte[] getModel() {
        f modelBuilder = new f();
        // This pair repeats Message's own pair (7, 8867180181719356710L), the highest entity
        // number declared below.
        modelBuilder.a(7, 8867180181719356710L);
        modelBuilder.b(2, 2637105223497054603L);
        modelBuilder.c(2, 1039323358527699029L);

        f.a reminderEntity = modelBuilder.a("Reminder");
        // The second pair repeats the entity's highest-numbered property, here minute (3,
        // 4429060109485052401L).
        reminderEntity.a(6, 4121098903826288591L).b(3, 4429060109485052401L);
        reminderEntity.a(1);
        reminderEntity.a("id", 6).a(1, 3428333070717937112L).a(5);
        reminderEntity.a("hour", 9).a(2, 8157173282928198734L);
        reminderEntity.a("minute", 9).a(3, 4429060109485052401L);
        reminderEntity.b();

        f.a messageEntity = modelBuilder.a("Message");
        // The same rule applies here: messageId holds 8, the highest number, so its pair is
        // repeated.
        messageEntity.a(7, 8867180181719356710L).b(8, 4629019830115330635L);
        messageEntity.a(1);
        messageEntity.a("id", 6).a(1, 3002073305254986792L).a(5);
        messageEntity.a("messageId", 9).a(8, 4629019830115330635L);
        messageEntity.a("title", 9).a(2, 4749855361232923985L);
        messageEntity.a("content", 9).a(3, 8836379184087344937L);
        messageEntity.a("redirectUrl", 9).a(4, 1260965818436392288L);
        messageEntity.a("redirectType", 5).a(5, 8816195509680369371L).a(4);
        messageEntity.a("isRead", 1).a(7, 417487687500712569L).a(4);
        messageEntity.a("timestamp", 6).a(6, 8598151786213285954L).a(4);
        messageEntity.b();

        f.a userEntity = modelBuilder.a("User");
        // isSignIn holds 17, the highest number, so its pair is repeated. Number 15 is absent.
        userEntity.a(4, 5660426809925693052L).b(17, 645824236161746670L);
        userEntity.a(1);
        userEntity.a("id", 6).a(12, 8178532258397493585L).a(5);
        userEntity.a("accessToken", 9).a(13, 625773582934789075L);
        userEntity.a("userId", 9).a(1, 8133814873218824826L);
        userEntity.a("phone", 9).a(2, 8944007060048484912L);
        userEntity.a("unionAuth", 9).a(16, 1553959444087831159L);
        userEntity.a("nickname", 9).a(3, 4570709032221036154L);
        userEntity.a("gender", 5).a(4, 7602737371855077286L).a(4);
        userEntity.a("avatarUrl", 9).a(5, 4742877812476045094L);
        userEntity.a("wxUnionId", 9).a(6, 4371812699740923124L);
        userEntity.a("wxNickname", 9).a(7, 3043979447820209344L);
        userEntity.a("qqOpenId", 9).a(8, 7240795995855884276L);
        userEntity.a("qqNickname", 9).a(9, 5820348527797816591L);
        userEntity.a("quickEditFlag", 5).a(10, 9001805650665732824L).a(4);
        userEntity.a("isLogin", 1).a(14, 2727873923561015283L).a(4);
        userEntity.a("isSignIn", 5).a(17, 645824236161746670L).a(4);
        userEntity.a("lastOperationTime", 6).a(11, 3445062323375117524L).a(4);
        userEntity.b();

        f.a billDetailEntity = modelBuilder.a("BillDetail");
        // imageUrl holds 27, the highest number. Property numbers here run well out of field
        // order.
        billDetailEntity.a(1, 6047784502092588810L).b(27, 7107667936795001465L);
        billDetailEntity.a(1);
        // This id takes 133 where every other entity's id takes 5.
        billDetailEntity.a("id", 6).a(20, 4838852934612747234L).a(133);
        billDetailEntity.a("billId", 9).a(21, 616309970293314703L);
        billDetailEntity.a("categoryType", 5).a(9, 6203804253317016193L).a(4);
        billDetailEntity.a("money", 9).a(5, 3001833795592403065L);
        billDetailEntity.a("remark", 9).a(6, 4729710906279359495L);
        billDetailEntity.a("timestamp", 6).a(13, 1186688908631164740L).a(4);
        billDetailEntity.a("updateTimestamp", 6).a(25, 3154087488248984961L).a(4);
        billDetailEntity.a("isSyncToServer", 1).a(14, 1623279314788802407L).a(4);
        billDetailEntity.a("isDeleted", 1).a(22, 4809632032792414865L).a(4);
        billDetailEntity.a("year", 5).a(10, 5388909068037856923L).a(4);
        billDetailEntity.a("month", 5).a(11, 8846012580229096159L).a(4);
        billDetailEntity.a("week", 5).a(17, 1378905011881794210L).a(4);
        billDetailEntity.a("day", 5).a(12, 4576952625625057413L).a(4);
        billDetailEntity.a("categoryName", 9).a(18, 2154091349687866939L);
        billDetailEntity.a("categoryIcon", 9).a(19, 7759708924572420903L);
        billDetailEntity.a("userId", 9).a(16, 7118236588987185147L);
        billDetailEntity.a("imagePath", 9).a(26, 2945513381458475562L);
        billDetailEntity.a("imageUrl", 9).a(27, 7107667936795001465L);
        billDetailEntity.b();

        f.a tallyCategoryEntity = modelBuilder.a("TallyCategory");
        // Here the highest number belongs to id itself (12), so the id pair is repeated.
        tallyCategoryEntity.a(3, 8514409276953835008L).b(12, 621069743722501979L);
        tallyCategoryEntity.a(1);
        tallyCategoryEntity.a("id", 6).a(12, 621069743722501979L).a(5);
        tallyCategoryEntity.a("index", 6).a(10, 2654787187376953434L).a(4);
        tallyCategoryEntity.a("categoryId", 9).a(1, 249542963408436952L);
        tallyCategoryEntity.a("categoryIcon", 9).a(8, 6778210472004550118L);
        tallyCategoryEntity.a("categoryName", 9).a(3, 6905303916061756791L);
        tallyCategoryEntity.a("categoryType", 5).a(9, 8739049610608417634L).a(4);
        tallyCategoryEntity.a("state", 5).a(5, 8786852299355302662L).a(4);
        tallyCategoryEntity.a("createTime", 6).a(6, 3140296959331250080L).a(4);
        tallyCategoryEntity.b();

        return modelBuilder.a();
    }
}

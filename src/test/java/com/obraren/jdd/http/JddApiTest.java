/*
 * Calls JddApi against a local AccountServer and checks the answers. Covered are SMS-code login, a
 * pushed bill being pulled under a second login, a pull merging with a bill not yet synced, a
 * video reward raising coins, and the protocol config's consent switch. AccountServer.call wraps
 * each request and hands back its Response. The login helper saves the user as current, which
 * later requests depend on. Each test gets a new server, and the server is stopped and the store
 * closed afterwards.
 */
package com.obraren.jdd.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.activity.AccountServer;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.activity.TallyActivityTest;
import com.obraren.jdd.entity.BillRequestItem;
import com.obraren.jdd.entity.MainModel;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.entity.response.UserInfo;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class JddApiTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        // The server is built from AccountServer.config with the two openBox fragments; the
        // consent test expects openBox to read false from it.
        server = new AccountServer(AccountServer.config("\"openBox\": true", "\"openBox\": false"));
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    private String smsCode(String phone) throws Exception {
        // Requests a code for the phone, then reads the code the server recorded for it, as the
        // user would read the SMS.
        Response<JddCommonResponse> sent = AccountServer.call(l -> JddApi.getInst().getSmsCode(ServerUrls.CODE_10003, phone, 1, l));
        assertTrue(JddApi.isRequestSuccess(sent));
        return server.smsCode(phone);
    }

    /** Logs in by phone and keeps the user as the login screen does. */
    private UserInfo login(String phone) throws Exception {
        String code = smsCode(phone);
        Response<LoginResponse> response = AccountServer.call(l -> JddApi.getInst().login(ServerUrls.CODE_10001, 1, phone, code, l));
        assertTrue(JddApi.isRequestSuccess(response));
        UserInfo userInfo = response.get().getData().getUserInfo();
        ObjectBoxHelper.insertToUser(userInfo, true);
        return userInfo;
    }

    @Test
    public void onlyTheSentSmsCodeLogsIn() throws Exception {
        String code = smsCode("13800000001");
        // The wrong code is picked so that it always differs from the real one, whatever the
        // server sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Response<LoginResponse> refused = AccountServer.call(l -> JddApi.getInst().login(ServerUrls.CODE_10001, 1, "13800000001", wrong, l));
        // A refused login is any response whose code is not 1.
        assertNotEquals(1, refused.get().getCode());

        Response<LoginResponse> first = AccountServer.call(l -> JddApi.getInst().login(ServerUrls.CODE_10001, 1, "13800000001", code, l));
        assertTrue(JddApi.isRequestSuccess(first));
        UserInfo newUser = first.get().getData().getUserInfo();
        // The first login with a phone creates the user and marks it new, with an access token. A
        // later login with a fresh code returns the same id, now marked not new.
        assertEquals(1, newUser.getIsNew());
        assertNotNull(newUser.getAccessToken());

        String again = smsCode("13800000001");
        Response<LoginResponse> second = AccountServer.call(l -> JddApi.getInst().login(ServerUrls.CODE_10001, 1, "13800000001", again, l));
        UserInfo sameUser = second.get().getData().getUserInfo();
        assertEquals(0, sameUser.getIsNew());
        assertEquals(newUser.getId(), sameUser.getId());
    }

    @Test
    public void aPushedBillIsPulledByAnotherLogin() throws Exception {
        UserInfo user = login("13800000002");
        // The bill starts with an empty bill id. The pulled copy is expected to carry a non-empty
        // one, which is checked at the end.
        BillDetail bill = new BillDetail(0, 1, "25.5", "午饭", 1573000000000L, 1573000000000L, false, 2019, 11, 45, 6);
        bill.setCategoryName("餐饮");
        bill.setCategoryIcon("icon_food");
        bill.setUserId(user.getId());
        bill.setBillId("");
        ObjectBoxHelper.inserToBill(bill);
        List<BillRequestItem> created = new ArrayList<>();
        created.add(new BillRequestItem(bill));
        // Only the created list is filled; the two other lists are empty.
        Response<PullBillResponse> pushed = AccountServer.call(l -> JddApi.getInst().pushBill(ServerUrls.CODE_20001,
                created, new ArrayList<>(), new ArrayList<>(), l));
        assertTrue(JddApi.isRequestSuccess(pushed));

        // Another login of the same user, on a phone without the bill.
        AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).removeAll();
        // Logging in again saves the user as current once more, so the pull is made as that user.
        login("13800000002");
        // updateServerBillDatas writes the pulled bills into the now empty local store, where the
        // month query finds them by user id.
        Response<PullBillResponse> pulled = AccountServer.call(l -> JddApi.getInst().pullBill(ServerUrls.CODE_20002, "", l));
        SyncDataHelper.updateServerBillDatas(AppContext.getInstance(), pulled);

        List<BillDetail> bills = ObjectBoxHelper.queryBillByMonth(user.getId(), 2019, 11).find();
        assertEquals(1, bills.size());
        assertEquals("25.5", bills.get(0).getMoney());
        assertEquals("午饭", bills.get(0).getRemark());
        assertTrue(bills.get(0).getBillId().length() > 0);
    }

    @Test
    public void aNewPhonesUnsyncedBillAndAnotherPhonesBillsAreAllKeptAfterThePull() throws Exception {
        // The tally screen needs categories, and typing 8 then 完成 saves one local bill before any
        // login. Its local id is kept for the clash below.
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
        TallyActivity tally = TallyActivityTest.openTally();
        TallyActivityTest.type(tally, "8", "完成");
        long ownId = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll().get(0).getId();

        // The user's other phone had pushed two bills, the first with the same local id.
        login("13800000004");
        List<BillRequestItem> otherPhone = new ArrayList<>();
        for (String money : new String[]{"25.5", "30"}) {
            // The first pushed bill reuses the local bill's id and the second uses that id plus
            // one. So the pull brings a bill whose id equals the unsynced local one, and both must
            // survive.
            BillDetail bill = new BillDetail(ownId + otherPhone.size(), 1, money, "午饭", 1573000000000L, 1573000000000L, false, 2019, 11, 45, 6);
            bill.setCategoryName("餐饮");
            bill.setBillId("");
            otherPhone.add(new BillRequestItem(bill));
        }
        // The push result is not checked here; only the state after the sync counts.
        AccountServer.<PullBillResponse>call(l -> JddApi.getInst().pushBill(ServerUrls.CODE_20001, otherPhone, new ArrayList<>(), new ArrayList<>(), l));

        // syncBills does its work off the test thread. The loop idles the main looper and rereads
        // the box every 10 ms until three bills are there, giving up after 10 seconds.
        tally.syncBills(true, false);
        List<String> kept = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (kept.size() != 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            kept.clear();
            for (BillDetail bill : AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll()) {
                // Each entry is the money plus whether the bill now has a server bill id. The
                // locally typed bill is stored as "8.00".
                kept.add(bill.getMoney() + " " + !bill.getBillId().isEmpty());
            }
        }
        // Sorting makes the check independent of box order; as strings "25.5" < "30" < "8.00".
        kept.sort(null);
        assertEquals(Arrays.asList("25.5 true", "30 true", "8.00 true"), kept);
    }

    @Test
    public void aVideoRewardRaisesTheCoinsOfMineInfo() throws Exception {
        login("13800000003");
        Response<MineInfoResponse> before = AccountServer.call(l -> JddApi.getInst().getMineUserInfo(l));
        int coins = before.get().getData().getUserCoin().getCoin();

        AccountServer.<String>call(l -> JddApi.getInst().loadVideoReward(1, 2, 3, l));

        Response<MineInfoResponse> after = AccountServer.call(l -> JddApi.getInst().getMineUserInfo(l));
        // One reward call raises the coin balance by exactly 50.
        assertEquals(coins + 50, after.get().getData().getUserCoin().getCoin());
    }

    @Test
    public void theConsentSwitchAnswersFromTheDataFile() throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The config arrives on a callback. The test waits until the success callback has stored
        // the answer, and AccountServer.await is given the message to fail with otherwise.
        new MainModel(AppContext.getInstance()).reqProtocolConfig(answer::set, error -> {
            throw new AssertionError(error);
        });
        AccountServer.await("no answer from the server", () -> answer.get() != null);
        JSONObject data = answer.get().getJSONObject("data");
        assertEquals(false, data.getBoolean("openBox"));
        // The protocol text is only checked for its opening words.
        assertTrue(data.getString("protocolContent").startsWith("欢迎使用本应用"));
    }
}

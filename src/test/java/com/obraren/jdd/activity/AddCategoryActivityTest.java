package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.JddCommonResponse;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jddserver.JddServer;
import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class AddCategoryActivityTest {
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private JddServer server;

    @Before
    public void startServer() throws Exception {
        server = new JddServer(JddServer.DEFAULT_CONFIG, new PrintStream(serverLog, true, "UTF-8"));
        EnvironmentConfig.saveApiServer(AppContext.getInstance(), "http://127.0.0.1:" + server.start(0) + "/");
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private <T> Response<T> call(java.util.function.Consumer<OnResponseListener<T>> request) throws Exception {
        AtomicReference<Response<T>> result = new AtomicReference<>();
        request.accept(new OnResponseListener<T>() {
            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<T> response) {
                result.set(response);
            }

            public void onFailed(int what, Response<T> response) {
                result.set(response);
            }

            public void onFinish(int what) {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private void login(String phone) throws Exception {
        this.<JddCommonResponse>call(l -> JddApi.getInst().getSmsCode(10003, phone, 1, l));
        Matcher matcher = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(serverLog.toString("UTF-8"));
        assertTrue(matcher.find());
        String code = matcher.group(1);
        Response<LoginResponse> response = this.<LoginResponse>call(l -> JddApi.getInst().login(10001, 1, phone, code, l));
        ObjectBoxHelper.insertToUser(response.get().getData().getUserInfo(), true);
    }

    /** From the tally screen's add button, names a category "宠物" with the pet icon and saves. */
    private AddCategoryActivity addPets() {
        TallyActivity tally = TallyActivityTest.openTally();
        tally.findViewById(R.id.tv_tally_add_category).performClick();
        Intent started = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertNotNull(started);
        AddCategoryActivity add = Robolectric.buildActivity(AddCategoryActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView groups = add.findViewById(R.id.rv_add_category);
        RecyclerView life = groups.getChildAt(0).findViewById(R.id.rv_item_add_category_icons);
        life.getChildAt(5).performClick();
        ((EditText) add.findViewById(R.id.et_add_category_name)).setText("宠物");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        return add;
    }

    private static List<String> tallyCategoryNames() {
        TallyActivity tally = TallyActivityTest.openTally();
        return TallyActivityTest.texts(tally.findViewById(R.id.vp_tally_category), new ArrayList<>());
    }

    @Test
    public void aCustomCategoryIsOfferedByTheTallyScreenAndItsNameOnlyOnce() throws Exception {
        login("13800000021");
        assertFalse(tallyCategoryNames().contains("宠物"));

        AddCategoryActivity first = addPets();
        waitFor(first::isFinishing);
        TallyCategory pets = ObjectBoxHelper.queryCategoryByNameAndType("宠物", 2);
        assertNotNull(pets);
        assertEquals("chongwu", pets.getCategoryIcon());
        assertTrue(pets.getCategoryId().length() > 0);
        assertTrue(tallyCategoryNames().toString(), tallyCategoryNames().contains("宠物"));

        AddCategoryActivity again = addPets();
        ShadowLooper.idleMainLooper();
        assertFalse(again.isFinishing());
        assertEquals("分类名称已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ObjectBoxHelper.getCategoryCount(2, "宠物"));
    }
}

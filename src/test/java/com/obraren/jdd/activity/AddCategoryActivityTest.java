/*
 * Checks that a custom expense category can be added from the tally screen. Before each test the
 * replacement server is started and the default categories are inserted; after it the server is
 * stopped and the store is closed. With a logged-in user, saving stores the category as type 2
 * with the icon "chongwu" and a non-empty id, and the tally screen then lists it. Saving the same
 * name a second time shows a toast, keeps the screen open and leaves a single row. When nobody is
 * logged in, saving opens the WeChat login screen and stores nothing.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup and teardown run around every test method.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCategoryActivityTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        // The tally screen's category pager is filled from these default rows.
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /** From the tally screen's add button, names a category "宠物" with the pet icon and saves. */
    private AddCategoryActivity addPets() {
        // Each call opens a fresh tally screen and follows its add button to the
        // AddCategoryActivity that it starts.
        TallyActivity tally = TallyActivityTest.openTally();
        tally.findViewById(R.id.tv_tally_add_category).performClick();
        Intent started = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertNotNull(started);
        AddCategoryActivity add = Robolectric.buildActivity(AddCategoryActivity.class, started).setup().get();
        // Lets the lists bind and lay out; getChildAt only returns views for children that are
        // already laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView groups = add.findViewById(R.id.rv_add_category);
        RecyclerView life = groups.getChildAt(0).findViewById(R.id.rv_item_add_category_icons);
        // Picks the sixth icon of the first group; the first test checks that the icon stored is
        // "chongwu".
        life.getChildAt(5).performClick();
        ((EditText) add.findViewById(R.id.et_add_category_name)).setText("宠物");
        // Saving goes through the options menu item, not a button.
        shadowOf(add).clickMenuItem(R.id.menu_save);
        return add;
    }

    private static List<String> tallyCategoryNames() {
        TallyActivity tally = TallyActivityTest.openTally();
        // Opens a new tally screen each time, so the names reflect the store as it is now.
        return TallyActivityTest.texts(tally.findViewById(R.id.vp_tally_category), new ArrayList<>());
    }

    @Test
    public void aCustomCategoryIsOfferedByTheTallyScreenAndItsNameOnlyOnce() throws Exception {
        server.loginByPhone("13800000021");
        // Baseline: the name is not offered before the category is added.
        assertFalse(tallyCategoryNames().contains("宠物"));

        AddCategoryActivity first = addPets();
        // The activity finishing is taken as the sign that the save succeeded.
        AccountServer.await("the category is saved", first::isFinishing);
        TallyCategory pets = ObjectBoxHelper.queryCategoryByNameAndType("宠物", 2);
        assertNotNull(pets);
        assertEquals("chongwu", pets.getCategoryIcon());
        assertTrue(pets.getCategoryId().length() > 0);
        // The list is used as the failure message, so a failure shows which names were offered.
        assertTrue(tallyCategoryNames().toString(), tallyCategoryNames().contains("宠物"));

        AddCategoryActivity again = addPets();
        // Runs the looper so that the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertFalse(again.isFinishing());
        assertEquals("分类名称已存在", ShadowToast.getTextOfLatestToast());
        // The duplicate check leaves exactly one row for the type and name.
        assertEquals(1, ObjectBoxHelper.getCategoryCount(2, "宠物"));
    }

    @Test
    public void aCustomCategorySavedLoggedOutOpensTheLoginScreen() throws Exception {
        AddCategoryActivity add = addPets();
        // Waits for any started screen, then checks which screen it is.
        AccountServer.await("a screen started", () -> shadowOf(AppContext.getInstance()).peekNextStartedActivity() != null);
        Intent login = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(LoginWeixinActivity.class.getName(), login.getComponent().getClassName());
        // The add screen stays open, and no row exists for the name under type 2.
        assertFalse(add.isFinishing());
        assertNull(ObjectBoxHelper.queryCategoryByNameAndType("宠物", 2));
    }
}

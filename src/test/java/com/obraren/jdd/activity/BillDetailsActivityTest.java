/*
 * Covers the two deletions offered by the bill details screen. In the first test a logged-in user
 * enters a bill of 8, syncs it and waits for its server id, then deletes it from the details
 * screen. The screen finishes, the bill stays in the store flagged as deleted, and the month's
 * bill list shows nothing. A later sync pushes the deletion, the local row is removed, and a full
 * pull from the server no longer returns the bill. In the second test a bill is given an 8 by 6
 * PNG. Tapping the bill's image opens ImageDetailsActivity, and confirming the delete dialog there
 * returns RESULT_OK with a null path. Handing that result back clears the bill's image and marks
 * it unsynced.
 */
package com.obraren.jdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.dialog.DeleteImageDialog;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.fragment.BillFragment;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillDetailsActivityTest {
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        ObjectBoxHelper.insertDefaultCategory(AppContext.getInstance().getResources());
    }

    @After
    public void stopServer() {
        server.stop();
        AppContext.getInstance().getBoxStore().close();
    }

    /**
     * Returns null unless the store holds exactly one bill, so conditions built on it fail both
     * when there is no bill and when there are duplicates.
     */
    private static BillDetail onlyBill() {
        List<BillDetail> bills = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll();
        return bills.size() == 1 ? bills.get(0) : null;
    }

    @Test
    public void aBillDeletedFromItsDetailsLeavesTheListAndIsPushedAsDeleted() throws Exception {
        server.loginByPhone("13800000011");
        TallyActivity tally = TallyActivityTest.openTally();
        TallyActivityTest.type(tally, "8", "完成");
        // The sync runs asynchronously; the next line waits on its outcome.
        tally.syncBills(true, false);
        // A non-empty billId is taken as the id the server assigned.
        AccountServer.await("the bill gets its server id", () -> onlyBill() != null && onlyBill().getBillId().length() > 0);
        BillDetail bill = onlyBill();
        Response<PullBillResponse> before = AccountServer.<PullBillResponse>call(l -> JddApi.getInst().pullBill(ServerUrls.CODE_20002, "", l));
        // Before the delete, the server holds exactly one created bill.
        assertEquals(1, before.get().getData().getCreateList().size());

        // The bill is passed by its local ObjectBox id, not by its server billId.
        Intent intent = new Intent(AppContext.getInstance(), BillDetailsActivity.class)
                .putExtra("billId", bill.getId()).putExtra("categoryName", bill.getCategoryName())
                .putExtra("categoryIcon", bill.getCategoryIcon()).putExtra("deletable", true);
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.tv_bill_details_delete).performClick();
        // Deleting finishes the screen at once, without any looper idle.
        assertTrue(details.isFinishing());
        // The row is kept but flagged as deleted until the deletion is pushed.
        assertTrue(onlyBill().isDeleted());

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: for example, March gives 2 + 1 = 3.
        BillFragment list = TallyActivityTest.openBillList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        List<String> shown = TallyActivityTest.texts(list.getView().findViewById(R.id.rv_bill_list), new ArrayList<>());
        assertTrue(shown.toString(), shown.isEmpty());
        View delete = list.getView().findViewById(R.id.tv_bill_delete);
        // With no bills listed, the list's delete control stays hidden.
        assertEquals(View.GONE, delete.getVisibility());

        // Starts a sync from the finished details screen, then waits until the flagged row has
        // left the box.
        details.syncBills(false, false);
        AccountServer.await("the deleted bill is pushed and removed", () -> AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).count() == 0);
        // A phone that pulls everything no longer gets the bill.
        Response<PullBillResponse> after = AccountServer.<PullBillResponse>call(l -> JddApi.getInst().pullBill(ServerUrls.CODE_20002, "", l));
        assertTrue(after.get().getData().getCreateList().isEmpty());
        // The server must have logged its handling of the requests.
        assertFalse(server.log().isEmpty());
    }

    @Test
    public void aBillsPictureOpensInTheDetailsAndDeletingItLeavesTheBillWithout() throws Exception {
        TallyActivity tally = TallyActivityTest.openTally();
        TallyActivityTest.type(tally, "8", "完成");
        File picture = File.createTempFile("bill", ".png");
        // The 8 by 6 picture is written with the JVM's ImageIO; its width of 8 is checked later to
        // prove that this file was decoded.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        BillDetail bill = onlyBill();
        bill.setImagePath(picture.getPath());
        // Stores the path so that the details screen shows the image.
        ObjectBoxHelper.updateToBill(bill);

        Intent intent = new Intent(AppContext.getInstance(), BillDetailsActivity.class)
                .putExtra("billId", bill.getId()).putExtra("categoryName", bill.getCategoryName())
                .putExtra("categoryIcon", bill.getCategoryIcon()).putExtra("deletable", true);
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.iv_bill_details_image).performClick();
        // Read from the details screen's shadow, since that activity started the image screen.
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ImageDetailsActivity image = Robolectric.buildActivity(ImageDetailsActivity.class, opened).setup().get();
        ImageView photo = image.findViewById(R.id.image_details_photoview);
        // The picture loads asynchronously, so the test waits until it arrives as a bitmap.
        AccountServer.await("the picture shows", () -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, image.findViewById(R.id.image_details_delete).getVisibility());

        image.findViewById(R.id.image_details_delete).performClick();
        // Lets the dialog fragment commit, so that it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DeleteImageDialog dialog = (DeleteImageDialog) image.getSupportFragmentManager().findFragmentByTag("DeleteImageDialog");
        dialog.getView().findViewById(R.id.dialog_delete_image_comfirm).performClick();
        assertTrue(image.isFinishing());
        Intent result = shadowOf(image).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
        // The key is present but holds null, which is the reply for a deleted image.
        assertTrue(result.hasExtra("extra_name1"));
        assertNull(result.getStringExtra("extra_name1"));

        // Delivers the result to the details screen as if the image screen had returned.
        shadowOf(details).receiveResult(opened, Activity.RESULT_OK, result);
        assertNull(onlyBill().getImagePath());
        // Changing the image marks the bill as unsynced, so the next sync sends it again.
        assertFalse(onlyBill().isSyncToServer());
        assertEquals(View.GONE, details.findViewById(R.id.iv_bill_details_image).getVisibility());
    }
}

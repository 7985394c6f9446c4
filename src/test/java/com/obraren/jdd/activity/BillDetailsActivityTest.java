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
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.fragment.BillFragment;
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

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jddserver.JddServer;
import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class BillDetailsActivityTest {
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

    private static BillDetail onlyBill() {
        List<BillDetail> bills = AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).getAll();
        return bills.size() == 1 ? bills.get(0) : null;
    }

    @Test
    public void aBillDeletedFromItsDetailsLeavesTheListAndIsPushedAsDeleted() throws Exception {
        login("13800000011");
        TallyActivity tally = TallyActivityTest.openTally();
        TallyActivityTest.type(tally, "8", "完成");
        tally.syncBills(true, false);
        waitFor(() -> onlyBill() != null && onlyBill().getBillId().length() > 0);
        BillDetail bill = onlyBill();
        Response<PullBillResponse> before = this.<PullBillResponse>call(l -> JddApi.getInst().pullBill(20002, "", l));
        assertEquals(1, before.get().getData().getCreateList().size());

        Intent intent = new Intent(AppContext.getInstance(), BillDetailsActivity.class)
                .putExtra("billId", bill.getId()).putExtra("categoryName", bill.getCategoryName())
                .putExtra("categoryIcon", bill.getCategoryIcon()).putExtra("deletable", true);
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.tv_bill_details_delete).performClick();
        assertTrue(details.isFinishing());
        assertTrue(onlyBill().isDeleted());

        Calendar today = Calendar.getInstance();
        BillFragment list = TallyActivityTest.openBillList(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        List<String> shown = TallyActivityTest.texts(list.getView().findViewById(R.id.rv_bill_list), new ArrayList<>());
        assertTrue(shown.toString(), shown.isEmpty());
        View delete = list.getView().findViewById(R.id.tv_bill_delete);
        assertEquals(View.GONE, delete.getVisibility());

        details.syncBills(false, false);
        waitFor(() -> AppContext.getInstance().getBoxStore().boxFor(BillDetail.class).count() == 0);
        // A phone that pulls everything no longer gets the bill.
        Response<PullBillResponse> after = this.<PullBillResponse>call(l -> JddApi.getInst().pullBill(20002, "", l));
        assertTrue(after.get().getData().getCreateList().isEmpty());
        assertFalse(serverLog.toString("UTF-8").isEmpty());
    }

    @Test
    public void aBillsPictureOpensInTheDetailsAndDeletingItLeavesTheBillWithout() throws Exception {
        TallyActivity tally = TallyActivityTest.openTally();
        TallyActivityTest.type(tally, "8", "完成");
        File picture = File.createTempFile("bill", ".png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        BillDetail bill = onlyBill();
        bill.setImagePath(picture.getPath());
        ObjectBoxHelper.updateToBill(bill);

        Intent intent = new Intent(AppContext.getInstance(), BillDetailsActivity.class)
                .putExtra("billId", bill.getId()).putExtra("categoryName", bill.getCategoryName())
                .putExtra("categoryIcon", bill.getCategoryIcon()).putExtra("deletable", true);
        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.iv_bill_details_image).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ImageDetailsActivity image = Robolectric.buildActivity(ImageDetailsActivity.class, opened).setup().get();
        ImageView photo = image.findViewById(R.id.image_details_photoview);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, image.findViewById(R.id.image_details_delete).getVisibility());

        image.findViewById(R.id.image_details_delete).performClick();
        ShadowLooper.idleMainLooper();
        DeleteImageDialog dialog = (DeleteImageDialog) image.getSupportFragmentManager().findFragmentByTag("DeleteImageDialog");
        dialog.getView().findViewById(R.id.dialog_delete_image_comfirm).performClick();
        assertTrue(image.isFinishing());
        Intent result = shadowOf(image).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
        assertTrue(result.hasExtra("extra_name1"));
        assertNull(result.getStringExtra("extra_name1"));

        shadowOf(details).receiveResult(opened, Activity.RESULT_OK, result);
        assertNull(onlyBill().getImagePath());
        assertFalse(onlyBill().isSyncToServer());
        assertEquals(View.GONE, details.findViewById(R.id.iv_bill_details_image).getVisibility());
    }
}

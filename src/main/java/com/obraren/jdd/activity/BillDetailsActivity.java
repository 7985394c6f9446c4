/*
 * Shows one stored bill, found by the id passed in the start intent. The user can delete the bill
 * or change its picture here. A deletion reports RESULT_OK to the caller through the activity
 * result. Both a deletion and a picture change write the bill back through ObjectBoxHelper, clear
 * its synced flag and stamp a new update time, so a later sync sees the bill as changed.
 * deleteBill is static and needs no activity instance.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.http.ServerUrls;
import com.obraren.jdd.utils.BillUtils;
import com.obraren.jdd.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One bill: its category, amount, date and remark; it can be deleted here.
 */
public class BillDetailsActivity extends BaseActivity {

    /**
     * Loaded in initView, which finishes the activity when no bill matches; the other methods read
     * it only after that.
     */
    private BillDetail bill;

    /**
     * deletable decides whether the delete button shows. After a deletion the caller gets request
     * code 9004 with RESULT_OK; leaving any other way returns the default canceled result.
     */
    public static void start(Activity activity, long billId, String categoryName, String categoryIcon, boolean deletable) {
        Intent intent = new Intent(activity, BillDetailsActivity.class);
        intent.putExtra("billId", billId)
                .putExtra("categoryName", categoryName)
                .putExtra("categoryIcon", categoryIcon)
                .putExtra("deletable", deletable);
        activity.startActivityForResult(intent, 9004);
    }

    /**
     * A bill the server knows is kept, marked deleted, until the next sync pushes the deletion; a
     * bill never synced is removed at once.
     */
    public static void deleteBill(BillDetail bill) {
        if (bill == null) {
            return;
        }
        // An empty server bill id means the bill never reached the server, so the row is removed
        // at once by its local id.
        if (TextUtils.isEmpty(bill.getBillId())) {
            ObjectBoxHelper.removeNoLoginBillDetail(bill.getId());
        } else {
            // Together, the deleted flag, the cleared sync mark and the fresh timestamp are what
            // let the next sync pick the deletion up.
            bill.setDeleted(true);
            bill.setSyncToServer(false);
            bill.setUpdateTimestamp(System.currentTimeMillis());
            ObjectBoxHelper.updateToBill(bill);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("categoryName");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra reads as id 0.
        bill = ObjectBoxHelper.queryBillDetailById(getIntent().getLongExtra("billId", 0));
        if (bill == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_bill_details_icon)).setImageResource(
                BillUtils.getBillIconId(this, getIntent().getStringExtra("categoryIcon")));
        ((TextView) findViewById(R.id.tv_bill_details_category)).setText(bill.getCategoryName());
        ((TextView) findViewById(R.id.tv_bill_details_type)).setText(bill.isExpenses() ? R.string.tally_expenses : R.string.tally_income);
        ((TextView) findViewById(R.id.tv_bill_details_amount)).setText(bill.getMoney());
        ((TextView) findViewById(R.id.tv_bill_details_date)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(bill.getTimestamp()));
        ((TextView) findViewById(R.id.tv_bill_details_remark)).setText(bill.getRemark());
        showPicture();
        TextView delete = findViewById(R.id.tv_bill_details_delete);
        // deletable defaults to true when the extra is absent, so a caller that omits it still
        // gets a delete button.
        delete.setVisibility(getIntent().getBooleanExtra("deletable", true) ? TextView.VISIBLE : TextView.GONE);
        delete.setOnClickListener(v -> {
            deleteBill(bill);
            showToast(getString(R.string.bill_details_deleted));
            // Set before finish so the caller of start receives RESULT_OK for request 9004.
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * The bill's picture, when it has one, opens in the picture page; a picture on the phone can be
     * changed or removed there.
     */
    private void showPicture() {
        ImageView picture = findViewById(R.id.iv_bill_details_image);
        String path = bill.getImagePath();
        // With no image path, the view is hidden and no click listener is set.
        if (TextUtils.isEmpty(path)) {
            picture.setVisibility(ImageView.GONE);
            return;
        }
        picture.setVisibility(ImageView.VISIBLE);
        ImageLoader.getInstance().loadImageResized(path, picture, 0, 0);
        // The second argument is true only when ServerUrls does not count the path as a loadable
        // URL, as for a picture stored on the phone.
        picture.setOnClickListener(v -> ImageDetailsActivity.start(this, path, !ServerUrls.isLoadableUrl(path)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data from the picture page counts; backing out leaves the bill
        // untouched.
        if (requestCode == ImageDetailsActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("extra_name1");
            // TextUtils.equals treats two nulls as equal, so returning the same path, or no path
            // both times, writes nothing.
            if (!TextUtils.equals(path, bill.getImagePath())) {
                bill.setImagePath(path);
                bill.setSyncToServer(false);
                bill.setUpdateTimestamp(System.currentTimeMillis());
                ObjectBoxHelper.updateToBill(bill);
                // Redraws from the new path, hiding the view if the path is now empty.
                showPicture();
            }
        }
    }
}

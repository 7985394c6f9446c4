/*
 * Lets the user type an amount on an on-screen keypad, pick a category, date, remark and image,
 * and store the result as a BillDetail through ObjectBoxHelper. initView wires the controls and
 * then loads the categories of the checked tab. Picking a category fills the header and subscribes
 * to that category's frequent remarks. Keypad input is kept as text in amountInput, and showAmount
 * turns it into totalAmount after every change. saveBill reads totalAmount, the selected category
 * and the date, stores the bill, returns year and month as the result and finishes.
 */
package com.obraren.jdd.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.core.Controller;
import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.utils.ActivityResultUtils;
import com.obraren.jdd.adapter.CategoryAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.utils.BillUtils;
import com.obraren.jdd.utils.DateUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

/**
 * Bill entry screen built on BaseActivity. It binds its views and keeps the state of the entry
 * being edited in the fields below.
 */
@Route(path = "/web/TallyActivity")
public class TallyActivity extends BaseActivity implements CategoryAdapter.OnCategoryClickListener {

    public static final int FIRST_TAB_INDEX = 2;
    public static final int VISIBLE_TAB_COUNT = 5;
    public static final int MAX_CATEGORY_COUNT = 10;



    @BindView(R.id.tv_tally_finish)
    TextView tvFinish;

    @BindView(R.id.et_tally_remark)
    EditText etRemark;

    @BindView(R.id.tv_tally_total)
    TextView tvTotal;
    @BindView(R.id.ll_tally_total)
    LinearLayout llTallyTotalLayout;
    @BindView(R.id.tv_tally_category)
    TextView tvTallyCategory;
    @BindView(R.id.iv_tally_category_icon)
    ImageView ivTallyCategoryIcon;
    @BindView(R.id.tv_tally_date)
    TextView tvTallyDate;

    @BindView(R.id.ll_tally_category)
    LinearLayout llTallyCategoryLayout;
    @BindView(R.id.ll_tally_indicator)
    LinearLayout llIndicatorLayout;
    @BindView(R.id.v_tally_indicator_left)
    View mIndicatorLeft;
    @BindView(R.id.v_tally_indicator_right)
    View mIndicatorRight;
    @BindView(R.id.rg_tally_type)
    RadioGroup rgTallyCategoryTab;
    @BindView(R.id.tv_tally_expressions)
    TextView tvExpressions;
    @BindView(R.id.vp_tally_category)
    ViewPager mCategoryPager;

    private CategoryAdapter categoryAdapter;
    /**
     * Starts as an empty list, never null.
     */
    private List<TallyCategory> tallyCategories = new ArrayList<>();

    @BindView(R.id.rl_tally_root)
    TallyGestureRelativeLayout mTallyGestureRelativeLayout;

    @BindView(R.id.ll_tally_top_bar)
    View mTallyTopBar;

    @BindView(R.id.ll_tally_list)
    View mTallyList;

    /**
     * currentPageIndex follows the pager and currentCategoryIndex follows the chosen category.
     * loadCategories resets both to 0.
     */
    private int currentPageIndex;
    private int currentCategoryIndex;

    /**
     * Starts empty rather than null, so the remark text can be used without a null check.
     */
    private String remarkText = "";
    private String imagePath = "";

    /**
     * 1 while the expense tab is checked and 3 otherwise. Category queries take this type and the
     * next one, so 1 and 2, or 3 and 4.
     */
    private int billType = 1;
    private int tallyIndex = 0;
    /**
     * Created up front, so the bill being edited is never null.
     */
    private BillDetail billDetail = new BillDetail();
    private long billDateMillis;
    private Animation indicatorAnimation;

    private boolean isExpense;
    private boolean isSaving;




    /**
     * The remark query of the currently chosen category. It is disposed and replaced on each
     * category change, and disposed in onDestroy.
     */
    private Disposable subscription;
    /**
     * totalAmount, amountInput and expenseAmount stay null until something assigns them.
     */
    private BigDecimal totalAmount;
    private StringBuffer amountInput;
    private BigDecimal expenseAmount;
    private Controller guideHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tally;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // amountInput must exist before showAmount and onKey touch it, so it is created first.
        amountInput = new StringBuffer();
        billDateMillis = System.currentTimeMillis();
        isExpense = true;
        categoryAdapter = new CategoryAdapter(this, MAX_CATEGORY_COUNT, this);
        mCategoryPager.setAdapter(categoryAdapter);
        // Keeps the page indicator in step with swipes.
        mCategoryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                showIndicator();
            }
        });
        // Switching tabs reloads the categories, which moves the selection to the first category
        // of the new type.
        rgTallyCategoryTab.setOnCheckedChangeListener((group, checkedId) -> {
            isExpense = checkedId == R.id.rb_tally_expenses;
            billType = isExpense ? 1 : 3;
            loadCategories();
        });
        tvFinish.setOnClickListener(v -> finish());
        tvTallyDate.setOnClickListener(v -> chooseDate());
        findViewById(R.id.tv_tally_picture).setOnClickListener(v -> ActivityResultUtils.pickImage(this, false));
        // The parent type sent, 2 or 4, equals billType + 1 for the current tab. onActivityResult
        // matches 9005 to reload the categories.
        findViewById(R.id.tv_tally_add_category).setOnClickListener(v -> ARouter.getInstance()
                .build("/web/CategoryHandlerActivity").withInt("parentCategory", isExpense ? 2 : 4).navigation(this, 9005));
        bindKeys(findViewById(R.id.ll_tally_keypad));
        showDate();
        // With empty input this shows an empty expression and a total of 0.00, and sets
        // totalAmount to zero.
        showAmount();
        loadCategories();
    }

    /**
     * The visible categories of the chosen type (defaults and the user's own), in their order.
     */
    private void loadCategories() {
        // Only rows with state 0 and a categoryType of billType or billType + 1 are taken, sorted
        // by type and then by index. For the expense tab that is types 1 and 2.
        tallyCategories = AppContext.getInstance().getBoxStore().boxFor(TallyCategory.class).query()
                .equal(TallyCategory_.state, 0)
                .in(TallyCategory_.categoryType, new int[]{billType, billType + 1})
                .order(TallyCategory_.categoryType).order(TallyCategory_.index)
                .build().find();
        // Each time the list changes, the selection restarts at the first page and the first
        // category.
        currentCategoryIndex = 0;
        currentPageIndex = 0;
        categoryAdapter.setCategories(tallyCategories);
        mCategoryPager.setCurrentItem(0);
        showIndicator();
        // With no categories nothing is selected, and saveBill then saves nothing.
        if (!tallyCategories.isEmpty()) {
            onCategoryClick(0);
        }
    }

    private void showIndicator() {
        // The indicator shows only when the adapter reports more than one page. The left mark is
        // lit on page 0 and the right mark on any later page.
        boolean twoPages = categoryAdapter.getCount() > 1;
        llIndicatorLayout.setVisibility(twoPages ? View.VISIBLE : View.GONE);
        mIndicatorLeft.setSelected(currentPageIndex == 0);
        mIndicatorRight.setSelected(currentPageIndex > 0);
    }

    @Override
    public void onCategoryClick(int index) {
        currentCategoryIndex = index;
        categoryAdapter.setSelected(index);
        TallyCategory category = tallyCategories.get(index);
        tvTallyCategory.setText(category.getCategoryName());
        ivTallyCategoryIcon.setImageResource(BillUtils.getBillIconId(this, category.getCategoryIcon()));
        // Disposing the earlier query leaves only the newest category's query able to deliver
        // remarks.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = ObjectBoxHelper.getBillDataRemarks(category.getCategoryName(), category.getCategoryType(),
                this::showRemarks);
    }

    /**
     * The frequent remarks of the category, each a tap that fills the remark.
     */
    private void showRemarks(List<String> remarks) {
        LinearLayout remarkLayout = findViewById(R.id.ll_tally_remarks);
        remarkLayout.removeAllViews();
        for (String remark : remarks) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_tally_remark, remarkLayout, false);
            item.setText(remark);
            // A tap replaces the remark text instead of appending to it.
            item.setOnClickListener(v -> etRemark.setText(remark));
            remarkLayout.addView(item);
        }
    }

    private void chooseDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(billDateMillis);
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Starting from the current bill date keeps its time of day, so only year, month and
            // day change. The month is zero-based in both Calendar and DatePickerDialog.
            picked.setTimeInMillis(billDateMillis);
            picked.set(year, month, dayOfMonth);
            billDateMillis = picked.getTimeInMillis();
            showDate();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDate() {
        tvTallyDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(billDateMillis));
    }

    /**
     * Every key of the keypad is a TextView whose text is what it types.
     */
    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindKeys(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            // The key's own text is passed on, so the keypad's labels decide what gets typed.
            view.setOnClickListener(v -> onKey(((TextView) v).getText().toString()));
        }
    }

    private void onKey(String key) {
        // Delete on empty input does nothing.
        if (key.equals(getString(R.string.tally_key_delete))) {
            if (amountInput.length() > 0) {
                amountInput.deleteCharAt(amountInput.length() - 1);
            }
        } else if (key.equals(getString(R.string.tally_key_save))) {
            saveBill();
            // Returns without redrawing the amount, since saveBill decides what happens next.
            return;
        } else if (key.equals(".")) {
            // A second dot is ignored, and a dot on empty input gives "0.".
            if (amountInput.indexOf(".") < 0) {
                amountInput.append(amountInput.length() == 0 ? "0." : ".");
            }
        } else {
            // Input stops at two decimals or eight whole digits. With "12.3" (dot at 2, length 4)
            // a digit gives "12.34", and the next one is refused because 5 - 2 = 3 > 2. Without a
            // dot, "12345678" refuses a ninth digit.
            int dot = amountInput.indexOf(".");
            if (dot >= 0 && amountInput.length() - dot > 2) {
                return;
            }
            if (dot < 0 && amountInput.length() >= 8) {
                return;
            }
            // A lone leading 0 is replaced, so 0 and then 5 gives "5", not "05". The text "0." is
            // kept as it is.
            if (amountInput.toString().equals("0")) {
                amountInput.setLength(0);
            }
            amountInput.append(key);
        }
        showAmount();
    }

    private void showAmount() {
        tvExpressions.setText(amountInput);
        // totalAmount is parsed from the raw text. The shown total is rounded to two places, e.g.
        // "12.3" shows 12.30.
        totalAmount = amountInput.length() == 0 ? BigDecimal.ZERO : new BigDecimal(amountInput.toString());
        tvTotal.setText(totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private void saveBill() {
        // isSaving blocks a second save from repeated taps. A save that passes the checks below
        // finishes the screen.
        if (isSaving) {
            return;
        }
        // A zero amount, e.g. from empty input, shows a toast and saves nothing.
        if (totalAmount == null || totalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            showToast(getString(R.string.tally_toast_no_amount));
            return;
        }
        if (tallyCategories.isEmpty()) {
            return;
        }
        isSaving = true;
        // currentCategoryIndex was set by onCategoryClick or reset to 0 by loadCategories, so it
        // points into the current list.
        TallyCategory category = tallyCategories.get(currentCategoryIndex);
        remarkText = getInputText(etRemark);
        int[] fields = DateUtils.getDateFields(billDateMillis);
        // The amount is stored as text with two decimals, e.g. 12.3 becomes "12.30".
        billDetail = new BillDetail(0, category.getCategoryType(), totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                remarkText, billDateMillis, System.currentTimeMillis(), false, fields[0], fields[1], fields[2], fields[3]);
        billDetail.setCategoryName(category.getCategoryName());
        billDetail.setCategoryIcon(category.getCategoryIcon());
        // A bill made while logged out gets an empty user id.
        billDetail.setUserId(AppContext.getInstance().isLoggedIn() ? ObjectBoxHelper.getCurrentUserId() : "");
        billDetail.setImagePath(imagePath);
        ObjectBoxHelper.inserToBill(billDetail);
        Intent data = new Intent();
        // fields[0] and fields[1] go back to the caller under the keys year and month.
        data.putExtra("year", fields[0]);
        data.putExtra("month", fields[1]);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9005 is the request code of the add-category route. On success the categories are
        // reloaded, which also moves the selection back to the first one.
        if (requestCode == 9005 && resultCode == RESULT_OK) {
            loadCategories();
        }
        // Runs for every result so that an image pick handled by ActivityResultUtils can set
        // imagePath and relabel the picture button.
        ActivityResultUtils.handleActivityResult(requestCode, resultCode, data, path -> {
            imagePath = path;
            ((TextView) findViewById(R.id.tv_tally_picture)).setText(R.string.tally_picture_chosen);
        });
    }

    @Override
    protected void onDestroy() {
        // The remark query is disposed before super, so its callback cannot update views after the
        // screen is gone.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}

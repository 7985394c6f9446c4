package com.obraren.jdd.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hubert.guide.core.Controller;
import com.obraren.jdd.R;
import com.obraren.jdd.adapter.CategoryAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;

import io.objectbox.c.d;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bill entry screen built on BaseActivity. It binds its views and keeps the state of the entry
 * being edited in the fields below.
 */
public class TallyActivityNew extends BaseActivity {

    public static final int FIRST_TAB_INDEX = 2;
    public static final int VISIBLE_TAB_COUNT = 5;
    public static final int MAX_CATEGORY_COUNT = 10;



    @BindView(R.id.tb_toolbar)
    TextView tvFinish;

    @BindView(R.id.et_feedback_contact)
    EditText etRemark;

    @BindView(R.id.tv_item_bill_expenses)
    TextView tvTotal;
    @BindView(R.id.ll_main_tab_discovery)
    LinearLayout llTallyTotalLayout;
    @BindView(R.id.tv_info_cancel)
    TextView tvTallyCategory;
    @BindView(R.id.iv_mine_qq_right)
    ImageView ivTallyCategoryIcon;
    @BindView(R.id.tv_info_nickname)
    TextView tvTallyDate;

    @BindView(R.id.iv_toolbar_back)
    LinearLayout llTallyCategoryLayout;
    @BindView(R.id.ll_main_tab_chart)
    LinearLayout llIndicatorLayout;
    @BindView(R.id.iv_share_medal)
    View mIndicatorLeft;
    @BindView(R.id.iv_share_medal_head)
    View mIndicatorRight;
    @BindView(R.id.notification_main_column)
    RadioGroup rgTallyCategoryTab;
    @BindView(R.id.tv_info_phone_num)
    TextView tvExpressions;
    @BindView(R.id.tv_mine_username)
    ViewPager mCategoryPager;

    private CategoryAdapter categoryAdapter;
    /**
     * Starts as an empty list, never null.
     */
    private List<TallyCategory> tallyCategories = new ArrayList<>();

    @BindView(R.id.select_dialog_listview)
    TallyGestureRelativeLayout mTallyGestureRelativeLayout;

    @BindView(R.id.iv_mine_tab_about)
    View mTallyTopBar;

    @BindView(R.id.ll_main_tab_bill)
    View mTallyList;

    private int currentPageIndex;
    private int currentCategoryIndex;

    /**
     * Starts empty rather than null, so the remark text can be used without a null check.
     */
    private String remarkText = "";

    private int billType = 1;
    private int tallyIndex = 0;;
    /**
     * Created up front, so the bill being edited is never null.
     */
    private BillDetail billDetail = new BillDetail();
    private long billDateMillis;
    private Animation indicatorAnimation;

    private boolean isExpense;
    private boolean isSaving;




    private d subscription;
    /**
     * totalAmount, amountInput and expenseAmount stay null until something assigns them.
     */
    private BigDecimal totalAmount;
    private StringBuffer amountInput;
    private BigDecimal expenseAmount;
    private Controller guideHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_medal;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {



    }




}

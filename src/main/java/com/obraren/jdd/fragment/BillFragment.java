/*
 * Reads the chosen month's bills through ObjectBoxHelper for the logged-in user's id and flattens
 * them into one list of day headers, each followed by its bills, newest day first. A RecyclerView
 * shows that list with two row layouts. year and month are the shared state: initView sets them to
 * today, the arrow buttons and showMonth change them, and loadMonth re-reads everything from them.
 * Edit mode shares pickedIds between the row click handlers and deletePicked, which deletes each
 * picked bill through BillDetailsActivity, leaves edit mode and reloads.
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;
import com.obraren.jdd.activity.BillDetailsActivity;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.base.MoneySummary;
import com.obraren.jdd.entity.DayBillData;
import com.obraren.jdd.entity.MonthBillData;
import com.obraren.jdd.entity.YearStatement;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.utils.BillUtils;
import com.obraren.jdd.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bills of a month grouped by day, with the month's and the year's totals. In the edit state
 * bills are picked and deleted.
 */
public class BillFragment extends BaseFragment {

    /**
     * Calendar year and 1-based month (1 to 12); loadMonth and showYearStatement use only these
     * two.
     */
    private int year;
    private int month;
    private TextView tvMonth;
    private TextView tvMonthExpenses;
    private TextView tvMonthIncome;
    private TextView tvEdit;
    private View yearPanel;
    private View editBar;
    /**
     * Mixed rows: DayBillData headers and BillDetail bills; getItemViewType tells them apart by
     * type.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Ids of the bills picked in edit mode; exitEditState and resetEditState clear it.
     */
    private final Set<Long> pickedIds = new HashSet<>();
    private boolean inEditState;
    /**
     * Built together with the fragment, so it exists before initView attaches it, while items is
     * still empty.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new BillListAdapter();

    public static BillFragment newInstance() {
        return new BillFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = getView();
        // Start on the current month; showMonth may replace it later.
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        tvMonth = view.findViewById(R.id.tv_bill_month);
        tvMonthExpenses = view.findViewById(R.id.tv_bill_month_expenses);
        tvMonthIncome = view.findViewById(R.id.tv_bill_month_income);
        tvEdit = view.findViewById(R.id.tv_bill_edit);
        yearPanel = view.findViewById(R.id.ll_bill_year_panel);
        // The delete control: enterEditState shows it and exitEditState hides it.
        editBar = view.findViewById(R.id.tv_bill_delete);
        view.findViewById(R.id.tv_bill_prev_month).setOnClickListener(v -> moveMonth(-1));
        view.findViewById(R.id.tv_bill_next_month).setOnClickListener(v -> moveMonth(1));
        // The year-statement header toggles the year panel by flipping its visibility.
        view.findViewById(R.id.tv_bill_year_statement).setOnClickListener(v -> setPanelExpanded(!isPanelExpanded()));
        tvEdit.setOnClickListener(v -> {
            if (inEditState) {
                exitEditState();
            } else {
                enterEditState();
            }
        });
        editBar.setOnClickListener(v -> deletePicked());
        RecyclerView list = view.findViewById(R.id.rv_bill_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * The first load happens on this hook, not in initView.
     */
    @Override
    protected void lazyLoad() {
        loadMonth();
    }

    /**
     * Before the view exists this only stores the month, and the next loadMonth then uses it;
     * month is not range-checked here.
     */
    public void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        if (getView() != null) {
            loadMonth();
        }
    }

    private void moveMonth(int step) {
        // Counts months from year zero so a step can cross a year boundary: December 2023 + 1
        // gives 2023*12+11+1 = 24288, which is year 2024 and month 1; January 2024 - 1 gives
        // 24287, which is year 2023 and month 12.
        int index = year * 12 + month - 1 + step;
        showMonth(index / 12, index % 12 + 1);
    }

    private void loadMonth() {
        // When not logged in, the query uses an empty user id in place of the current user's id.
        String userId = AppContext.getInstance().isLoggedIn() ? ObjectBoxHelper.getCurrentUserId() : "";
        MonthBillData data = ObjectBoxHelper.getMonthBillData(year, month, ObjectBoxHelper.queryBillByMonth(userId, year, month));
        // The month totals come from a separate helper call, not from adding up the days in data.
        MoneySummary summary = ObjectBoxHelper.getTotalMoneyFromMonth(year, month);
        tvMonth.setText(DateUtils.formatDate(year, month, DateUtils.DatePattern.yyyyMM_zh));
        tvMonthExpenses.setText(getString(R.string.bill_month_expenses, money(summary.getTotalExpenses())));
        tvMonthIncome.setText(getString(R.string.bill_month_income, money(summary.getTotalIncome())));
        // items is rebuilt from scratch on each load, so no rows from the previous month remain.
        items.clear();
        if (data.getDayBillDatas() != null) {
            // Sorting a copy leaves the list held by MonthBillData in its own order.
            List<DayBillData> days = new ArrayList<>(data.getDayBillDatas());
            // Descending dayOfYear, so days 45, 50 and 48 come out as 50, 48, 45; dayOfYear alone
            // is enough because all the days fall in one month.
            days.sort((a, b) -> Integer.compare(b.getDayOfYear(), a.getDayOfYear()));
            for (DayBillData day : days) {
                items.add(day);
                // Each header is directly followed by its own bills, so the header and its bills
                // stay together in the flat list.
                items.addAll(day.getBillDetails());
            }
        }
        // The year totals are refreshed on every month load, even when the year is unchanged.
        showYearStatement();
        // A full refresh, because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    private void showYearStatement() {
        // The balance is income minus expenses, so 1200.00 income and 1500.50 expenses show
        // -300.50.
        YearStatement statement = ObjectBoxHelper.getTotalMoneyFromYear(year);
        ((TextView) yearPanel.findViewById(R.id.tv_bill_year_expenses)).setText(
                getString(R.string.bill_year_expenses, year, money(statement.getTotalExpenses())));
        ((TextView) yearPanel.findViewById(R.id.tv_bill_year_income)).setText(
                getString(R.string.bill_year_income, year, money(statement.getTotalIncome())));
        ((TextView) yearPanel.findViewById(R.id.tv_bill_year_balance)).setText(getString(R.string.bill_year_balance,
                money(statement.getTotalIncome().subtract(statement.getTotalExpenses()))));
    }

    private static String money(BigDecimal value) {
        // Rounds half up to two decimals and avoids exponent notation: 12.345 gives 12.35, and
        // 1E+3 gives 1000.00.
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public boolean isInEditState() {
        return inEditState;
    }

    /**
     * The edit state can always be left; true while it is on.
     */
    public boolean canExitEditState() {
        return inEditState;
    }

    /**
     * Drops the bills picked so far.
     */
    public void resetEditState() {
        // Unlike exitEditState, this leaves inEditState, the edit text and the delete bar as they
        // are.
        pickedIds.clear();
        adapter.notifyDataSetChanged();
    }

    public void exitEditState() {
        inEditState = false;
        // Picks are cleared too, so re-entering edit mode starts with nothing picked.
        pickedIds.clear();
        tvEdit.setText(R.string.bill_edit);
        editBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void enterEditState() {
        inEditState = true;
        tvEdit.setText(R.string.bill_edit_done);
        editBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public boolean isPanelExpanded() {
        // The null check covers calls made before initView has found the panel.
        return yearPanel != null && yearPanel.getVisibility() == View.VISIBLE;
    }

    public void setPanelExpanded(boolean expanded) {
        yearPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    private void deletePicked() {
        // Each picked id is deleted before exitEditState runs, because exitEditState clears
        // pickedIds; with nothing picked, the method only leaves edit mode and reloads.
        for (Long id : pickedIds) {
            BillDetailsActivity.deleteBill(ObjectBoxHelper.queryBillDetailById(id));
        }
        exitEditState();
        loadMonth();
    }

    private void onBillClick(BillDetail bill) {
        if (inEditState) {
            // Toggles the pick: remove returns false when the id was not there, and only then is
            // it added.
            if (!pickedIds.remove(bill.getId())) {
                pickedIds.add(bill.getId());
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, the tap opens the bill's detail screen with its id, category name
            // and icon.
            BillDetailsActivity.start(getActivity(), bill.getId(), bill.getCategoryName(), bill.getCategoryIcon(), true);
        }
    }

    private class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type, so onCreateViewHolder can inflate it
            // directly.
            return items.get(position) instanceof DayBillData ? R.layout.item_bill_day : R.layout.item_bill;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            // An empty holder is enough, because binding looks its views up by id on itemView each
            // time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            Object item = items.get(position);
            if (item instanceof DayBillData) {
                DayBillData day = (DayBillData) item;
                ((TextView) view.findViewById(R.id.tv_item_bill_day)).setText(day.getDateText() + " " + day.getWeekText());
                ((TextView) view.findViewById(R.id.tv_item_bill_day_total)).setText(getString(R.string.bill_day_total,
                        money(day.getTotalExpenses()), money(day.getTotalIncome())));
                // Header rows stop here; the code below handles only bill rows.
                return;
            }
            // The bill name shows the remark, or the category name when the remark is null or
            // empty.
            BillDetail bill = (BillDetail) item;
            ((ImageView) view.findViewById(R.id.iv_item_bill_icon)).setImageResource(
                    BillUtils.getBillIconId(view.getContext(), bill.getCategoryIcon()));
            ((TextView) view.findViewById(R.id.tv_item_bill_name)).setText(
                    TextUtils.isEmpty(bill.getRemark()) ? bill.getCategoryName() : bill.getRemark());
            TextView amount = view.findViewById(R.id.tv_item_bill_amount);
            // Adds a sign prefix to the amount as getMoney returns it, with minus for expenses and
            // plus otherwise.
            amount.setText((bill.isExpenses() ? "-" : "+") + bill.getMoney());
            amount.setTextColor(getResources().getColor(bill.isExpenses() ? R.color.tally_expenses : R.color.tally_income));
            // The background is set in both cases, because a recycled row keeps its previous one.
            view.setBackgroundResource(pickedIds.contains(bill.getId()) ? R.color.tally_selected : android.R.color.transparent);
            // Listeners are set again on each bind so a recycled row acts on its current bill.
            view.setOnClickListener(v -> onBillClick(bill));
            // Outside edit mode, a long press turns edit mode on and picks this bill in one step;
            // inside edit mode it toggles the pick like a tap. Returning true consumes the press.
            view.setOnLongClickListener(v -> {
                if (!inEditState) {
                    enterEditState();
                }
                onBillClick(bill);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

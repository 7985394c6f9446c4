/*
 * Screen for creating a custom expense or income category, where the user types a name of at most
 * four UTF-16 units and picks an icon from eight grouped icon lists. initView builds the groups
 * with loadCategories and sets up the name field so the save menu item is enabled only while the
 * name is non-empty. Picking an icon goes through onIconSelected, which rebuilds the groups with
 * the new selection. Saving runs submitCategory, which may first push pending category sync data,
 * then checks the local store for a duplicate name and calls createCategory, which stores the
 * server's new id locally and finishes with RESULT_OK.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ArrayRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.jdd.R;
import com.obraren.jdd.adapter.AddCategoryAdapter;
import com.obraren.jdd.adapter.AddCategoryChildAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.CustomCategory;
import com.obraren.jdd.entity.response.CreateCategoryResponse;
import com.obraren.jdd.entity.response.PushCategoryResponse;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.utils.BillUtils;
import com.obraren.jdd.utils.KeyboardUtils;
import com.obraren.jdd.utils.SpUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.SyncDataHelper;

@Route(path = "/web/CategoryHandlerActivity")
public class AddCategoryActivity extends BaseActivity implements AddCategoryChildAdapter.OnIconSelectedListener {

    @BindView(R.id.iv_add_category_selected_icon)
    ImageView ivSelectedIcon;

    @BindView(R.id.et_add_category_name)
    EditText etCategoryName;

    @BindView(R.id.rv_add_category)
    RecyclerView mRecyclerView;

    private AddCategoryAdapter categoryAdapter;
    /**
     * Group list handed to the adapter; loadCategories clears and refills this same instance, and
     * the same list is passed to setData each time.
     */
    private List<CustomCategory> categories;

    /**
     * Options menu captured in onCreateOptionsMenu; the text watcher and the save callbacks read
     * it to toggle the save item.
     */
    private Menu menu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_category;
    }

    @Override
    protected String getTitleText() {
        // The only assignment of categoryType in this class: the "parentCategory" extra,
        // defaulting to 2, which gets the expense title, while any other value gets the income
        // title. Save tracking and both requests read it afterwards.
        categoryType = getIntent().getIntExtra("parentCategory", 2);
        if (categoryType == 2) {
            return getString(R.string.title_add_expenses_category);
        } else {
            return getString(R.string.title_add_income_category);
        }
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_add_category);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_add_category);
    }

    /**
     * Icon name sent with a new category; set by loadCategories and onIconSelected.
     */
    private String selectedIcon;
    private int categoryType;

    public AddCategoryActivity() {
        // The adapter gets this activity both as context and as the icon-selection listener, so
        // icon taps reach onIconSelected.
        categoryAdapter = new AddCategoryAdapter(this, this);
        categories = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With a null icon name and an empty list, loadCategories falls back to the first life
        // icon as the selection.
        loadCategories(null);
        categoryAdapter.setData(categories);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(categoryAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the icon list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(getContext(), etCategoryName);
                }
            }
        });

        etCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String originText = s.toString();
                // Only text longer than four UTF-16 units is trimmed and cut; shorter text stays
                // as typed, surrounding spaces included. For example, "abcdef" becomes "abcd".
                if (originText.length() > 4) {
                    originText = originText.trim();

                    String newText = originText.substring(0, Math.min(4, originText.length()));
                    //存在含有表情的字符串时候需要做长度判断，例如"😊🏧" 这两个表情，看起来好像是只占两个字符的长度，但是实际长度为四
                    int emotionCount = 0;
                    // The loop steps one char at a time, so a surrogate pair is counted twice,
                    // once by its code point and once by its low surrogate. Only zero versus
                    // non-zero matters.
                    for (int i = 0; i < newText.length(); i++) {
                        int codePoint = newText.codePointAt(i);
                        if (isEmojiCodePoint(codePoint)) {
                            emotionCount++;
                        }
                    }
                    // A high surrogate at the end means the cut at index 4 split a surrogate pair.
                    // For example, "abc😊x" cuts to "abc" plus a lone high surrogate, so the text
                    // drops to "abc".
                    if (emotionCount > 0 && Character.isHighSurrogate(newText.charAt(newText.length() - 1))) {
                        newText = newText.substring(0, Math.min(3, newText.length()));
                    }
                    // The watcher is detached while the text is replaced so setText does not
                    // re-enter afterTextChanged. The cursor is then put at the end.
                    etCategoryName.removeTextChangedListener(this);
                    etCategoryName.setText(newText);
                    etCategoryName.setSelection(newText.length());
                    etCategoryName.addTextChangedListener(this);
                    originText = newText;
                }
                // The save item follows the final text, so an empty or cleared name disables it.
                menu.findItem(R.id.menu_save).setEnabled(!TextUtils.isEmpty(originText));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            KeyboardUtils.hideSoftInput(this, etCategoryName);
            finish();
        } else if (item.getItemId() == R.id.menu_save) {
            // The save item is disabled first to block a second tap while requests run. A save
            // that leaves the screen open enables it again.
            item.setEnabled(false);
            String userDefinedCategory = getInputText(etCategoryName);
            submitCategory(userDefinedCategory);
            // Preference flag set on every save tap, before the requests finish or fail.
            SpUtils.putBoolean("needToUpdateUserInfo", true);
            if(categoryType == 2) {
                trackEvent("SaveDiyCategory_expend");
            } else {
                trackEvent("SaveDiyCategory_income");
            }
            KeyboardUtils.hideSoftInput(this, etCategoryName);

        }
        // Every item is reported as handled, so no menu selection reaches the superclass.
        return true;
    }

    private void loadCategories(String iconName) {

        // On first load (empty list) or with no icon given, the first life icon becomes the
        // selection and its image is shown. If that array is empty, iconName stays as passed, and
        // a null or empty name makes every addCategoryGroup call skip, leaving the list empty.
        if (categories.isEmpty() || TextUtils.isEmpty(iconName)) {
            final String[] lifeCategory = getResources().getStringArray(R.array.lifeCategory);
            if (lifeCategory != null && lifeCategory.length > 0) {
                iconName = lifeCategory[0];
                ivSelectedIcon.setImageResource(BillUtils.getBillIconId(this, iconName));
            }
        }

        // Groups are rebuilt in a fixed order (life, personal, shopping, family, traffic, medical,
        // home, income), each carrying the current selected icon name.
        categories.clear();
        addCategoryGroup(iconName, R.string.category_title_life, R.array.lifeCategory);
        addCategoryGroup(iconName, R.string.category_title_personal, R.array.personalCategory);
        addCategoryGroup(iconName, R.string.category_title_shopping, R.array.shoppingCategory);
        addCategoryGroup(iconName, R.string.category_title_family, R.array.familyCategory);
        addCategoryGroup(iconName, R.string.category_title_traffic, R.array.trafficCategory);
        addCategoryGroup(iconName, R.string.category_title_medical, R.array.medicalCategory);
        addCategoryGroup(iconName, R.string.category_title_home, R.array.homeCategory);
        addCategoryGroup(iconName, R.string.category_title_imcome, R.array.imcomeCategory);

        if (!TextUtils.isEmpty(iconName)) {
            selectedIcon = iconName;
        }
    }

    private void addCategoryGroup(String selectedIconName, int groupTitleId, @ArrayRes int groupIconsId) {
        // A group is added only with a selected icon name, positive resource ids and a non-empty
        // icon array; otherwise it is skipped without notice.
        if (categories != null && !TextUtils.isEmpty(selectedIconName) && groupTitleId > 0 && groupIconsId > 0) {
            final String[] items = getResources().getStringArray(groupIconsId);
            if (items != null && items.length > 0) {
                final CustomCategory customCategory = new CustomCategory(getString(groupTitleId), selectedIconName, Arrays.asList(items));
                categories.add(customCategory);
            }
        }
    }

    private void submitCategory(final String userDefinedCategory) {
        // Optional "bill_sync_data" extra holding pending category changes. Without it, the
        // duplicate check and creation run at once.
        final CategorySyncData categorySyncData = (CategorySyncData) getIntent().getSerializableExtra("bill_sync_data");
        if (categorySyncData != null) {
            List<CategorySyncData.CategoryRequestItem> incomeShow = new ArrayList<>();//收入新增
            List<CategorySyncData.CategoryRequestItem> incomeDel = new ArrayList<>();//收入删除
            List<CategorySyncData.CategoryRequestItem> expendShow = new ArrayList<>();//支出新增
            List<CategorySyncData.CategoryRequestItem> expendDel = new ArrayList<>();//支出删除
            // Each of the four lists stays a new empty list unless the sync data supplies a
            // non-empty one, so the push request never gets a null list.
            if (categorySyncData.getOutcome() != null) {
                if (isNotEmpty(categorySyncData.getOutcome().getShow())) {
                    expendShow = categorySyncData.getOutcome().getShow();
                }

                if (isNotEmpty(categorySyncData.getOutcome().getDelete())) {
                    expendDel = categorySyncData.getOutcome().getDelete();
                }
            }

            if (categorySyncData.getIncome() != null) {
                if (isNotEmpty(categorySyncData.getIncome().getShow())) {
                    incomeShow = categorySyncData.getIncome().getShow();
                }

                if (isNotEmpty(categorySyncData.getIncome().getDelete())) {
                    incomeDel = categorySyncData.getIncome().getDelete();
                }
            }

            // The sync data goes to SyncDataHelper before the push starts.
            SyncDataHelper.updateServerCategoryDatas(categorySyncData, "");

            JddApi.getInst().pushCategory(20005, expendShow, expendDel, incomeShow, incomeDel, new OnResponseListener<PushCategoryResponse>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<PushCategoryResponse> response) {
                    if (isErrorResponse(response)) {
                        handleErrorResponse(response, true, true);
                    }
                }

                @Override
                public void onFailed(int what, Response<PushCategoryResponse> response) {

                }

                // Creation is chained to onFinish, which follows both onSucceed and onFailed, so
                // it runs whether the push worked, returned an error or failed.
                @Override
                public void onFinish(int what) {
                    if (!ObjectBoxHelper.isCategoryRepeated(categoryType, userDefinedCategory)) {
                        createCategory(userDefinedCategory, categoryType, selectedIcon);
                    } else {
                        showToast(getString(R.string.toast_category_repeated));
                        // On a duplicate name no request is sent, so the save item is enabled
                        // again here for another try.
                        menu.findItem(R.id.menu_save).setEnabled(true);
                    }
                }
            });
        } else {
            if (!ObjectBoxHelper.isCategoryRepeated(categoryType, userDefinedCategory)) {
                createCategory(userDefinedCategory, categoryType, selectedIcon);
            } else {
                showToast(getString(R.string.toast_category_repeated));
                menu.findItem(R.id.menu_save).setEnabled(true);
            }
        }
    }

    /**
     * The selectedIcon parameter shadows the field, so the callback stores the value passed at
     * call time.
     */
    private void createCategory(final String userDefinedCategory, int type, String selectedIcon) {

        JddApi.getInst().createCategory(20003, userDefinedCategory, type, selectedIcon, new OnResponseListener<CreateCategoryResponse>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<CreateCategoryResponse> response) {
                // Success needs both a successful status and a data object. A blank category id
                // still shows the message and closes the screen but stores nothing locally.
                if (JddApi.isRequestSuccess(response) && response.get().getData() != null) {
                    String categoryId = response.get().getData().getCategoryId();
                    if (!TextUtils.isEmpty(categoryId)) {
                        // The icon sent with the request is stored, whatever is selected now.
                        ObjectBoxHelper.insertToTallyCategory(categoryId,
                                selectedIcon,
                                userDefinedCategory, categoryType);
                    }
                    showToast(response.get().getMsg());
                    // RESULT_OK tells the caller that a category was created.
                    setResult(RESULT_OK);
                    finish();
                } else if (isErrorResponse(response)) {
                    handleErrorResponse(response, true, true);
                } else {
                    if (!TextUtils.isEmpty(response.get().getMsg())) {
                        showToast(response.get().getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<CreateCategoryResponse> response) {
                showToast(getString(R.string.toast_category_request_failed));
            }

            @Override
            public void onFinish(int what) {
                // Skipped after finish(), since the screen is closing; in every other outcome the
                // save item becomes tappable again.
                if (!isFinishing()) {
                    menu.findItem(R.id.menu_save).setEnabled(true);
                }
            }
        });
    }

    private static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public void onIconSelected(String iconName) {
        // Empty names are ignored, keeping the current selection.
        if (!TextUtils.isEmpty(iconName)) {
            selectedIcon = iconName;
            ivSelectedIcon.setImageResource(BillUtils.getBillIconId(this, selectedIcon));
            // The groups are rebuilt with the new name passed into every group, and setData hands
            // the refreshed list to the adapter.
            loadCategories(iconName);
            categoryAdapter.setData(categories);
        }
    }

    /**
     * emoji表情判断
     *
     * @param codePoint 字符唯一编码
     * @return 是否是emoji表情
     */
    public static boolean isEmojiCodePoint(int codePoint) {
        // Besides symbol blocks, the test matches every surrogate value (0xD800 to 0xDFFF), so a
        // lone high surrogate left by a cut counts. It also matches private-use and
        // variation-selector code points, ranges of spaces and zero-width characters such as
        // 0x2000 to 0x200F, and every code point from 0x10000 up.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) ||
                (codePoint == 0x303D) ||
                (codePoint == 0x2049) ||
                (codePoint == 0x203C) ||
                (codePoint >= 0x2000 && codePoint <= 0x200F) ||
                (codePoint >= 0x2028 && codePoint <= 0x202F) ||
                (codePoint == 0x205F) ||
                (codePoint >= 0x2065 && codePoint <= 0x206F) ||
                (codePoint >= 0x2100 && codePoint <= 0x214F) ||
                (codePoint >= 0x2300 && codePoint <= 0x23FF) ||
                (codePoint >= 0x2B00 && codePoint <= 0x2BFF) ||
                (codePoint >= 0x2900 && codePoint <= 0x297F) ||
                (codePoint >= 0x3200 && codePoint <= 0x32FF) ||
                (codePoint >= 0xD800 && codePoint <= 0xDFFF) ||
                (codePoint >= 0xE000 && codePoint <= 0xF8FF) ||
                (codePoint >= 0xFE00 && codePoint <= 0xFE0F) ||
                (codePoint >= 0x10000);
    }
}

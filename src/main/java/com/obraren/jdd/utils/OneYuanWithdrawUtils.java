/*
 * Decides whether to offer the one-yuan withdrawal dialog, and manages two badge tags kept in
 * shared preferences. checkNewUserAward queries the account service until one response succeeds;
 * after that it answers false without a request. showWithdrawalIfEligible uses that answer to
 * choose between OneYuanWithdrawalDialog and WebDialogUtil. A separate request stores the server's
 * shield flag, which initTagsIfNeeded reads before switching both tags on. The second tag controls
 * the anchored tag popup.
 */
package com.obraren.jdd.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obraren.jdd.dialog.OneYuanWithdrawalDialog;
import com.obraren.jdd.dialog.OneYuanWithdrawalTagPopup;
import com.obraren.jdd.entity.ChechShowOneYuanWithdrawData;
import com.obraren.jdd.entity.NewUserAwardData;
import com.obraren.jdd.http.JddApi;
import com.obraren.jdd.http.ServerUrls;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import javax.annotation.Nullable;

import unnamed.ApiResult;
import unnamed.BooleanCallback;
import unnamed.DensityUtil;
import unnamed.IntMapper;
import unnamed.Mapper;

public class OneYuanWithdrawUtils {

    /**
     * Keys are prefixed with the class's simple name, for example "OneYuanWithdrawUtilscheck".
     */
    private static final String CHECK_KEY =
            OneYuanWithdrawUtils.class.getSimpleName() + "check";
    private static final String TAG1_KEY =
            OneYuanWithdrawUtils.class.getSimpleName() + "tag1";
    private static final String TAG2_KEY =
            OneYuanWithdrawUtils.class.getSimpleName() + "tag2";
    private static final String CHECK_SHOW_KEY = OneYuanWithdrawUtils.class.getSimpleName() + "checkShow";


    public static void fetchShieldShowIcon(){
        JddApi.getInst().checkShowOneYuanWithdraw(new OnResponseListener<ChechShowOneYuanWithdrawData>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<ChechShowOneYuanWithdrawData> response) {
                if (response != null && response.get().getData() != null) {
                    // The shield flag is stored only when data is present; failures keep the
                    // previous value.
                    SpUtils.putBoolean(CHECK_SHOW_KEY, response.get().getData().getShieldShowIcon());
                }
            }

            @Override
            public void onFailed(int what, Response<ChechShowOneYuanWithdrawData> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }



    public static void checkNewUserAward(BooleanCallback callback) {
        // After one successful response, every later call answers false at once and sends no
        // request.
        if (isCheckPassed()) {
            callback.accept(false);
            return ;
        }
        JddApi.post(ServerUrls.getAccountUrl(99093), NewUserAwardData.class,
                null,
                t -> handleNewUserAwardResponse(callback, t));
    }

    private static void handleNewUserAwardResponse(BooleanCallback callback, ApiResult t) {
        // Missing data, a missing field or a failed call map to 0, which matches neither edition
        // constant, so isNewUser is false.
        int newEdition = t.map(
                (Mapper<NewUserAwardData, NewUserAwardData.Data>) NewUserAwardData::getData)
                .mapToInt((IntMapper<NewUserAwardData.Data>) NewUserAwardData.Data::getIsNewEdition)
                .orElse(0);
        boolean isNewUser = newEdition == NewUserAwardData.NEWEDITION_TYPE_NEW_WREWARD_V157
                || newEdition == NewUserAwardData.NEWEDITION_TYPE_NEW_WREWARD_V158;
        // The callback runs before the passed flag is saved. A failed call leaves the flag unset,
        // so the next call asks the server again.
        callback.accept(isNewUser);
        if (t.isSuccess()) {
            setCheckPassed();
        }
    }

    public static boolean isCheckPassed() {
        return SpUtils.getBoolean(CHECK_KEY, false);
    }

    public static void setCheckPassed() {
        SpUtils.putBoolean(CHECK_KEY, true);
    }

    public static void initTagsIfNeeded() {
        // The shield flag defaults to true when it has never been fetched, so the tags are
        // switched on only after the server returned false. Nothing here switches them off;
        // clearTag1 and clearTag2 do that.
        if (!SpUtils.getBoolean(CHECK_SHOW_KEY, true)) {
            SpUtils.putBoolean(TAG1_KEY, true);
            SpUtils.putBoolean(TAG2_KEY, true);
        }
    }

    public static void clearTag1() {
        SpUtils.putBoolean(TAG1_KEY, false);
    }

    public static void clearTag2() {
        SpUtils.putBoolean(TAG2_KEY, false);
    }

    public static boolean isTag1Set() {
        return SpUtils.getBoolean(TAG1_KEY, false);
    }

    public static boolean isTag2Set() {
        return SpUtils.getBoolean(TAG2_KEY, false);
    }

    public static void showWithdrawalIfEligible(FragmentActivity activity) {
        checkNewUserAward(eligible -> showWithdrawalOrWeb(activity, eligible));
    }

    private static void showWithdrawalOrWeb(FragmentActivity activity, boolean isNewUser) {
        // True shows the withdrawal dialog, and false opens the web dialog instead.
        if (isNewUser) {
            OneYuanWithdrawalDialog.show(activity, null);
        } else {
            WebDialogUtil.show();
        }
    }

    @Nullable
    public static OneYuanWithdrawalTagPopup createPopupIfTagged(Activity activity, View view) {
        // Only the second tag is checked here; the first tag does not affect the popup.
        if (!isTag2Set()) {
            return null;
        }
        OneYuanWithdrawalTagPopup tagPopup = new OneYuanWithdrawalTagPopup(activity);
        // The popup is shown at once with offsets of 0 dp and -8 dp and then returned, so the
        // caller holds a reference to it; null means nothing was shown.
        tagPopup.showOnAnchor(
                view,
                1,
                0,
                DensityUtil.dp2px(0.0F),
                DensityUtil.dp2px(-8.0F));
        return tagPopup;
    }
}

/*
 * A lazily created singleton owns one NoHttp RequestQueue created with a size of 3, and every call
 * ends in request, which turns its body into JSON with one shared Gson and queues a GsonRequest
 * under the what code. The address comes from one of three helpers: account asks ServerUrls for
 * the code's account URL, mall builds one under MALL_PATH, and the push calls use the push URL.
 * Most bodies start from envelope, a JSON tree of a new JddRequestData, with the call's fields
 * added on top. post is a static variant for any URL that adds fields from a map and hands back an
 * ApiResult.
 */
package com.obraren.jdd.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obraren.jdd.entity.BillRequestItem;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.ChechShowOneYuanWithdrawData;
import com.obraren.jdd.entity.request.CheckUpdateRequest;
import com.obraren.jdd.entity.request.NewUserCoinDouble;
import com.obraren.jdd.entity.request.PushUpdateRequest;
import com.obraren.jdd.entity.request.PushUploadRequest;
import com.obraren.jdd.entity.response.CheckShowLockScreenResponse;
import com.obraren.jdd.entity.response.CheckShowNewUserDialogVideoAdResponse;
import com.obraren.jdd.entity.response.CheckUpdateResponse;
import com.obraren.jdd.entity.response.CreateCategoryResponse;
import com.obraren.jdd.entity.response.GetMainTabConfigResponse;
import com.obraren.jdd.entity.response.GetNewUserRewardResponse;
import com.obraren.jdd.entity.response.GetTallyCancelInfoResponse;
import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.entity.response.GetWalletInfoResponse;
import com.obraren.jdd.entity.response.HomeTabConfigResponse;
import com.obraren.jdd.entity.response.LoginResponse;
import com.obraren.jdd.entity.response.LogoutResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.NewUserRewardCoinDoubleResponse;
import com.obraren.jdd.entity.response.PullBillResponse;
import com.obraren.jdd.entity.response.PullCategoryResponse;
import com.obraren.jdd.entity.response.PushCategoryResponse;
import com.obraren.jdd.entity.response.StartUpTimeResponse;
import com.obraren.jdd.entity.response.TabConfigResponse;
import com.obraren.jdd.entity.response.hometabconfig.MainTabConfigResponse;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import unnamed.ApiResult;

/**
 * The app's server calls. Each posts a signed JddRequestData envelope (plus the call's own fields)
 * to the ServerUrls address of its funid (the what argument) and answers on the main thread.
 */
public class JddApi {
    /**
     * Created on the first getInst call and never reset afterwards.
     */
    private static JddApi inst;
    /**
     * One Gson instance shared by every call, for both envelopes and bodies.
     */
    private static final Gson GSON = new Gson();
    private final RequestQueue requestQueue = new RequestQueue(3);

    /**
     * Synchronized so two threads racing on the first call cannot create two instances, and with
     * them two queues.
     */
    public static synchronized JddApi getInst() {
        if (inst == null) {
            inst = new JddApi();
        }
        return inst;
    }

    private static JsonObject envelope() {
        // Each call gets a fresh tree from a new JddRequestData, so fields one call adds never
        // appear in another call's body.
        return GSON.toJsonTree(new JddRequestData()).getAsJsonObject();
    }

    /**
     * The body is turned into JSON text here, whatever its type: a JsonObject, a request bean, or
     * post's filled envelope. what is both the queue tag and the code that the listener's
     * callbacks receive.
     */
    private <T> void request(int what, String url, Object body, Class<T> responseClass, OnResponseListener<T> listener) {
        GsonRequest<T> request = new GsonRequest<>(url, responseClass);
        request.setDefineRequestBodyForJson(GSON.toJson(body));
        requestQueue.add(what, request, listener);
    }

    /**
     * account takes only a JsonObject, which is why checkUpdate turns its request bean into a tree
     * first.
     */
    private <T> void account(int what, JsonObject body, Class<T> responseClass, OnResponseListener<T> listener) {
        request(what, ServerUrls.getAccountUrl(what), body, responseClass, listener);
    }

    /**
     * mall builds its URL from MALL_PATH and the code and accepts any body object.
     */
    private <T> void mall(int what, Object body, Class<T> responseClass, OnResponseListener<T> listener) {
        request(what, ServerUrls.buildFunctionUrl(ServerUrls.MALL_PATH, what), body, responseClass, listener);
    }

    /**
     * True only when a response exists, it parsed to a body, and that body's code equals CODE_1; a
     * failed or unparsed answer gives false rather than an exception.
     */
    public static boolean isRequestSuccess(Response<? extends JddCommonResponse> response) {
        return response != null && response.get() != null && response.get().getCode() == ServerUrls.CODE_1;
    }

    /**
     * Posts the envelope with the parameters the filler puts in, and hands over the answer: present
     * when the server answered with success.
     */
    public static <T extends JddCommonResponse> void post(String url, Class<T> responseClass,
                                                          Consumer<Map<String, Object>> paramFiller,
                                                          Consumer<ApiResult<T>> callback) {
        // Parameters are added after the envelope, and JsonObject.add replaces an existing member,
        // so a parameter overrides an envelope field with the same name.
        JsonObject body = envelope();
        if (paramFiller != null) {
            Map<String, Object> params = new HashMap<>();
            // Consumer.accept declares Exception, so a failing filler is rethrown unchecked and
            // the request is never queued.
            try {
                paramFiller.accept(params);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value goes through Gson, so numbers, strings, lists and beans all become
                // JSON.
                body.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
            }
        }
        // Always queued under what 0, because post has no code of its own and the caller supplies
        // the full URL.
        getInst().request(0, url, body, responseClass, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                // Success and failure both go to deliver, so the callback runs once either way;
                // only isRequestSuccess decides whether the result carries the body.
                deliver(response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                deliver(response);
            }

            private void deliver(Response<T> response) {
                try {
                    // A network failure, a body that did not parse and a non-success code all pass
                    // null here, so the callback cannot tell these cases apart.
                    callback.accept(ApiResult.ofNullable(isRequestSuccess(response) ? response.get() : null));
                } catch (Exception e) {
                    // An exception from the callback is rethrown unchecked on the listener's
                    // thread.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    public void login(int what, int loginType, String phone, String smsCode, OnResponseListener<LoginResponse> listener) {
        // Phone login: loginType, phone, and the SMS code sent under the field name code.
        JsonObject body = envelope();
        body.addProperty("loginType", loginType);
        body.addProperty("phone", phone);
        body.addProperty("code", smsCode);
        account(what, body, LoginResponse.class, listener);
    }

    public void login(int what, int loginType, String thirdId, String openId, String nickname, String gender,
                      String headImg, OnResponseListener<LoginResponse> listener) {
        // Third-party login; thirdParty builds the body.
        account(what, thirdParty(loginType, thirdId, openId, nickname, gender, headImg), LoginResponse.class, listener);
    }

    public void bind(int what, int loginType, String thirdId, String nickname, String openId, String gender,
                     String headImg, OnResponseListener<LoginResponse> listener) {
        // Same body and response type as the third-party login, so only the what code, and the URL
        // it selects, tell them apart. Here nickname comes before openId in the parameters, but
        // each still lands in its own field.
        account(what, thirdParty(loginType, thirdId, openId, nickname, gender, headImg), LoginResponse.class, listener);
    }

    private static JsonObject thirdParty(int loginType, String thirdId, String openId, String nickname, String gender, String headImg) {
        // gender is sent as a string property, unlike loginType, which is sent as a number.
        JsonObject body = envelope();
        body.addProperty("loginType", loginType);
        body.addProperty("thirdId", thirdId);
        body.addProperty("openId", openId);
        body.addProperty("nickname", nickname);
        body.addProperty("gender", gender);
        body.addProperty("headImg", headImg);
        return body;
    }

    public void logout(int what, OnResponseListener<LogoutResponse> listener) {
        // Sends the bare envelope with no extra fields.
        account(what, envelope(), LogoutResponse.class, listener);
    }

    public void getSmsCode(int what, String phone, int type, OnResponseListener<JddCommonResponse> listener) {
        // phone and type are added as given; the answer is the plain common response.
        JsonObject body = envelope();
        body.addProperty("phone", phone);
        body.addProperty("type", type);
        account(what, body, JddCommonResponse.class, listener);
    }

    public void getUserInfo(int what, OnResponseListener<GetUserInfoResponse> listener) {
        account(what, envelope(), GetUserInfoResponse.class, listener);
    }

    public void getWalletInfo(int what, OnResponseListener<GetWalletInfoResponse> listener) {
        // The wallet goes to the mall URL, unlike the account calls around it.
        mall(what, envelope(), GetWalletInfoResponse.class, listener);
    }

    public void createCategory(int what, String categoryName, int categoryType, String iconName,
                               OnResponseListener<CreateCategoryResponse> listener) {
        // The category type is sent as a number, and the name and icon name as strings.
        JsonObject body = envelope();
        body.addProperty("categoryName", categoryName);
        body.addProperty("categoryType", categoryType);
        body.addProperty("iconName", iconName);
        account(what, body, CreateCategoryResponse.class, listener);
    }

    public void pushCategory(int what, List<CategorySyncData.CategoryRequestItem> outcomeShow,
                             List<CategorySyncData.CategoryRequestItem> outcomeDelete,
                             List<CategorySyncData.CategoryRequestItem> incomeShow,
                             List<CategorySyncData.CategoryRequestItem> incomeDelete,
                             OnResponseListener<PushCategoryResponse> listener) {
        JsonObject body = envelope();
        // Categories are grouped by kind: outcome and income each hold a show array and a delete
        // array.
        body.add("outcome", showAndDelete(outcomeShow, outcomeDelete));
        body.add("income", showAndDelete(incomeShow, incomeDelete));
        account(what, body, PushCategoryResponse.class, listener);
    }

    private static JsonObject showAndDelete(List<CategorySyncData.CategoryRequestItem> show,
                                            List<CategorySyncData.CategoryRequestItem> delete) {
        // toJsonTree turns a null list into JSON null, so an absent list is still sent under its
        // key.
        JsonObject group = new JsonObject();
        group.add("show", GSON.toJsonTree(show));
        group.add("delete", GSON.toJsonTree(delete));
        return group;
    }

    /**
     * Pulls the categories changed since categorySyncTime (empty: all of them).
     */
    public void pullCategory(int what, String categorySyncTime, OnResponseListener<PullCategoryResponse> listener) {
        JsonObject body = envelope();
        // addProperty with a null string writes JSON null for the field.
        body.addProperty("categorySyncTime", categorySyncTime);
        account(what, body, PullCategoryResponse.class, listener);
    }

    /**
     * Pushes the bills not yet on the server: new ones, changed ones and the server ids of deleted
     * ones. The answer's createList holds the new ones with the server ids they were given.
     */
    public void pushBill(int what, List<BillRequestItem> createList, List<BillRequestItem> updateList,
                         List<String> deleteList, OnResponseListener<PullBillResponse> listener) {
        JsonObject body = envelope();
        // All three lists are sent under their own keys, even when some are empty.
        body.add("createList", GSON.toJsonTree(createList));
        body.add("updateList", GSON.toJsonTree(updateList));
        body.add("deleteList", GSON.toJsonTree(deleteList));
        // Uses PullBillResponse, the same response type as pullBill, so one parser handles both
        // answers.
        account(what, body, PullBillResponse.class, listener);
    }

    /**
     * Pulls the bills created, changed and deleted since billSyncTime (empty: all of them).
     */
    public void pullBill(int what, String billSyncTime, OnResponseListener<PullBillResponse> listener) {
        JsonObject body = envelope();
        body.addProperty("billSyncTime", billSyncTime);
        // Posted to the account URL of the caller's what code, like pushBill.
        account(what, body, PullBillResponse.class, listener);
    }

    public void getTallyCancelConfig(int what, OnResponseListener<GetTallyCancelInfoResponse> listener) {
        // Sends the bare envelope; the answer holds the nested survey switch.
        account(what, envelope(), GetTallyCancelInfoResponse.class, listener);
    }

    public void checkUpdate(OnResponseListener<CheckUpdateResponse> listener) {
        // The whole body is a CheckUpdateRequest tree rather than an envelope, sent under the
        // fixed code CODE_10005.
        account(ServerUrls.CODE_10005, GSON.toJsonTree(new CheckUpdateRequest()).getAsJsonObject(), CheckUpdateResponse.class, listener);
    }

    public void getHomeTabConfig(OnResponseListener<HomeTabConfigResponse> listener) {
        // From here on, most calls take no what and use their own fixed ServerUrls code, so the
        // listener sees that code as what.
        account(ServerUrls.CODE_10007, envelope(), HomeTabConfigResponse.class, listener);
    }

    public void getGameTabConfig(OnResponseListener<TabConfigResponse> listener) {
        account(ServerUrls.CODE_10008, envelope(), TabConfigResponse.class, listener);
    }

    public void getMainTabConfig(OnResponseListener<GetMainTabConfigResponse> listener) {
        account(ServerUrls.CODE_10009, envelope(), GetMainTabConfigResponse.class, listener);
    }

    public void getNewHomeTabConfig(OnResponseListener<MainTabConfigResponse> listener) {
        account(ServerUrls.CODE_10011, envelope(), MainTabConfigResponse.class, listener);
    }

    public void getLockScreenAd(OnResponseListener<CheckShowLockScreenResponse> listener) {
        account(ServerUrls.CODE_10012, envelope(), CheckShowLockScreenResponse.class, listener);
    }

    public void checkNewUserDialogShowVideoAd(OnResponseListener<CheckShowNewUserDialogVideoAdResponse> listener) {
        account(ServerUrls.CODE_10020, envelope(), CheckShowNewUserDialogVideoAdResponse.class, listener);
    }

    public void uploadSdkAppRegisterTime(OnResponseListener<JddCommonResponse> listener) {
        account(ServerUrls.CODE_30005, envelope(), JddCommonResponse.class, listener);
    }

    public void getLaunchAdShowDtTime(OnResponseListener<StartUpTimeResponse> listener) {
        account(ServerUrls.CODE_30009, envelope(), StartUpTimeResponse.class, listener);
    }

    public void mainPageStatistic(int type, OnResponseListener<JddCommonResponse> listener) {
        JsonObject body = envelope();
        // Same body shape as registerStatistic, the envelope plus a type; only the code differs.
        body.addProperty("type", type);
        account(ServerUrls.CODE_90003, body, JddCommonResponse.class, listener);
    }

    public void registerStatistic(int type, OnResponseListener<JddCommonResponse> listener) {
        JsonObject body = envelope();
        body.addProperty("type", type);
        account(ServerUrls.CODE_90006, body, JddCommonResponse.class, listener);
    }

    public void getMineUserInfo(OnResponseListener<MineInfoResponse> listener) {
        // Mine-page info goes to the mall URL.
        mall(ServerUrls.CODE_30011, envelope(), MineInfoResponse.class, listener);
    }

    public void getNewUserReward(OnResponseListener<GetNewUserRewardResponse> listener) {
        // The code here is written inline rather than taken from a ServerUrls constant; it still
        // selects an account URL.
        account(10105, envelope(), GetNewUserRewardResponse.class, listener);
    }

    public void checkShowOneYuanWithdraw(OnResponseListener<ChechShowOneYuanWithdrawData> listener) {
        // The answer type is ChechShowOneYuanWithdrawData from the entity package, not a class
        // from the response package.
        mall(ServerUrls.CODE_90009, envelope(), ChechShowOneYuanWithdrawData.class, listener);
    }

    public void newUserCoinDoubleRequest(String coinDetailId, String coinDetailType, String businessType,
                                         OnResponseListener<NewUserRewardCoinDoubleResponse> listener) {
        // A NewUserCoinDouble bean is the whole body, so the envelope fields are not sent.
        NewUserCoinDouble body = new NewUserCoinDouble();
        body.setCoinDetailId(coinDetailId);
        body.setCoinDetailType(coinDetailType);
        body.setBusinessType(businessType);
        mall(ServerUrls.CODE_91001, body, NewUserRewardCoinDoubleResponse.class, listener);
    }

    public void loadVideoReward(int coinCode, int coinId, int coinType, OnResponseListener<String> listener) {
        JsonObject body = envelope();
        body.addProperty("coinCode", coinCode);
        body.addProperty("coinId", coinId);
        body.addProperty("coinType", coinType);
        // The response class is String rather than a JddCommonResponse subtype, so
        // isRequestSuccess cannot be applied to this answer.
        mall(ServerUrls.CODE_99097, body, String.class, listener);
    }

    public void pushId(int what, PushUpdateRequest request, OnResponseListener<JddCommonResponse> listener) {
        // The push calls post their request bean as it is, with no envelope, to the push URL for
        // what; pushId and pushUpload differ only in the bean type.
        request(what, ServerUrls.getPushUrl(what), request, JddCommonResponse.class, listener);
    }

    public void pushUpload(int what, PushUploadRequest request, OnResponseListener<JddCommonResponse> listener) {
        request(what, ServerUrls.getPushUrl(what), request, JddCommonResponse.class, listener);
    }
}

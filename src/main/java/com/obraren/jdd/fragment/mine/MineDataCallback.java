/*
 * Receives the results of MinePresenter's requests: the mine page data on success only, and the
 * user-info outcome together with the raw response.
 */
package com.obraren.jdd.fragment.mine;

import com.obraren.jdd.entity.response.GetUserInfoResponse;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.yanzhenjie.nohttp.rest.Response;

public interface MineDataCallback {
    /** 我的页面信息加载成功后回调 */
    void onMineInfoLoaded(MineInfoResponse.Data mineInfo);

    /** 用户信息加载结果回调 */
    void onUserInfoLoaded(boolean userInfoExist, Response<GetUserInfoResponse> response);

}

/*
 * Fills the routed fields of VideoDialogRewardActivity from its launching Intent when ARouter
 * injection runs on it.
 */
package com.obraren.jdd.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class VideoDialogRewardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDialogRewardActivity substitute = (VideoDialogRewardActivity)target;
    // Int and boolean extras use the field's current value as their default, so an absent extra
    // leaves the field unchanged. For example, with no "rewardCoin" extra, rewardCoin stays at 0.
    substitute.rewardCoin = substitute.getIntent().getIntExtra("rewardCoin", substitute.rewardCoin);
    substitute.coinId = substitute.getIntent().getIntExtra("coinId", substitute.coinId);
    substitute.coinCode = substitute.getIntent().getIntExtra("coinCode", substitute.coinCode);
    substitute.coinType = substitute.getIntent().getIntExtra("coinType", substitute.coinType);
    substitute.hasShowCloseAd = substitute.getIntent().getBooleanExtra("hasShowCloseAd", substitute.hasShowCloseAd);
    // String extras have no default, so a missing "windowName" or "coinIdString" extra sets the
    // field to null.
    substitute.windowName = substitute.getIntent().getStringExtra("windowName");
    substitute.coinIdString = substitute.getIntent().getStringExtra("coinIdString");
    substitute.stepType = substitute.getIntent().getBooleanExtra("stepType", substitute.stepType);
  }
}

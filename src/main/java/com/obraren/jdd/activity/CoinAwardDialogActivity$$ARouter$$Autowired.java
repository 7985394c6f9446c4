/*
 * Fills CoinAwardDialogActivity's @Autowired fields from its launch intent when ARouter injects
 * it: configJson from the "config" extra and mergeCoin from "isMergeCoin", keeping the field's
 * current value when that extra is absent.
 */
package com.obraren.jdd.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CoinAwardDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoinAwardDialogActivity substitute = (CoinAwardDialogActivity)target;
    substitute.configJson = substitute.getIntent().getStringExtra("config");
    substitute.mergeCoin = substitute.getIntent().getBooleanExtra("isMergeCoin", substitute.mergeCoin);
  }
}

/*
 * Copies the launching intent's boolean extra hasOneRmbExchange into the activity's field when
 * ARouter injects it. If the extra is absent, the field keeps its current value.
 */
package com.obraren.jdd.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineExchangeCoinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a MineExchangeCoinActivity.
    MineExchangeCoinActivity substitute = (MineExchangeCoinActivity)target;
    substitute.hasOneRmbExchange = substitute.getIntent().getBooleanExtra("hasOneRmbExchange", substitute.hasOneRmbExchange);
  }
}

/*
 * Fills the activity's config field from the launching Intent's "config" string extra when ARouter
 * injects into a SignAwardDialogActivity.
 */
package com.obraren.jdd.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SignAwardDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SignAwardDialogActivity substitute = (SignAwardDialogActivity) target;
        // If the extra is missing, config stays null, and parseSignBean then falls back to an
        // empty SignInDialogBean.
        substitute.config = substitute.getIntent().getStringExtra("config");
    }
}

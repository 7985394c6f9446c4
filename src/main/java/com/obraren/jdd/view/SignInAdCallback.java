/*
 * Passes back a sign-in ad bean, whether to show it, and closing.
 */
package com.obraren.jdd.view;

import com.obraren.sceneadsdk.signInDialog.data.SignInShowAdBean;

public interface SignInAdCallback {
    void onAdReady(SignInShowAdBean signInShowAdBean, boolean isShowAd);
    void onClose();
}

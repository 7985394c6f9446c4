/*
 * Declares what a guide page host exposes: visibility callbacks, guide display, results, first-run
 * state, refresh and the current page index.
 */
package com.obraren.jdd.activity;

import unnamed.ValueCallback;

public interface GuidePageView {
    void onPageShown();

    void onPageHidden();

    void showGuide(com.app.hubert.guide.core.Controller guide);

    void showResult(ValueCallback<String> callback);

    void setFirstRun(boolean isFirstRun);

    void refreshPage();

    int getCurrentPage();
}

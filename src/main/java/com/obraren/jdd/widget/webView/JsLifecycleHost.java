package com.obraren.jdd.widget.webView;

/**
 * A screen that tells its page when it resumes and pauses, once the page asks for it.
 */
public interface JsLifecycleHost {
    void setResumed(boolean resumed);
}

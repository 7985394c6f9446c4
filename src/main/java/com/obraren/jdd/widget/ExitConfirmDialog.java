/*
 * Shows a centred dialog with a title, two buttons and an ad slot. The constructor inflates the
 * layout and looks up the views, so setTitle and the ad container work before the dialog is first
 * shown. onCreate, which runs on that first show, sizes the window, wires the buttons, starts the
 * ad load and records a statistics event. Button presses go to the ExitCallback and are remembered
 * for isClicked, and dismiss tears the ad down.
 */
package com.obraren.jdd.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obraren.jdd.R;
import com.obraren.jdd.utils.LogUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.widget.callback.ExitCallback;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoader;

import com.obraren.sceneadsdk.ad.listener.AdListener;

/**
 * 退出APP时弹出的确认dialog
 */

public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private ExitCallback callback;

    private TextView titleText;
    private Button cancelButton;
    private Button signButton;
    private ViewGroup adContainer;

    private AdLoader adLoader;

    /**
     * Set by either button and never reset, so it tells whether any button was pressed during this
     * dialog's lifetime.
     */
    private boolean clicked;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);

        this.context = context;

        setUpContent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureWindow();

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        bindClickListeners();

        loadAd();

        StatisticsUtils.trackEvent("退出弹窗");
    }

    private void setUpContent(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(contentView);

        bindViews(contentView);
    }

    private void loadAd() {
        AdConfig adConfig = new AdConfig();
        adConfig.setAdContainer(adContainer);
        // The context must be an Activity, since it is cast for the ad loader; any other Context
        // throws ClassCastException here.
        adLoader = new AdLoader((Activity) context, "55", adConfig, new AdListener() {

            @Override
            public void onAdLoaded() {
                LogUtils.log("AD", "onAdLoaded");

                // The ad is shown as soon as it loads, into the container set on adConfig; the
                // other callbacks only log.
                adLoader.show();
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.log("AD", "onAdFailed:" + s);
            }

            @Override
            public void onAdClicked() {
                LogUtils.log("AD", "onAdClicked");
            }

            @Override
            public void onAdShowed() {
                LogUtils.log("AD", "onAdShowed");
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.log("AD", "onAdShowFailed");
            }

            @Override
            public void onAdClosed() {
                LogUtils.log("AD", "onAdClosed");
            }

            @Override
            public void onVideoFinish() {
                LogUtils.log("AD", "onVideoFinish");
            }

            @Override
            public void onStimulateSuccess() {
                LogUtils.log("AD", "onStimulateSuccess");
            }
        });
        adLoader.load();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
    }

    private void bindViews(View contentView) {
        titleText = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        signButton = contentView.findViewById(R.id.btn_sign);
        adContainer = contentView.findViewById(R.id.ad_container);

        // Html.fromHtml turns the tags into styled text so the number stands out in bold; a later
        // setTitle replaces it with plain text.
        String text = "最高领<b><font size=\"46px\">100</font></b>万现金豆";
        titleText.setText(Html.fromHtml(text));
    }

    public void setCallback(ExitCallback callback) {
        this.callback = callback;
    }

    /**
     * Overloads Dialog's setTitle to change the text view in the layout instead of the window
     * title.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    private void configureWindow() {
        // 获取Dialog的窗体
        Window window = getWindow();

        // 设置Dialog的背景
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The params object is edited and then written back, so size and gravity take effect only
        // at setAttributes.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;

        // 设置属性
        window.setAttributes(attr);
    }

    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Runs after the dialog has closed and releases the ad loader created in onCreate.
        adLoader.destroy();
    }

    @Override
    public void onClick(View view) {
        // Marked before the callback runs, so the callback already sees isClicked as true; both
        // buttons share this handler, and the view tells them apart.
        clicked = true;
        if (callback != null) {
            callback.onButtonClick(view);
        }
    }
}

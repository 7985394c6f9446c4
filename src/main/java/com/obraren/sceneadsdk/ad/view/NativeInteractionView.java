/*
 * Shows an interstitial-style native ad inflated from XML, with a title, subtitle, button text,
 * tag icon and either one large image or a row of thumbnails, plus a close button revealed after a
 * countdown. bindAd stores the ad and listener and fills the views at once; the ad result then
 * binds the root and click area, and clicks and closes go to whichever listener is stored when
 * they happen. Attaching to a window reports the ad as shown and starts the countdown, detaching
 * cancels pending ticks, and tapping close removes the view and reports it closed.
 */
package com.obraren.sceneadsdk.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.imageloader.ImageOptionsProvider;
import com.obraren.sceneadsdk.util.ViewUtils;

import java.util.List;

/**
 * 信息流嵌插广告视图:
 * 结构定义见xml
 *
 */
public class NativeInteractionView extends RelativeLayout implements View.OnClickListener, NativeAdBinder {

    /**
     * 最大展示多少个缩略图
     */
    private static final int MAX_THUMBNAILS = 3;
    /**
     * 关闭按钮出现需要倒计时时间(秒)
     */
    private static final int COUNTDOWN_SECONDS = 3;

    /**
     * 倒计时间隔(毫秒)
     */
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * Shared display options used for every image this view loads.
     */
    private DisplayImageOptions imageOptions = ImageOptionsProvider.getOptions();

    private AdResult<?> adResult;

    private AdListener callback;

    // 标题
    private TextView mTitleTv;
    // 副标题
    private TextView mSubTitleTv;
    // 点击按钮区域
    private View clickView;


    private ViewGroup rootView;

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * 初始化各个控件引用
     */
    private void initViews() {
        // Every reference comes from the inflated layout, so this view must be created by XML
        // inflation; fillContent and the countdown use these fields without null checks.
        mTitleTv = (TextView) findViewById(R.id.naive_interction_title_tv);
        mSubTitleTv = (TextView) findViewById(R.id.naive_interction_subTitle_tv);
        clickView = findViewById(R.id.naive_interction_ad_click_view);
        rootView = (ViewGroup) findViewById(R.id.naive_interction_ad_root);
        countdownView = (TextView) findViewById(R.id.native_interction_countdown_text);
        closeButton = findViewById(R.id.naive_interction_ad_close_btn);
        closeButton.setOnClickListener(this);
    }

    private int countdownRemaining = COUNTDOWN_SECONDS;
    private TextView countdownView;
    private View closeButton;
    /**
     * Each tick lowers the count by one and reposts itself a second later; starting from 3 the
     * text reads 3s, 2s, 1s, 0s, and the tick after 0s, with the count at -1, hides the text and
     * reveals the close button.
     */
    private Runnable countdownTask = new Runnable() {

        @Override public void run() {
            countdownRemaining--;
            if (countdownRemaining < 0) {
                countdownView.removeCallbacks(countdownTask);
                ViewUtils.hide(countdownView);
                ViewUtils.show(closeButton);
            } else {
                setCountdownText(countdownRemaining);
                countdownView.postDelayed(countdownTask, COUNTDOWN_INTERVAL_MS);
            }
        }
    };

    /**
     * Resets the count and drops any queued tick before posting a new one, so attaching again
     * never runs two countdowns at once.
     */
    private void startCountdown() {
        countdownRemaining = COUNTDOWN_SECONDS;
        setCountdownText(countdownRemaining);
        countdownView.removeCallbacks(countdownTask);
        countdownView.postDelayed(countdownTask, COUNTDOWN_INTERVAL_MS);
    }

    private void setCountdownText(int time) {
        countdownView.setText(String.format("%ds", time));
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NativeInteractionView(Context context) {
        this(context, null);
    }

    public NativeInteractionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeInteractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 填充广告内容
     */
    private void fillContent() {
        // With no bound ad nothing is filled and the views keep their layout defaults.
        if (adResult != null) {

            ((ImageView) findViewById(R.id.native_interction_ad_tag)).setImageResource(adResult.getIconRes());
            // 按钮文案
            ((TextView) findViewById(R.id.naive_interction_ad_click_btn)).setText(adResult.getButtonText());
            // 广告图
            List<String> imageUrls = adResult.getImageUrls();
            // Two or more URLs give the thumbnail row; a single URL, an empty list or null falls
            // back to the big image view, which stays blank when there is no URL.
            if (imageUrls != null && imageUrls.size() > 1) {
                loadThumbnails(adResult);
            } else {
                loadBigImage(adResult);
            }
            // 标题(title)
            mTitleTv.setText(adResult.getTitle());
            // 副标题(描述)
            mSubTitleTv.setText(adResult.getSubTitle());
            // 绑定点击事件
            adResult.bindViews(rootView, clickView, new AdListener() {
                @Override public void onAdClicked() {
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override public void onAdClosed() {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            });
        }
    }

    /**
     * 加载大图
     *
     * @param ad 广告内容
     */
    private void loadBigImage(AdResult<?> ad) {
        // Shows the big image view and hides the thumbnail row so only one of the two is visible.
        ImageView bigImageView = (ImageView) findViewById(R.id.naive_interction_bigimg_iv);
        ViewUtils.show(bigImageView);
        ViewUtils.hide(findViewById(R.id.naive_interction_little_img_container));
        if (ad.getImageUrls() != null && !ad.getImageUrls().isEmpty()) {
            ImageLoader.getInstance().displayImage(ad.getImageUrls().get(0), bigImageView, imageOptions);
        }
    }

    /**
     * 加载缩略图
     *
     * @param ad 广告内容
     */
    private void loadThumbnails(AdResult<?> ad) {
        LinearLayout container = (LinearLayout) findViewById(R.id.naive_interction_little_img_container);
        // Cleared so thumbnails from an earlier bind do not pile up.
        container.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        final List<String> imgList = ad.getImageUrls();
        // Caps the row at three entries; empty URLs in that range are skipped, not replaced by
        // later ones, so five URLs with the second empty show only the first and third.
        final int imgCount = Math.min(imgList.size(), MAX_THUMBNAILS);
        for (int i = 0; i < imgCount; i++) {
            final String url = imgList.get(i);
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 居中裁剪
                imageView.setBackgroundColor(getContext().getResources()
                        .getColor(R.color.sceneadsdk_naive_interction_ad_img_bg));
                // Added before the layout params are read, because addView gives the child the
                // container's LinearLayout params that the cast below relies on.
                container.addView(imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = LayoutParams.MATCH_PARENT;
                // Converts 104 dp to pixels rounded to nearest; at density 3 this gives 312px
                // wide, with margins of 8px on the left and 6px on the right.
                params.width = (int) (0.5f + 104f /* image width */ * density);
                params.setMargins((int) (2.5 * density + 0.5), 0, (int) (2f * density + 0.5f), 0);
                imageView.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
            }
        }
        ViewUtils.show(container);
        ViewUtils.hide(findViewById(R.id.naive_interction_bigimg_iv));
    }

    /**
     * Runs on every attach, so a view attached again reports another showing and restarts the
     * countdown from the top.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAdShowed();
        }

        startCountdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownView != null) {
            // Removing the task stops ticks from running while the view is off screen.
            countdownView.removeCallbacks(countdownTask);
        }
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.naive_interction_ad_close_btn) {
            // Removing the view detaches it, which also cancels the countdown through
            // onDetachedFromWindow, before the listener hears of the close.
            ViewUtils.removeFromParent(this);
            if (callback != null) {
                callback.onAdClosed();
            }
        }
    }

    /**
     * Replaces any earlier ad and listener and refills the views immediately.
     */
    @Override public void bindAd(AdResult adResult, AdListener interactionCallback) {
        this.adResult = adResult;
        this.callback = interactionCallback;
        fillContent();
    }
}

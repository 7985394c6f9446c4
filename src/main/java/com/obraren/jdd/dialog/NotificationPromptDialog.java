/*
 * Shows a non-cancelable two-page prompt that leads the user to the system notification settings.
 * initView builds both pages into a list for the pager adapter and registers a selection listener.
 * It then finds the indicator dots and jumps to the second page; that jump fires the listener,
 * which flips the dots and plays the GIF once. onResume fixes the window size on every resume.
 * onViewClick handles both the close button and the settings button on the second page, reporting
 * each click to StatisticsUtils before dismissing.
 */
package com.obraren.jdd.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obraren.jdd.R;
import com.obraren.jdd.adapter.CategoryViewPagerAdapter;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.utils.NotificationPromptUtils;
import com.obraren.jdd.utils.StatisticsUtils;
import com.obraren.jdd.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import unnamed.DensityUtil;

public class NotificationPromptDialog extends BaseDialog {


    /**
     * The two inflated page views, in pager order; index 1 holds the settings button and the GIF.
     */
    private List<View> pages;
    private NoScrollViewPager viewPager;
    private CategoryViewPagerAdapter pagerAdapter;
    private GifImageView gifImage;
    /**
     * Two indicator views found by id; filled by initDots, which must run before any
     * page-selection callback reads them.
     */
    private ImageView[] dots;

    public NotificationPromptDialog() {
    }


    public static void show(FragmentActivity activity) {
        NotificationPromptDialog dialog = new NotificationPromptDialog();
        // Non-cancelable, so back and outside taps do nothing; only the close or settings button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogTag());
        StatisticsUtils.trackShow("消息推送弹窗");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification_prompt;
    }

    @Override
    public void initView(View view) {
        addClickListener(R.id.dialog_notification_prompt_close);

        // Clears the default window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pages = new ArrayList<>(2);
        viewPager = findView(R.id.dialog_notification_prompt_viewpager);
        // If the layout has no pager, setup stops here and no pages, listener or dots are created.
        if (viewPager == null) {
            return;
        }
        // The root view is passed only for layout parameters; attachToRoot is false, so the page
        // is not added to the dialog root and is handed to the pager adapter instead.
        View viewFirst = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_prompt_1, ((ViewGroup) view), false);
        pages.add(viewFirst);
        View viewSecond = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_prompt_2, ((ViewGroup) viewFirst), false);
        // The settings button lives on the inflated page, not in the dialog layout, so it is wired
        // here by hand and routed to onViewClick rather than through addClickListener.
        viewSecond.findViewById(R.id.notification_prompt_gosetting).setOnClickListener(v -> onViewClick(v.getId()));
        gifImage = viewSecond.findViewById(R.id.notification_prompt_gif);
        pages.add(viewSecond);


        pagerAdapter = new CategoryViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is ignored: any selection marks the second dot and restarts the
                // GIF.
                setDotsEnabled(false, true);
                loadGif();
            }
        });

        // Must come before setCurrentItem, because the jump dispatches onPageSelected, which reads
        // dots, and a null array there would throw.
        initDots();
        // Opens directly on the second page without animation, which triggers the listener above.
        viewPager.setCurrentItem(1, false);
    }

    private void setDotsEnabled(boolean firstEnabled, boolean secondEnabled) {
        // If either dot id is missing from the layout, neither dot changes.
        if (dots[0] == null || dots[1] == null) {
            return;
        }
        dots[0].setEnabled(firstEnabled);
        dots[1].setEnabled(secondEnabled);
    }


    private void loadGif() {
        if (gifImage == null) {
            return;
        }
        try {
            // A new drawable is built on each call, so every selection replays from the first
            // frame; setLoopCount(1) stops it after one pass.
            GifDrawable gifDrawable = new GifDrawable(getResources(),
                    R.drawable.gif_notification_prompt_gif);
            gifDrawable.setLoopCount(1);
            gifImage.setImageDrawable(gifDrawable);

        } catch (Exception ex) {
            // Decoding failures are printed and swallowed, leaving whatever image was already
            // shown.
            ex.printStackTrace();
        }
    }


    private void initDots() {
        dots = new ImageView[2];
        dots[0] = findView(R.id.dialog_notification_prompt_dot_1);
        dots[1] = findView(R.id.dialog_notification_prompt_dot_2);
        setDotsEnabled(true, false);
    }


    @Override
    public void onResume() {
        // Sizes the window to 300 by 350 dp converted to pixels, reapplied on each resume.
        getDialog().getWindow().setLayout(DensityUtil.dp2px(300.0F)
                , DensityUtil.dp2px(350.0F));
        super.onResume();
    }


    @Override
    public void onViewClick(int id) {
        if (id == R.id.notification_prompt_gosetting) {
            StatisticsUtils.trackClick("推送消息弹框", "立即开启");
            // Without a host activity the settings screen can't be opened, so the dialog stays
            // open; the click has still been tracked.
            if (getActivity() == null) {
                return;
            }
            NotificationPromptUtils.openNotificationSettings(getActivity());
            dismiss();
        }
        if (id == R.id.dialog_notification_prompt_close) {
            StatisticsUtils.trackClick("推送消息弹框", "关闭");
            dismiss();
        }
    }
}

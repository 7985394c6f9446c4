/*
 * Shows a swipeable four-page welcome guide, with a moving page indicator and a start button on
 * the last page. setupPages inflates one page per guide image up front and hands the list to an
 * adapter that adds and removes those same views. It also listens to page changes to move the
 * indicator, toggle the button and track each page shown. The button stores a flag through
 * SpUtils, opens MainActivity and closes the guide.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.utils.DpConverter;
import com.obraren.jdd.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {
    @BindView(R.id.vp_welcome)
    ViewPager mWelcomeViewPager;
    @BindView(R.id.btn_welcome)
    View mBtn;
    @BindView(R.id.view_tag)
    View mTag;
    @BindView(R.id.fl_layout)
    FrameLayout mFrameLayout;

    /**
     * One page is created per entry, so adding an image adds a page, while onPageSelected tracks
     * only positions 0 to 3.
     */
    private final int[] guideImages = new int[]{R.mipmap.bg_welcome_1, R.mipmap.bg_welcome_2, R.mipmap.bg_welcome_3, R.mipmap.bg_welcome_4,};
    private final List<View> pageViews = new ArrayList<>();
    /**
     * The distance in pixels the indicator moves per page, taken as the first value that
     * DpConverter.measureView returns for mFrameLayout.
     */
    private int pageWidth;

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_guide);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_guide);
    }

    @Override
    public void initView(Bundle bundle) {
        setStatusBarColor(Color.WHITE);
        setupPages();
    }

    private void setupPages() {
        pageWidth = DpConverter.measureView(mFrameLayout)[0];
        for (int guideImage : guideImages) {
            // Inflated with no parent; the adapter attaches each view to the pager when its page
            // is instantiated.
            View inflate = getLayoutInflater().inflate(R.layout.item_welcome, null);
            ImageView imageView = inflate.findViewById(R.id.iv_welcome);
            imageView.setImageResource(guideImage);
            pageViews.add(inflate);
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "IS_FIRST_ENTER" as true before leaving. This key is separate from
                // "key_isfirst" used by FirstLaunchPermissionHelper.
                SpUtils.putBoolean("IS_FIRST_ENTER", true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
                finish();
                trackEvent("StartUse");

            }
        });
        mWelcomeViewPager.setAdapter(new ViewPagerAdapter());
        mWelcomeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset is skipped, so the indicator keeps its last translation when a
                // scroll rests exactly on a page. For example, position 1 with offset 0.5 and a
                // pageWidth of 300 puts it at 450 px.
                if (positionOffset != 0) {
                    mTag.setTranslationX(pageWidth * (position + positionOffset));
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // The button is visible only on the last page, which is position 3 with four
                // images.
                if (pageViews.size() - 1 == position) {
                    mBtn.setVisibility(View.VISIBLE);
                } else {
                    mBtn.setVisibility(View.GONE);
                }

                if (position == 0) {
                    trackEvent("WelcomeOneShowPage");
                } else if (1 == position) {
                    trackEvent("WelcomeTwoShowPage");
                } else if (2 == position) {
                    trackEvent("WelcomeThreeShowPage");
                } else if (3 == position) {
                    trackEvent("WelcomeFourShowPage");
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Serves the prebuilt views from pageViews instead of inflating one per position, so a page
     * keeps the same view when it is destroyed and recreated.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pageViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}

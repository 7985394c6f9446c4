/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a fixed GIF view and ignores drag
 * progress and state changes. Its only tie to the refresh cycle is the delay returned from
 * onFinish; the GIF drawable, once created, is stopped and released when the header leaves the
 * window.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.jdd.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FinanceHeader extends LinearLayout implements RefreshHeader {
  /**
   * Holds 200 from the constructor; onFinish returns it as the millisecond delay before the header
   * closes. The onMoving parameter of the same name shadows it there.
   */
  protected int headerHeight;

  private GifImageView gifImageView;
  private GifDrawable loadingDrawable;// gif图

  public FinanceHeader(Context context) {
    this(context, null);
  }

  public FinanceHeader(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FinanceHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    headerHeight = 200;

    // Inflated without a parent, so the root's layout params are lost and MATCH_PARENT is given
    // when adding.
    View contentView = LayoutInflater.from(context).inflate(R.layout.layout_finance_header, null);
    gifImageView = contentView.findViewById(R.id.giv_finance_header_gif);
    addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The isRecycled check keeps a second detach from recycling the same drawable twice; stop
    // comes first so the animation ends before its frames are freed.
    if (loadingDrawable != null && !loadingDrawable.isRecycled()) {
      loadingDrawable.stop();
      loadingDrawable.recycle();
    }
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }

  @NonNull
  @Override
  public SpinnerStyle getSpinnerStyle() {
    return SpinnerStyle.Translate; //指定为平移，不能null
  }

  @Override
  public void setPrimaryColors(int... colors) {

  }

  /**
   * Drag progress is ignored, so the header looks the same at every pull distance.
   */
  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int headerHeight,
                int maxDragHeight) {
  }

  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

  }

  @Override
  public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    return headerHeight;
  }

  @Override
  public void onReleased(@NonNull RefreshLayout refreshLayout, int height,
                int maxDragHeight) {
  }

  @Override
  public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
  }

  @Override
  public void onHorizontalDrag(float percent, int offset, int height) {

  }

  /**
   * State changes are ignored too; no state starts or stops the GIF from here.
   */
  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                @NonNull RefreshState oldState,
                @NonNull RefreshState newState) {
  }

  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  private void startLoading() {
    try {
      if (loadingDrawable == null) {
        loadingDrawable = new GifDrawable(getContext().getResources(),
                R.drawable.ic_loading);
        loadingDrawable.setLoopCount(100);
      }
      loadingDrawable.reset();
      loadingDrawable.start();
      gifImageView.setImageDrawable(loadingDrawable);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}

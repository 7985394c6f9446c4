/*
 * Pull-to-refresh header for SmartRefreshLayout that swaps between a pull image and a release
 * image as the drag grows, and relays refresh progress to an optional HeaderMovingListener. The
 * layout drives it through onMoving on each offset change and onStateChanged on each state switch;
 * both read the same listener field, and neither calls it while it is null.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.jdd.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BillListHeader extends LinearLayout implements RefreshHeader {

  private ImageView headerImage;
  private HeaderMovingListener headerMovingListener;

  public BillListHeader(Context context) {
    this(context, null);
  }

  public BillListHeader(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    // Inflating with no parent drops the root's layout params, so the content is added with
    // explicit MATCH_PARENT sizes.
    View contentView = LayoutInflater.from(context).inflate(R.layout.layout_main_bill_header, null);
    headerImage = contentView.findViewById(R.id.iv_main_bill_header);
    addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int headerHeight,
                int maxDragHeight) {
    // Percent is the drag offset over the header height: 0.3 shows the pull image, while 0, 0.8 or
    // anything above 0.6 shows the release image.
    if (percent > 0 && percent <= 0.6) {
      headerImage.setImageResource(R.mipmap.bg_main_bill_header_pull);
    } else {
      headerImage.setImageResource(R.mipmap.bg_main_bill_header_release);
    }
    // Fires only while the header moves without the finger dragging it and is past half height; it
    // repeats on every such callback, so the listener may get many calls in one refresh.
    if (headerMovingListener != null && !isDragging && percent > 0.5) {
      headerMovingListener.onMoving();
    }
  }

  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
  }

  @Override
  public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    // SmartRefreshLayout waits this many milliseconds after a finished refresh before it closes
    // the header.
    return 10;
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

  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout,
                @NonNull RefreshState oldState,
                @NonNull RefreshState newState) {
    if (headerMovingListener == null) {
      return;
    }
    // Only these three states reach the listener; every other state is ignored.
    switch (newState) {
      case PullDownToRefresh:
        headerMovingListener.onPullDown();
        break;
      case Refreshing:
        headerMovingListener.onRefreshing();
        break;
      case PullDownCanceled:
        headerMovingListener.onPullCanceled();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  public void setOnHeaderMovingListener(HeaderMovingListener headerMovingListener) {
    this.headerMovingListener = headerMovingListener;
  }

  public interface HeaderMovingListener {
    void onPullDown();

    void onRefreshing();

    void onPullCanceled();

    void onMoving();
  }
}

// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow.RelativePopupWindow): a
// PopupWindow shown at a position relative to an anchor view. Vertical positions: 0 centre,
// 1 above, 2 below, 3 align top, 4 align bottom; horizontal: 0 centre, 1 left, 2 right,
// 3 align left, 4 align right.
package com.labo.kaji.relativepopupwindow;

import android.view.View;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {
    private static final int CENTER = 0;
    private static final int ABOVE_OR_LEFT = 1;
    private static final int BELOW_OR_RIGHT = 2;
    private static final int ALIGN_START = 3;
    private static final int ALIGN_END = 4;

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View contentView = getContentView();
        contentView.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int measuredW = contentView.getMeasuredWidth();
        int measuredH = contentView.getMeasuredHeight();
        // showAsDropDown places the popup under the anchor's bottom left corner.
        switch (vertPos) {
            case ABOVE_OR_LEFT:
                y -= measuredH + anchor.getHeight();
                break;
            case ALIGN_END:
                y -= measuredH;
                break;
            case CENTER:
                y -= anchor.getHeight() / 2 + measuredH / 2;
                break;
            case ALIGN_START:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }
        switch (horizPos) {
            case ABOVE_OR_LEFT:
                x -= measuredW;
                break;
            case ALIGN_END:
                x -= measuredW - anchor.getWidth();
                break;
            case CENTER:
                x += anchor.getWidth() / 2 - measuredW / 2;
                break;
            case BELOW_OR_RIGHT:
                x += anchor.getWidth();
                break;
            default:
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}

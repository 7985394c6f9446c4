package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Helpers for the views of a shown ad.
 */
public class AdViewHelper {

    /**
     * Scrolls the ad's one-line text (the view with id adMarqueeView) when the ad has one.
     */
    public static void startMarquee(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setMarqueeRepeatLimit(-1);
            textView.setSelected(true);
        }
    }
}

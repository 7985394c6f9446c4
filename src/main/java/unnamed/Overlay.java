/*
 * A view layer that OverlayHelper adds on top of a given activity.
 */
package unnamed;

import android.app.Activity;

public interface Overlay {

    void addOverlay(Activity activity);
}

// Stand-in for an internal of the maker's ad/reward SDK: its toast helper.
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        make(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Toast make(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}

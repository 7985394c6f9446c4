package unnamed;

import android.widget.TextView;

import com.obraren.jdd.AppContext;
import com.obraren.jdd.R;

/**
 * The name of the app's coin unit, and texts that name it through the REWARD_UNIT placeholder.
 */
public class RewardUnitUtils {
    private static final String PLACEHOLDER = "REWARD_UNIT";

    public static String getUnit() {
        return AppContext.getInstance().getString(R.string.reward_unit_name);
    }

    public static String replaceUnit(String text) {
        return text == null ? null : text.replace(PLACEHOLDER, getUnit());
    }

    public static void applyUnit(TextView textView) {
        if (textView != null) {
            textView.setText(replaceUnit(textView.getText().toString()));
        }
    }
}

package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import com.obraren.jdd.R;

/**
 * The consent dialog of the start screen: shows the server's protocol text and reports whether
 * the user agreed or refused (refusing leaves the app). It can't be dismissed otherwise.
 */
public class ProtocolDialog extends Dialog {

    public interface Callback {
        void onToggled(boolean chosen);
    }

    private final Activity activity;
    private Callback callback;

    public ProtocolDialog(Activity activity, String content) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_protocol);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView contentView = findViewById(R.id.tv_protocol_content);
        contentView.setText(Html.fromHtml(content == null ? "" : content));
        findViewById(R.id.tv_protocol_agree).setOnClickListener(v -> choose(true));
        findViewById(R.id.tv_protocol_disagree).setOnClickListener(v -> choose(false));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void choose(boolean chosen) {
        dismiss();
        if (callback != null) {
            callback.onToggled(chosen);
        }
        // Refusing leaves the app.
        if (!chosen) {
            activity.finish();
        }
    }
}

/*
 * Hosts NewUserRewardDialog in its own activity so it can be opened from any context. The
 * NewUserDialogInfo travels as a serializable intent extra. loadInfo reads it back in onCreate and
 * again in onNewIntent, and each time the reward dialog is shown with it. Its type also decides
 * whether back closes the activity.
 */
package com.obraren.jdd.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.jdd.R;
import com.obraren.jdd.entity.NewUserDialogInfo;
import com.obraren.jdd.utils.CoinDoubleUtils;

/**
 * 新用户弹框
 */
public class NewUserDialogActivity extends AppCompatActivity {
    private static final String EXTRA_INFO_KEY = "KEY_INFO";

    private NewUserDialogInfo info;

    private int dialogType;

    public static void start(Context context, NewUserDialogInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INFO_KEY, info);

        Intent intent = new Intent(context, NewUserDialogActivity.class);
        intent.putExtras(bundle);
        // The web page's message may come with the application as its context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_dialog);
        // A doubling kept after a failure goes to the server again.
        CoinDoubleUtils.requestCoinDouble();

        loadInfo();
        NewUserRewardDialog.showDialog(this, info, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because loadInfo reads getIntent, which would otherwise still return the first
        // intent.
        setIntent(intent);

        loadInfo();
        NewUserRewardDialog.showDialog(this, info, null);
    }

    private void loadInfo() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no info, info and dialogType keep their earlier values, which are null
        // and 0 on first launch.
        if (bundle != null) {
            info = (NewUserDialogInfo) bundle.getSerializable(EXTRA_INFO_KEY);
            if (info != null) {
                dialogType = info.getType();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed for every other type, so the activity stays open until something else
        // finishes it.
        if (dialogType == 3) {
            super.onBackPressed();
        }
    }
}

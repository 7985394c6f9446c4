/*
 * Shows the stored messages in a vertical list. A tap opens a message's target page, a long-press
 * deletes that one message, and the menu clears them all. Data is loaded from ObjectBoxHelper when
 * the view is built. Clearing removes messages from the store on BackgroundExecutor, then goes
 * back to the UI thread to empty the adapter and hide the clear item. Taps go to CommonH5Activity
 * with the message URL, or for in-app actions to TallyActivity or MainActivity with a boolean
 * extra naming the target.
 */
package com.obraren.jdd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obraren.jdd.R;
import com.obraren.jdd.adapter.MessageAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.dialog.ClearNsgDialog;
import com.obraren.jdd.entity.objectbox.Message;
import com.obraren.jdd.utils.ToastUtils;
import com.obraren.jdd.widget.CustomDecoration;

import java.util.Collections;

import com.obraren.sceneadsdk.thread.BackgroundExecutor;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

public class MessageCenterActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {

    @BindView(R.id.rv_message_center)
    RecyclerView mRecyclerView;

    /**
     * Positions passed to the click callbacks index into this adapter's data. The delete and clear
     * paths change the data directly instead of reloading it.
     */
    private MessageAdapter messageAdapter = new MessageAdapter();

    /**
     * Kept so that resetListAfterClear can hide the clear item. It is null until
     * onCreateOptionsMenu runs.
     */
    private Menu optionsMenu;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_message_center);
    }

    @Override
    protected String getSensorTitle() {
        return getString(R.string.sensor_title_message_center);
    }

    @Override
    protected String getSensorEventId() {
        return getString(R.string.sensor_event_id_message_center);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messageAdapter.setData(ObjectBoxHelper.getAllMessages());
        messageAdapter.setEmptyView(R.layout.empty_recyclerview_common);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnItemLongClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new CustomDecoration(getContext(), RecyclerView.VERTICAL, R.color.bg_common_line, 1));
        mRecyclerView.setAdapter(messageAdapter);
        // ObjectBoxHelper.setAllMessagesRead is scheduled 300 ms later on the view's message queue,
        // after the list has been wired up with the stored data.
        mRecyclerView.postDelayed(ObjectBoxHelper::setAllMessagesRead, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        // The clear item is inflated only when the store holds at least one message. With zero
        // messages the menu stays empty.
        if (ObjectBoxHelper.getMessageBox().count() != 0) {
            getMenuInflater().inflate(R.menu.menu_clear, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear) {
            // Nothing is removed until the user confirms in ClearNsgDialog. Its callback starts
            // the background clear.
            ClearNsgDialog.show(this, MessageCenterActivity.this::clearAllInBackground);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearAllInBackground() {
        BackgroundExecutor.execute(this::clearAllMessages);
    }

    private void clearAllMessages() {
        ObjectBoxHelper.removeAllMessages();
        // Adapter and menu changes must happen on the UI thread, so the reset is posted back to
        // it. The list therefore empties only after the store removal has finished.
        runOnUiThread(this::resetListAfterClear);
    }

    private void resetListAfterClear() {
        // Guards against a menu that has not been created yet. Item 0 is the entry inflated from
        // menu_clear.
        if (optionsMenu != null && optionsMenu.getItem(0) != null) {
            optionsMenu.getItem(0).setVisible(false);
        }
        messageAdapter.setData(Collections.emptyList());
        ToastUtils.show(MessageCenterActivity.this, "记录已清空");
    }

    private void openH5Page(String url) {
        Intent intent = new Intent(getContext(), CommonH5Activity.class);
        intent.putExtra("common_h5_url", url);
        startActivity(intent);
    }

    protected void openTallyPage() {
        startActivityForResult(new Intent(this, TallyActivity.class), 9003);
    }

    protected void openBudgetPage() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("toBudget", true);
        startActivity(intent);
    }

    /**
     * For example, ChartAction passes "toChartPage", so MainActivity receives toChartPage=true.
     */
    private void openMainPage(String key) {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra(key, true);
        startActivity(intent);
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        Message message = messageAdapter.getData(position);
        if (message != null) {
            int type = message.getRedirectType();
            String url = message.getRedirectUrl();
            // 1: web page, 2: in-app action
            if (type == 1) {
                openH5Page(url);
            } else if (type == 2) {
                // Only the six listed action names open a page. Any other url falls to default and
                // only marks the message read.
                switch (url) {
                    case "BillAction":
                        openTallyPage();
                        break;
                    case "SetBudgetAction":
                        openMainPage("toBudget");
                        break;
                    case "ChartAction":
                        openMainPage("toChartPage");
                        break;
                    case "SceneSdkSignAction":
                        openMainPage("KEY_TO_SDK_SIGN");
                        break;
                    case "CachSignIn":
                        openMainPage("CachSignIn");
                        break;
                    case "ReadMakesMoney":
                        openMainPage("ReadMakesMoney");
                        break;
                    default:
                        break;
                }
            }
            // The message is marked read whatever its type, then only its row is rebound.
            message.setRead(true);
            messageAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View itemView, final int position) {
        // The chosen index `which` is not consulted, so any entry in deleteMenu deletes the item.
        showItemsDialog(R.array.deleteMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list may have shrunk since the long-press, for example by a clear. The
                // captured position is therefore checked against the current size.
                if (position < messageAdapter.getData().size()) {
                    Message message = messageAdapter.getData(position);
                    if (message != null) {
                        // The message is removed from the store by id and then from the adapter,
                        // keeping the two in step.
                        ObjectBoxHelper.removeMessage(message.getMessageId());
                        messageAdapter.removeData(position);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }
}

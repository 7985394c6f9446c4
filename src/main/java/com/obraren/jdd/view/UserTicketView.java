/*
 * A ticket card on the mine page. setData fills the name, value and description from the ticket
 * info when it exists. It then resets the status views to their defaults and styles the card for
 * status 0, 1 or 2. Tapping the ticket box restarts MainActivity with the "KEY_TO_SDK_SIGN" extra.
 */
package com.obraren.jdd.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obraren.jdd.R;
import com.obraren.jdd.activity.MainActivity;
import com.obraren.jdd.entity.response.MineInfoResponse;
import com.obraren.jdd.entity.response.MineTicketInfo;

/**
 * 功能描述：  用户奖券
 */
public class UserTicketView extends RelativeLayout implements View.OnClickListener {
    /**
     * This field and the ones below are filled by ButterKnife.bind in initView.
     */
    @BindView(R.id.iv_ticket_descr)
    ImageView ivRedpackDescr;
    @BindView(R.id.tv_ticket_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_ticket_description)
    TextView tvDescription;
    @BindView(R.id.tv_ticket_name)
    TextView tvName;
    @BindView(R.id.tv_ticket_value)
    TextView tvValue;
    @BindView(R.id.iv_used_tip)
    ImageView ivUsedTip;
    @BindView(R.id.tv_ticket_exchange_btn)
    TextView tvExchangeBtn;

    @BindView(R.id.rl_ticket_box)
    RelativeLayout rlTicketBox;

    public UserTicketView(Context context) {
        super(context);
        initView();
    }

    public UserTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.item_mine_user_ticket, this, true);
        // With attachToRoot set to true, inflate returns this view, so the binding targets this
        // view.
        ButterKnife.bind(inflate);
    }

    /**
     * 设置数据
     */
    public void setData(MineInfoResponse.Data data) {
        MineTicketInfo ticketInfo = data.getTicket();
        // When the ticket info is null, the texts from the previous call stay as they were.
        if (ticketInfo != null) {
            String description = ticketInfo.getDescription();
            String name = ticketInfo.getName();
            int value = ticketInfo.getValue();

            int type = ticketInfo.getType();
            // The currency symbol is shown only for type 1.
            tvSymbol.setVisibility(type == 1 ? VISIBLE : GONE);
            tvDescription.setText(description);
            tvName.setText(name);
            tvValue.setText(String.valueOf(value));
        }

        int status = data.getUserTicket().getStatus();

        // Each call resets the defaults first, so a card rebound from status 2 to status 0 drops
        // the used styling.
        tvExchangeBtn.setVisibility(GONE);
        ivUsedTip.setVisibility(GONE);
        rlTicketBox.setBackgroundResource(R.drawable.bg_mine_ticket_no_used_award);
        ivRedpackDescr.setBackgroundResource(R.mipmap.ic_mine_ticket_no_used);
        rlTicketBox.setOnClickListener((view) -> onTicketClick(view));

        // Status 0 and 1 both use the light colour, and only 0 shows the exchange button. Status 2
        // turns grey and shows the used tip and the used backgrounds. Any other value keeps the
        // defaults and leaves the text colours unchanged.
        if (status == 0) {
            setTipColor("#F9E1C5");
            tvExchangeBtn.setVisibility(VISIBLE);

        }

        if (status == 1) {
            setTipColor("#F9E1C5");
        }

        if (status == 2) {
            setTipColor("#909090");
            ivUsedTip.setVisibility(VISIBLE);
            ivRedpackDescr.setBackgroundResource(R.mipmap.ic_mine_ticket_used);
            rlTicketBox.setBackgroundResource(R.drawable.bg_mine_ticket_used_award);
        }
    }

    private void onTicketClick(View v) {
        // The intent is built from this view's context and started from the clicked view's
        // context.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("KEY_TO_SDK_SIGN", true);
        v.getContext().startActivity(intent);
    }

    private void setTipColor(String color) {
        tvSymbol.setTextColor(Color.parseColor(color));
        tvDescription.setTextColor(Color.parseColor(color));
        tvName.setTextColor(Color.parseColor(color));
        tvValue.setTextColor(Color.parseColor(color));
    }

    /**
     * Left empty. The ticket box has its own click lambda set in setData.
     */
    @Override
    public void onClick(View v) {
    }

}

/*
 * Shows the stored current user's avatar, nickname and user id, and closes at once when no user is
 * stored.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.ObjectBoxHelper;
import com.obraren.jdd.entity.objectbox.User;
import com.obraren.jdd.utils.ImageLoader;

/**
 * The logged-in user's profile: avatar, nickname and user id.
 */
public class InfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_info);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        User user = ObjectBoxHelper.getCurrentUser();
        // With no current user there is nothing to show, so the page closes before it touches any
        // view.
        if (user == null) {
            finish();
            return;
        }
        ImageView avatar = findViewById(R.id.iv_info_avatar);
        // An avatar URL is loaded with a border; without one, the built-in avatar image is shown.
        // An empty nickname falls back to the default user name below.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            ImageLoader.getInstance().loadImageWithBorder(this, avatar, user.getAvatarUrl());
        } else {
            avatar.setImageResource(R.mipmap.icon_avatar);
        }
        ((TextView) findViewById(R.id.tv_info_nickname)).setText(TextUtils.isEmpty(user.getNickname())
                ? getString(R.string.text_default_username) : user.getNickname());
        ((TextView) findViewById(R.id.tv_info_user_id)).setText(user.getUserId());
    }
}

/*
 * Listens for package broadcasts and, for a fresh app install, offers the installed package name
 * to the offerwall manager on a background thread, passing it on to the luck reversal manager only
 * when the offerwall does not handle it.
 */
package com.obraren.sceneadsdk.offerwallAd.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obraren.sceneadsdk.luck_reversal.manager.LuckReversalManager;
import com.obraren.sceneadsdk.offerwall.manager.OfferwallManager;
import com.obraren.sceneadsdk.thread.BackgroundExecutor;

/**
 * @description 监听app安装状态广播
 */
public class AppInstallReceiver extends BroadcastReceiver {
	@Override public void onReceive(final Context context, final Intent intent) {
		if (context != null && intent != null) {
			Uri uri = intent.getData();
			if (uri != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				// EXTRA_REPLACING is true when an existing app is being updated, so updates are
				// ignored and only new installs go on.
				if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					BackgroundExecutor.execute(new Runnable() {
						@Override
						public void run() {
							String pkg = intent.getData().getSchemeSpecificPart();

							// 积分墙未处理时再交给逆转乾坤处理
							if (!OfferwallManager.getInstance(context).handlePackageAdded(pkg)) {
								LuckReversalManager.getInstance(context).handlePackageAdded(pkg);
							}
						}
					});
				}
			}
		}
	}
}

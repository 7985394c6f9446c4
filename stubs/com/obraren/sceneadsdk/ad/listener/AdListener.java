// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the ad listener.
package com.obraren.sceneadsdk.ad.listener;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdClicked() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onStimulateSuccess() {
    }

    default void onRewardFinish() {
    }
}

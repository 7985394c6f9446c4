// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): the game SDK's start callback.
package com.obraren.sceneadsdk.ad.loader.bqgame;

public interface GameInitCallback {
    void onSuccess();

    void onFailure(String msg);
}

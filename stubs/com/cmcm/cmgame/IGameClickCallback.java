// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.IGameClickCallback): a game picked in the list.
package com.cmcm.cmgame;

public interface IGameClickCallback {
    void gameClickCallback(String gameName, String gameId);
}

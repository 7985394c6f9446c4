// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.IGamePlayTimeCallback): the seconds a game was played.
package com.cmcm.cmgame;

public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}

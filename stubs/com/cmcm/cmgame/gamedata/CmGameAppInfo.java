// Stand-in for the Cheetah game SDK (com.cmcm.cmgame.gamedata.CmGameAppInfo): the app's settings
// for the game SDK, with its ad slot ids (TTInfo).
package com.cmcm.cmgame.gamedata;

public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private boolean quitGameConfirmFlag;
    private TTInfo ttInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setQuitGameConfirmFlag(boolean quitGameConfirmFlag) {
        this.quitGameConfirmFlag = quitGameConfirmFlag;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    public static class TTInfo {
        private String bannerId;
        private String rewardVideoId;
        private String gameListFeedId;
        private String gameEndFeedAdId;
        private String interId;
        private String gameListExpressFeedId;
        private String gameEndExpressFeedAdId;
        private String expressInteractionId;
        private String fullVideoId;

        public void setBannerId(String id) {
            bannerId = id;
        }

        public void setRewardVideoId(String id) {
            rewardVideoId = id;
        }

        public void setGameListFeedId(String id) {
            gameListFeedId = id;
        }

        public void setGameEndFeedAdId(String id) {
            gameEndFeedAdId = id;
        }

        public void setInterId(String id) {
            interId = id;
        }

        public void setGameListExpressFeedId(String id) {
            gameListExpressFeedId = id;
        }

        public void setGameEndExpressFeedAdId(String id) {
            gameEndExpressFeedAdId = id;
        }

        public void setExpressInteractionId(String id) {
            expressInteractionId = id;
        }

        public void setFullVideoId(String id) {
            fullVideoId = id;
        }
    }
}

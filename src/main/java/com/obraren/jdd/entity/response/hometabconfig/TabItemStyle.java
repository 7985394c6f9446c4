/*
 * Holds the style of one tab item as a type string plus a nested ParamData. ParamData carries a
 * title, a full-screen flag, a show flag and an HTML URL; both classes are plain accessors with no
 * logic.
 */
package com.obraren.jdd.entity.response.hometabconfig;

public class TabItemStyle {
    private String type;
    private ParamData param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ParamData getParam() {
        return param;
    }

    public void setParam(ParamData param) {
        this.param = param;
    }


    /**
     * Static nested, so it can be created without a TabItemStyle instance.
     */
    public static class ParamData {
        private String title;
        private boolean isFullScreen;
        private String htmlUrl;
        private boolean showTile;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Named getIsFullScreen rather than isFullScreen, so bean tools see a property called
         * isFullScreen.
         */
        public boolean getIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        /**
         * Returns false when never set, the default for a primitive boolean.
         */
        public boolean getShowTile() {
            return showTile;
        }

        public void setShowTile(boolean showTile) {
            this.showTile = showTile;
        }
    }

}

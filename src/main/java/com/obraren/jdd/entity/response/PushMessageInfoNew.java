/*
 * Describes a pushed message as a launch string plus a nested set of launch parameters. Those
 * parameters are a title, HTML and app URLs, a post marker, a path, a program type, a label and an
 * original id. Both classes implement Serializable, so the whole object can pass through Java
 * serialization. Only the nested class overrides toString, which lists every parameter.
 */
package com.obraren.jdd.entity.response;

import java.io.Serializable;

public class PushMessageInfoNew implements Serializable {
    private String launch;
    /**
     * LaunchParamsBean must itself be Serializable. Otherwise serializing the outer object with
     * this field set would fail with NotSerializableException.
     */
    private LaunchParamsBean launchParams;

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public LaunchParamsBean getLaunchParams() {
        return launchParams;
    }

    public void setLaunchParams(LaunchParamsBean launchParams) {
        this.launchParams = launchParams;
    }

    /**
     * Static nested, so it can be built on its own without an outer instance.
     */
    public static class LaunchParamsBean implements Serializable{
        private String title;
        private String htmlUrl;
        /**
         * Kept as a String rather than a boolean, so it can hold any text, not just true or false.
         */
        private String usePost;
        private String appUrl;
        private String path;
        /**
         * Primitive int: it reads 0 when never set, and that cannot be told apart from an explicit
         * 0.
         */
        private int programType;
        private String label;
        private String originalId;

        public int getProgramType() {
            return programType;
        }

        public void setProgramType(int programType) {
            this.programType = programType;
        }

        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public String getUsePost() {
            return usePost;
        }

        public void setUsePost(String usePost) {
            this.usePost = usePost;
        }

        @Override
        public String toString() {
            // String fields print inside single quotes and show as 'null' when unset, while
            // programType prints without quotes, for example programType=0.
            return "LaunchParamsBean{" +
                    "title='" + title + '\'' +
                    ", htmlUrl='" + htmlUrl + '\'' +
                    ", usePost='" + usePost + '\'' +
                    ", appUrl='" + appUrl + '\'' +
                    ", path='" + path + '\'' +
                    ", programType=" + programType +
                    ", label='" + label + '\'' +
                    ", originalId='" + originalId + '\'' +
                    '}';
        }
    }

}

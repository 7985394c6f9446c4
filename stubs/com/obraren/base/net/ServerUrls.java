// Stand-in for the maker's base network library (com.obraren.base.net): only the server base
// setting that the SDK stand-ins read. The base comes from the system property "jdd.server.url".
package com.obraren.base.net;

public class ServerUrls {
    public static String getBaseUrl(boolean testMode) {
        return System.getProperty("jdd.server.url",
                testMode ? "http://test.app-server.example/" : "https://www.app-server.example/");
    }
}

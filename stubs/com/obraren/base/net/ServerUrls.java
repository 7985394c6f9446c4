// Stands in for the maker's network base (com.obraren.base.net.ServerUrls, not served): the base
// address of the maker's services, the api server saved in the app's environment switch when one
// is saved.
package com.obraren.base.net;

import com.obraren.jdd.AppContext;

import unnamed.ApiPaths;
import unnamed.EnvironmentConfig;

public class ServerUrls {
    private static final String TEST_BASE_URL = "http://test.api.example/";

    public static String getBaseUrl(boolean testServer) {
        return EnvironmentConfig.getApiServer(AppContext.getInstance(),
                testServer ? TEST_BASE_URL : ApiPaths.BaseUrl.BASE_URL);
    }
}

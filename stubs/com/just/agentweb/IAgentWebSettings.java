// Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb.IAgentWebSettings): the settings of
// the WebView it holds.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}

// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb.JsInterfaceHolder): puts a Java
// object into the page under a name.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}

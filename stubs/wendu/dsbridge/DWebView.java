// Stand-in for DSBridge's DWebView (wendu.dsbridge.DWebView): a WebView whose page calls the
// registered Java objects' @JavascriptInterface methods through window._dsbridge.call(method, args)
// ("namespace.method", args as {"data": ...}) and gets back {"code": 0, "data": result}.
// Synchronous calls only.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callJava(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    private String callJava(String methodName, String argStr) {
        JSONObject result = new JSONObject();
        try {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            result.put("code", -1);
            result.put("data", "");
            if (target == null) {
                return result.toString();
            }
            Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
            // Only a method taking a single Object argument is looked up, so this stub never makes
            // an asynchronous call; DSBridge's DWebView also finds methods that take an extra
            // CompletionHandler and returns their result through it.
            Method method = target.getClass().getMethod(name, Object.class);
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return result.toString();
            }
            Object ret = method.invoke(target, arg);
            result.put("code", 0);
            result.put("data", ret == null ? "" : ret);
        } catch (JSONException | ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}

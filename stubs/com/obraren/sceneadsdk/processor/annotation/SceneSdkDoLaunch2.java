// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): marks the app's handler of the
// SDK's launch messages (the SDK's annotation processor registers it).
package com.obraren.sceneadsdk.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SceneSdkDoLaunch2 {
}

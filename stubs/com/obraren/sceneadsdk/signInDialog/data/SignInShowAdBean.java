// Stand-in for the maker's ad/reward SDK (com.obraren.sceneadsdk): whether the SDK service lets the sign-in dialog show an ad.
package com.obraren.sceneadsdk.signInDialog.data;

// fastjson fills it through its setters.
public class SignInShowAdBean {
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}

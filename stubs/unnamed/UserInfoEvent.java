// Stand-in for an internal of the maker's ad/reward SDK: the event of a user info request
// (what: 1 started, 2 loaded with the data, 3 failed).
package unnamed;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

public class UserInfoEvent {
    private final int what;
    private final UserInfoBean data;

    public UserInfoEvent(int what, UserInfoBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public UserInfoBean getData() {
        return data;
    }
}

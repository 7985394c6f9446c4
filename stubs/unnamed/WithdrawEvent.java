// Stand-in for an internal of the maker's ad/reward SDK: the event of a withdrawal (what: 1
// started, 2 done with the answer, 3 failed).
package unnamed;

import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

public class WithdrawEvent {
    private final int what;
    private final WithdrawBean data;

    public WithdrawEvent(int what, WithdrawBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public WithdrawBean getData() {
        return data;
    }
}

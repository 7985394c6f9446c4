// Stand-in for an internal of the maker's ad/reward SDK: the answer of a position configuration request.
package unnamed;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;

public interface PositionConfigCallback {
    void onSuccess(PositionConfigBean bean);

    void onFailure(String message);
}

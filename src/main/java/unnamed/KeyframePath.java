/*
 * Lottie point keyframe that also carries a Path from its start value to its end value, shaped by
 * the wrapped keyframe's two control points. The constructor copies that keyframe's values and
 * frames and calls updatePath at once.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

public class KeyframePath extends BaseKeyframe<PointF> {

    @Nullable
    private Path path;
    private final BaseKeyframe<PointF> keyframe;

    public KeyframePath(LottieComposition composition, BaseKeyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame);
        this.keyframe = keyframe;
        updatePath();
    }

    public void updatePath() {

        // A null end value, or a start equal to the end, leaves path unchanged, so getPath can
        // return null.
        boolean zeroLengthStartPoint = endValue != null && startValue != null && startValue.equals(endValue.x, endValue.y);

        if (endValue != null && !zeroLengthStartPoint) {
            path = PathFactory.createPath(startValue, endValue, keyframe.controlPoint1, keyframe.controlPoint2);
        }
    }


    @Nullable
    Path getPath() {
        return path;
    }
}

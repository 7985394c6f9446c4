/*
 * Moves a point along a keyframe's path, where progress within the keyframe selects the point at
 * that fraction of the path's length. A value callback, when set and returning non-null, overrides
 * the path point. The same PointF instance is returned on every path-based call, so a caller that
 * needs to keep a value must copy it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation<PointF> {
    private final PointF point = new PointF();
    private final float[] pointValues = new float[2];

    private PathMeasure pathMeasure = new PathMeasure();

    private KeyframePath lastPath;

    public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return getPathPoint((KeyframePath) keyframe, keyframeProgress);
    }

    public PointF getPathPoint(Keyframe<PointF> keyframe, float keyframeProgress) {
        final KeyframePath keyframePath = (KeyframePath) keyframe;
        Path p = keyframePath.getPath();
        if (p == null) {
            return keyframe.startValue;
        }
        if (valueCallback != null) {
            PointF value = valueCallback.getValueInternal(keyframePath.startFrame, keyframePath.endFrame.floatValue(),
                    keyframePath.startValue, keyframePath.endValue, getLinearProgress(), keyframeProgress, getProgress());
            if (value != null) {
                return value;
            }
        }

        // The path is measured again only when the keyframe changes; the comparison is by
        // reference.
        if (lastPath != keyframePath) {
            pathMeasure.setPath(p, false);
            lastPath = keyframePath;
        }
        // Example: progress 0.25 on a path of length 200 reads the position 50 along it. Null is
        // passed because the tangent is not needed.
        pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), pointValues, null);
        point.set(pointValues[0], pointValues[1]);
        return point;
    }
}

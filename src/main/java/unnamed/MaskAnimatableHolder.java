/*
 * Turns each Lottie mask into a path animation and an opacity animation, and keeps both lists
 * beside the original masks.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class MaskAnimatableHolder {

    private final List<Mask> masks;
    private final List<KeyframeValueAnimation<ShapeData, Path>> maskPaths;
    private final List<KeyframeValueAnimation<Integer, Integer>> maskOpacities;

    /**
     * Both lists are filled in mask order, so index i in getMaskPaths and getMaskOpacities belongs
     * to masks.get(i). An empty list gives empty animation lists. The given list is stored as is,
     * not copied.
     */
    public MaskAnimatableHolder(List<Mask> masks) {
        this.masks = masks;
        maskPaths = new ArrayList<>(masks.size());
        maskOpacities = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            maskPaths.add(masks.get(i).getMaskPath().createAnimation());
            maskOpacities.add(masks.get(i).getOpacity().createAnimation());
        }

    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<KeyframeValueAnimation<ShapeData, Path>> getMaskPaths() {
        return maskPaths;
    }

    public List<KeyframeValueAnimation<Integer, Integer>> getMaskOpacities() {
        return maskOpacities;
    }
}

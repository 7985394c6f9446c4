/*
 * A TextView that counts every number in its current text up from zero to its value.
 * animateNumbers takes a snapshot of the text, pulls out the numbers and builds a template with
 * placeholders. It then starts an ObjectAnimator on the "factor" property, which calls setFactor
 * on each frame. setFactor writes the scaled numbers into the template using format. Duration and
 * format come from XML attributes, defaulting to 1500 ms and "%.0f", and can be changed through
 * setters before animating.
 */
package com.obraren.jdd.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.obraren.jdd.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 跳动数字动画效果的TextView
 *
 */
public class DancingNumberView extends TextView {

    /**
     * replaceFirst treats this marker as a regex. "@" has no special meaning there, so it matches
     * literally.
     */
    public static final String PLACEHOLDER = "@@@";

    private String textTemplate;
    private String originalText;
    private ArrayList<Float> numbers;
    /**
     * Holds the values of the current frame, one slot per extracted number.
     */
    private float[] scaledNumbers;
    private float factor;
    private String format = "%.0f";
    private int duration;


    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        // Falls back to 1500 ms when the layout sets no duration attribute.
        duration = typedArray.getInteger(R.styleable.DancingNumberView_duration, 1500);
        if (typedArray.hasValue(R.styleable.DancingNumberView_format)) {
            format = typedArray.getString(R.styleable.DancingNumberView_format);
        }
        typedArray.recycle();

    }


    public void animateNumbers() {
        // The snapshot taken at call time is what the last frame restores exactly.
        originalText = getText().toString();

        numbers = new ArrayList<>();
        // The same pattern finds the numbers here and replaces them below, so the i-th
        // placeholder matches numbers.get(i). For example, "共12.5元" gives [12.5] and the template
        // "共@@@元".
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(originalText);
        while (matcher.find()) {
            // The match has no sign, so "-5" animates 5 while the "-" stays in the template as
            // plain text.
            numbers.add(Float.parseFloat(matcher.group()));
        }

        textTemplate = originalText.replaceAll("\\d+(\\.\\d+)?", PLACEHOLDER);
        scaledNumbers = new float[numbers.size()];

        //这里只考虑了正数动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "factor", 0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        // This only works after animateNumbers has set textTemplate, numbers and scaledNumbers.
        // With the default "%.0f", a factor of 0.5 turns 12.5 into "6"; at 1 the original text
        // shows again.
        String text = textTemplate;
        this.factor = factor;

        for (int i = 0; i < scaledNumbers.length; i++) {
            scaledNumbers[i] = numbers.get(i) * factor;
            text = text.replaceFirst(PLACEHOLDER, String.format(format, scaledNumbers[i]));
        }

        // The original text is shown at exactly 1 because formatting loses detail. For example,
        // "%.0f" renders 12.5 as "13", and only the snapshot shows "12.5".
        setText(factor == 1 ? originalText : text);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The duration is read only when animateNumbers builds the animator, so a change affects only
     * later calls.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    /**
     * The format is applied on every frame with one float argument, so a change takes effect on
     * the next frame.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}

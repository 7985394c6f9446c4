/*
 * Converts dimension strings and dp values to pixels, computes point-in-circle tests, distances
 * and angles for touch geometry, and hashes a list of LockPatternCell values with SHA-1.
 * isDigestMatch recomputes the digest through digestOfList and compares it with a stored one.
 */
package com.obraren.jdd.utils;

import android.content.Context;

import com.obraren.jdd.widget.LockPatternCell;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 屏幕参数计算工具
 */
public class ScreenGeometryUtils {

    /**
     * 解析长度值，兼容：dp、px、以及@dimension/
     */
    @Deprecated
    public static int parseDimension(Context context, String attr) {
        // "dip" is tested before "px", and only the "dip" spelling is recognised. "10dip" converts
        // through dpToPx, "10px" truncates to 10, and "@" must be followed by a decimal resource
        // id. Anything else, such as "10dp" or "match_parent", throws.
        if (attr.contains("dip")) {
            String s = attr.substring(0, attr.indexOf("dip"));
            return dpToPx(context, Float.valueOf(s));
        } else if (attr.contains("px")) {
            String s = attr.substring(0, attr.indexOf("px"));
            return (int) Float.valueOf(s).floatValue();
        } else if (attr.contains("@")) {
            attr = attr.replace("@", "");
            return (int) context.getResources().getDimension(Integer.valueOf(attr));
        } else {
            throw new IllegalArgumentException("can not use wrap_content or match_parent or fill_parent or others' illegal parameter");
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断点 (initX, initY) 平移 rightMoveDx 后，与圆心 (centerX, centerY) 的距离是否小于半径 R
     *
     * @param initX       点的X坐标
     * @param initY       点的Y坐标
     * @param R           圆半径
     * @param centerX     圆心X坐标
     * @param centerY     圆心Y坐标
     * @param rightMoveDx 偏移值（X、Y方向都会加上）
     * @return 点是否在圆内
     */
    public static boolean isPointInCircle(float initX, float initY, float R, float centerX, float centerY, float rightMoveDx) {
        // The offset is added to both the x and the y difference. With point (3, 4), centre (0,
        // 0), offset 0 and R 5, d is exactly 5 and the result is false, because the test is
        // strict.
        double d = Math.sqrt((initX - centerX + rightMoveDx) * (initX - centerX + rightMoveDx)
                + (initY - centerY + rightMoveDx) * (initY - centerY + rightMoveDx));
        return d < R;
    }

    /**
     * 两点的距离
     */
    public static float distance(float startX, float startY, float endX, float endY){
        float d = (float) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
        return d;
    }



    /**
     * 根据X方向差值与半径计算夹角（角度制）
     */
    public static float angleFromX(float initX, float initY, float endX, float endY, float R) {
        // Math.acos returns NaN when the difference is larger than R in size. A difference of 0
        // gives 90 degrees, and a difference equal to R gives 0.
        return (float) Math.toDegrees(Math.acos((endX - initX) / R));
    }

    /**
     * 根据Y方向差值与半径计算夹角（角度制）
     */
    public static float angleFromY(float initX, float initY, float endX, float endY, float R) {
        return (float) Math.toDegrees(Math.acos((endY - initY) / R));
    }


    /**
     * 对列表摘要 SHA-1，算法不可用时返回原始数据
     *
     * @param constellations 列表数据
     * @return 摘要
     */
    public static byte[] digestOfList(List<LockPatternCell> constellations) {
        if (constellations == null) return null;

        int length = constellations.size();
        byte[] buff = new byte[length];
        for (int i = 0; i < length; i++) {
            // The cast to byte keeps only the low 8 bits of each cell value.
            buff[i] = (byte) constellations.get(i).getValue();
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // SHA-1 yields 20 bytes whatever the list length, and an empty list still gets a
            // digest.
            return md.digest(buff);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Without SHA-1 the raw value bytes are returned in place of a digest.
        return buff;
    }

    /**
     * 摘要比较
     *
     * @param constellations 列表数据
     * @param digest         摘要
     * @return 是否相同
     */
    public static boolean isDigestMatch(List<LockPatternCell> constellations, byte[] digest) {
        if (constellations == null || digest == null) return false;

        // Arrays.equals requires equal lengths and equal bytes at every position.
        return Arrays.equals(digest, digestOfList(constellations));
    }

}

/*
 * Color math on packed ARGB ints: alpha compositing, relative luminance, contrast ratio, a search
 * for the lowest foreground alpha that meets a contrast ratio, and RGB to HSL conversion.
 * calculateContrast first composites a translucent foreground onto the opaque background, and
 * findMinAlphaForContrast calls it again for each alpha it tries.
 */
package com.vivo.mobilead.util.palette;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.graphics.Color;

/**
 * 颜色混合计算中用到的量：
 * 1. 当前混合中的像素通道c_p（c=r,g,b）
 * 2. 混合目标层中相对应的像素通道c_q
 * 3. 当前混合中的像素alpha a_p
 * 4. 混合目标层中相对应的像素alpha a_q
 * 5. 混合产生的结果α
 */
public class ColorUtils {


    /**
     * The foreground is weighted by 255*aa and the background by ab*(255-aa), and the sum is
     * divided by a*255; a zero result alpha returns 0 to avoid dividing by zero.
     */
    private static int blendChannel(int ca, int aa, int cb, int ab, int a) {
        if (a == 0) {
            return 0;
        }
        return  (255*aa * ca + ab * (255 - aa) * cb) / (a * 255);

    }

    private static int screenChannel(int aa, int ab) {
        // The combined alpha is 255 minus the product of the two transparencies; 128 over 255
        // gives 255, and 128 over 0 gives 128.
        return 255 - (255 - ab) * (255 - aa) / 255;
    }
    /**
     * 把前景色叠加到背景色上，返回混合后的颜色
     */
    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int a = screenChannel(fgAlpha,bgAlpha);
        // Red 255 at alpha 128 over opaque red 0 gives (255*128*255 + 255*127*0) / (255*255) =
        // 128.
        int r = blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
        int g = blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
        int b = blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);
        return Color.argb(a, r, g, b);

    }

    /**
     * 设置颜色的alpha值，alpha必须在0到255之间
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(XorDecoder.decodeXor(new byte[]{}, 175));
        }
        // Keeps the RGB bits and replaces the top byte; 0xFF336699 with alpha 128 becomes
        // 0x80336699.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * 计算亮度
     */
    public static double calculateLuminance(int color) {

        // Each channel is scaled to 0..1, linearized with the sRGB piecewise curve and weighted
        // 0.2126, 0.7152, 0.0722, so white gives 1.0 and black gives 0.0.
        double red = Color.red(color) / 255.0;
        red = red < 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);

        double green = Color.green(color) / 255.0;
        green = green < 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);

        double blue = Color.blue(color) / 255.0;
        blue = blue < 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);

        return (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);

    }

    /**
     * 比较色彩的反差（或对比）有多大
     *
     * @param foreground 前景色
     * @param background 背景色，−不透明的。
     * @return 一个1.0 - 21.0范围内的反差值
     */
    public static double calculateContrast(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 180));
        }
        if (Color.alpha(foreground) < 255) {
            // 前景色是半透明的，需要先和背景色混合，变为非透明色。
            foreground = compositeColors(foreground, background);
        }
        // The added 0.05 keeps the ratio finite and bounds it between 1 for equal colors and 21
        // for white on black (1.05 / 0.05).
        double lum1 = calculateLuminance(foreground) + 0.05;
        double lum2 = calculateLuminance(background) + 0.05;
        // 确保lighter值在前
        return Math.max(lum1, lum2) / Math.min(lum1, lum2);
    }

    /**
     * 二分搜索计算能满足最小对比度的最小alpha值
     *
     * @param foreground      前景色
     * @param background      背景色
     * @param minContrastRatio 最小对比度
     * @return -1表示前景色完全不透明时也达不到最小对比度
     */
    public static int findMinAlphaForContrast(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException(StringDecoder.decodeString(new byte[]{}, 118));
        }
        // The opaque foreground is tested first; if it misses the ratio the method returns -1
        // without searching.
        foreground = setAlphaComponent(foreground, 255);
        double testRatio = calculateContrast(foreground, background);
        if (testRatio < minContrastRatio) {
            return -1;
        }

        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;

        // Bisection on alpha: maxAlpha always holds an alpha that met the ratio, starting with the
        // 255 just tested, and is returned once the gap is 10 or less. The first probe is 127,
        // then 63 if it passed or 191 if it failed.
        while (numIterations <= 10 &&
                (maxAlpha - minAlpha) > 10) {
            int testAlpha = (minAlpha + maxAlpha) / 2;

            testRatio = calculateContrast(setAlphaComponent(foreground, testAlpha), background);
            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }
            numIterations++;
        }

        return maxAlpha;
    }


    /**
     * RGB颜色空间转换成HSL颜色空间
     * HSL: HUE色相,SATURATION色彩饱和度,LUMINANCE亮度
     */
    public static void rgbToHsl(int red, int green, int blue, float[] hsl) {
        final float rf = red / 255f;
        final float gf = green / 255f;
        final float bf = blue / 255f;
        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            // Hue is measured in sixths of the circle from whichever channel is largest and later
            // multiplied by 60; pure green (0, 255, 0) gives 0 + 2 = 2, that is 120 degrees.
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            // Saturation divides the channel range by 1 - |2L - 1|; (255, 128, 0) has L 0.5 and S
            // 1.
            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }
        // Java's % keeps the sign, so magenta (255, 0, 255) gives -1, then -60, which is moved up
        // to 300.
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = clamp(h, 0f, 360f);
        hsl[1] = clamp(s, 0f, 1f);
        hsl[2] = clamp(l, 0f, 1f);
    }

    /**
     * 把颜色转换成HSL
     */
    public static void colorToHsl(int color, float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }


}

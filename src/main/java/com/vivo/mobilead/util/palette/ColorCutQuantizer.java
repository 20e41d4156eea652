/*
 * Reduces an image's pixels to a small palette of swatches by median cut. The constructor
 * quantizes each pixel to 15-bit RGB with 5 bits per channel and counts the results in a
 * 32768-entry histogram. It drops colors rejected by the filters and collects the distinct
 * survivors in colors. If these already fit within maxColors, each one becomes a swatch directly.
 * Otherwise ColorBox ranges over colors are split, largest volume first, until there are enough
 * boxes, and the population-weighted mean of each box becomes a swatch.
 */
package com.vivo.mobilead.util.palette;

import renbezo.codec.XorDecoder;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer {

    private static final int QUANTIZE_WORD_WIDTH = 5;//颜色转化成的位数，5位
    private static final int QUANTIZE_WORD_MASK = (1 << QUANTIZE_WORD_WIDTH) - 1;//计算出掩码运算使用的mask, 0x1F
    /**
     * Sorts boxes by descending volume, so the head of the queue is the box that spans the widest
     * color range.
     */
    private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * Distinct quantized colors that survived filtering, in ascending order at first; each
     * ColorBox owns a contiguous index range here and reorders that range in place.
     */
    public final int[] colors;
    /**
     * Pixel count per quantized color, indexed by the 15-bit value; filtered colors are set to 0.
     */
    public final int[] histogram;
    public final List<ColorSwatches.Swatch> swatches;
    public final ColorSwatches.ColorFilter[] filters;
    private final float[] hslBuffer = new float[3];

    public ColorCutQuantizer(int[] pixels, int maxColors, ColorSwatches.ColorFilter[] filters) {

        this.filters = filters;

        int[] hist = histogram = new int[1 << (QUANTIZE_WORD_WIDTH * 3)];// 0x8000
        // Step 1: 转化成5位，0x00RRRRRGGGGGBBBBB
        for (int i = 0; i < pixels.length; i++) {
            // The caller's pixels array is overwritten with quantized values; for example
            // 0xFF8040C0 (r 128, g 64, b 192) becomes 16<<10 | 8<<5 | 24 = 16664.
            int quantizedColor = quantizeColor(pixels[i]);
            pixels[i] = quantizedColor;
            hist[quantizedColor] += 1;
        }

        // Step 2: 获取非0的histogram颜色数量
        int distinctColorCount = 0;
        //被过滤掉的颜色，就从hist中清除
        for (int color = 0; color < hist.length; color++) {
            // Filters run once per distinct color rather than once per pixel; a rejected color is
            // zeroed so it drops out of both the count and the colors array.
            if (hist[color] > 0 && isInvalidColor(color)) {
                hist[color] = 0;
            }
            if (hist[color] > 0) {
                distinctColorCount++;
            }
        }

        int[] colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < hist.length; color++) {
            if (hist[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }
        this.colors = colors;

        // With few enough distinct colors no clustering is needed: each color becomes its own
        // swatch weighted by its pixel count, and the swatch-level filter used after splitting is
        // not applied.
        if (distinctColorCount <= maxColors) {
            swatches = new ArrayList<ColorSwatches.Swatch>();
            for (int color : colors) {
                swatches.add(new ColorSwatches.Swatch(indexToColor(color), hist[color]));
            }
        } else {
            swatches = reduceToColors(maxColors);
        }
    }

    private List<ColorSwatches.Swatch> reduceToColors(int maxColors) {
        // Starts from one box over every distinct color and splits until maxColors boxes exist or
        // the largest box cannot be split.
        PriorityQueue<ColorBox> pq = new PriorityQueue<ColorBox>(maxColors, VOLUME_COMPARATOR);
        pq.offer(new ColorBox(0, colors.length -1));
        splitBoxes(pq, maxColors);
        return createSwatches(pq);
    }


    // 判断一个颜色是否无效
    private boolean isInvalidColor(int colorIndex) {
        int rgb = indexToColor(colorIndex);
        // Expands the quantized index back to 8-bit RGB and then to HSL, so filters get the same
        // kinds of values here as for finished swatches.
        ColorUtils.colorToHsl(rgb, hslBuffer);
        return isFilteredColor(rgb, hslBuffer);
    }


    public List<ColorSwatches.Swatch> getSwatches() {
        return swatches;
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
        // Each round polls the largest box and splits it. The lower part stays in the same object
        // and the upper part becomes a new box. Both are offered again because split changed the
        // original's bounds, and a PriorityQueue does not reorder an element that changes while
        // queued. The loop stops early if the largest box holds a single color.
        while (queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                queue.offer(colorBox.split());
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    private List<ColorSwatches.Swatch> createSwatches(Collection<ColorBox> colorBoxes) {
        final List<ColorSwatches.Swatch> swatches = new ArrayList<ColorSwatches.Swatch>(colorBoxes.size());
        // PriorityQueue iteration follows no set order, so the swatches are not sorted by volume
        // or population.
        for (ColorBox colorBox : colorBoxes) {
            ColorSwatches.Swatch swatch = colorBox.toSwatch();
            // Swatches whose mean color a filter rejects are dropped, so the list can have fewer
            // than maxColors entries.
            if (!isFilteredSwatch(swatch)) {
                swatches.add(swatch);
            }
        }

        return swatches;
    }

    // 颜色在5位colorBoxes的通道上的排序
    //为什么需要颜色通道排序
    //我们在分割box的时候，是按照r，g，b哪个通道上差别大，选择哪个通道分割的
    //而排序是为了能按照对应通道进行比较，能获取最大值，最小值，以及数量等。
    public static void swapChannelBits(final int[] colors, final int dimension, final int fromIndex, final int toIndex) {
        // Red needs no swap because it already sits in the top bits. Each swap is its own inverse,
        // so applying it twice restores the original layout, which findSplitPoint relies on.
        switch (dimension) {
            case COMPONENT_RED:
                break;
            case COMPONENT_GREEN:
                //0rrrrrgggggbbbbb变换为0gggggrrrrrbbbbb，即G通道排序在R通道之上了
                for (int i = fromIndex; i <= toIndex; i++) {
                    int color = colors[i];
                    // For r 3, g 7, b 1, the value 3297 (3<<10|7<<5|1) becomes 7265
                    // (7<<10|3<<5|1), so a numeric sort compares green first.
                    colors[i] = (((color >> QUANTIZE_WORD_WIDTH) & QUANTIZE_WORD_MASK) << (QUANTIZE_WORD_WIDTH * 2)) |
                            (((color >> (QUANTIZE_WORD_WIDTH * 2)) & QUANTIZE_WORD_MASK) << QUANTIZE_WORD_WIDTH) |
                            (color & QUANTIZE_WORD_MASK);
                }
                break;
            case COMPONENT_BLUE:
                //0rrrrrgggggbbbbb变换为0bbbbbgggggrrrrr，即B通道排序在R,G通道之上了
                for (int i = fromIndex; i <= toIndex; i++) {
                    int color = colors[i];
                    colors[i] = ((color & QUANTIZE_WORD_MASK) << (QUANTIZE_WORD_WIDTH * 2)) |
                            ((color >> (QUANTIZE_WORD_WIDTH * 2)) & QUANTIZE_WORD_MASK) |
                            (color & (QUANTIZE_WORD_MASK << (QUANTIZE_WORD_WIDTH)));
                }
                break;
        }
    }

    private boolean isFilteredSwatch(ColorSwatches.Swatch swatch) {
        return isFilteredColor(swatch.getRgb(), swatch.getHsl());
    }


    private boolean isFilteredColor(int rgb, float[] hsl) {
        // A color counts as filtered as soon as any one filter rejects it; a null or empty filter
        // array rejects nothing.
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(rgb, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * A contiguous range lowerIndex..upperIndex of colors, with its per-channel 5-bit bounds and
     * pixel population. Whenever the range changes, fitBox must run again before the bounds can be
     * used.
     */
    public class ColorBox {
        private int lowerIndex;
        private int upperIndex;
        private int population;
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        // 获取颜色空间的体积
        // 计算分割时的优先级，优先级最大是volume
        public final int getVolume() {
            // Bounds are inclusive, so a single color has volume 1; red 2..5, green 0..0 and blue
            // 10..11 give 4*1*2 = 8.
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                    (maxBlue - minBlue + 1);
        }

        // 空间内颜色多于1个就可以分割
        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        // 空间内有多少个颜色
        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        // 找到分割点
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            // 获取直方图数据
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] hist = ColorCutQuantizer.this.histogram;

            // We need to sort the colors in this box based on the longest
            // color dimension.
            // 把最长的通道换到最高位后升序排序，再换回来
            swapChannelBits(colors, longestDimension, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            swapChannelBits(colors, longestDimension, lowerIndex, upperIndex);

            // Adds up pixel counts along the sorted colors and splits at the first index where the
            // running total reaches half the population. For counts 5, 1, 1, 10 over indices 0..3,
            // the population is 17 and the midpoint 8. The total reaches 8 at index 3, which is
            // capped to 2.
            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // 返回分割点，不取upperIndex，否则右半部分为空
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        // 获取最长的轴
        public final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            // The >= comparisons break ties in favour of red, then green; a channel with one value
            // has length 0.
            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return COMPONENT_GREEN;
            } else {
                return COMPONENT_BLUE;
            }
        }

        // 调整边界
        public final void fitBox() {
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] hist = ColorCutQuantizer.this.histogram;

            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = extractRed(color);
                final int g = extractGreen(color);
                final int b = extractBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            // population sums histogram counts rather than distinct colors, so splits balance
            // pixels, not colors.
            this.population = count;
        }

        // 计算box内颜色的平均值，生成Swatch
        public final ColorSwatches.Swatch toSwatch() {
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] hist = ColorCutQuantizer.this.histogram;

            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * extractRed(color);
                greenSum += colorPopulation * extractGreen(color);
                blueSum += colorPopulation * extractBlue(color);
            }

            // Means are taken in 5-bit space and rounded before toColor widens them. Red 10 with 3
            // pixels and red 13 with 1 pixel give 43/4 = 10.75, which rounds to 11.
            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new ColorSwatches.Swatch(toColor(redMean, greenMean, blueMean), totalPopulation);
        }

        /**
         * Keeps the range up to the split point in this box and gives the rest to the new box,
         * then refits both; the caller must queue both again.
         */
        public ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException(XorDecoder.decodeXor(new byte[]{}, 208));
            }

            // 找到分割点
            final int splitPoint = findSplitPoint();

            // 分割之后的右半部分
            ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

            // 设置当前box的上限位置
            upperIndex = splitPoint;
            // 调整边界
            fitBox();

            return newBox;
        }
    }

    // 颜色量化，转为低位色
    // 0x00RRRRRGGGGGBBBBB
    private static int quantizeColor(int color) {

        // Dropping the low 3 bits maps each 8-bit channel 0..255 onto 0..31; for example 200
        // becomes 25.
        int r =scaleComponent(Color.red(color), 8, QUANTIZE_WORD_WIDTH);
        int g =scaleComponent(Color.green(color), 8, QUANTIZE_WORD_WIDTH);
        int b =scaleComponent(Color.blue(color), 8, QUANTIZE_WORD_WIDTH);
        return  r << (QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH) |
                g << QUANTIZE_WORD_WIDTH | b;
    }

    // 低位色 0x00RRRRRGGGGGBBBBB
    private static int indexToColor(int index) {
        return toColor(extractRed(index), extractGreen(index), extractBlue(index));
    }

    public static int extractRed(int color) {
        // + binds tighter than >>, so this shifts by 10.
        return (color >> QUANTIZE_WORD_WIDTH + QUANTIZE_WORD_WIDTH) & QUANTIZE_WORD_MASK;
    }

    public static int extractGreen(int color) {
        return (color >> QUANTIZE_WORD_WIDTH) & QUANTIZE_WORD_MASK;
    }

    public static int extractBlue(int color) {
        return (color) & QUANTIZE_WORD_MASK;
    }

    // 由低位色转化成正常色
    public static int toColor(int red, int green, int blue) {
        // Widening shifts left by 3 and leaves the low bits at zero, so 31 becomes 248.
        return Color.rgb( scaleComponent(red, QUANTIZE_WORD_WIDTH, 8),
                scaleComponent(green, QUANTIZE_WORD_WIDTH, 8),
                scaleComponent(blue,QUANTIZE_WORD_WIDTH, 8));
    }

    /**
     * Shifts by the difference in bit width, left to widen and right to narrow, then masks to the
     * target width.
     */
    public static int scaleComponent(int component,int from ,int to){
        int result;
        if(to>from){//to大于from，是低位色到高位色转化
            result = component << (to - from);
        }else {//高位色到低位色转化
            result = component >> (from - to);
        }
        int mask = (1 << to) - 1;
        return result & mask;
    }


    /**
     * Channel labels returned by getLongestAxis and matched in swapChannelBits.
     */
    private static final int COMPONENT_RED = -3;
    private static final int COMPONENT_GREEN = -2;
    private static final int COMPONENT_BLUE = -1;
}

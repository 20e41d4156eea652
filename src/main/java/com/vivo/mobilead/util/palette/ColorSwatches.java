package com.vivo.mobilead.util.palette;

/** The colours a picture's quantizing finds: each with how many pixels hold it; and filters of colours. */
public class ColorSwatches {

    /** Decides whether a colour may be a swatch. */
    public interface ColorFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    /** One colour of a picture and the count of its pixels. */
    public static class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }
}

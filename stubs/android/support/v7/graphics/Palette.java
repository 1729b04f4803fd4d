// Stand-in for the palette library's Palette: counts the bitmap's pixels (scaled to about 112x112) in colour buckets of 4 bits per channel and keeps the 16 fullest buckets as swatches of their average colour.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Palette {
    private final List<Swatch> swatches;

    private Palette(List<Swatch> swatches) {
        this.swatches = swatches;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    public static class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Bitmap scaled = bitmap;
            double scale = Math.sqrt(112.0 * 112.0 / (bitmap.getWidth() * bitmap.getHeight()));
            if (scale < 1)
                scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), false);
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());

            // Buckets by the top 4 bits of each channel; a swatch is the average colour of its
            // bucket. Mostly transparent pixels are left out.
            int[] count = new int[4096];
            int[] red = new int[4096];
            int[] green = new int[4096];
            int[] blue = new int[4096];
            // This is plain 4-bit bucketing with no colour filter. The library quantizes with
            // median cut and by default drops near-black and near-white colours, so its swatches
            // differ from these.
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128)
                    continue;
                int key = ((Color.red(pixel) >> 4) << 8) | ((Color.green(pixel) >> 4) << 4) | (Color.blue(pixel) >> 4);
                count[key]++;
                red[key] += Color.red(pixel);
                green[key] += Color.green(pixel);
                blue[key] += Color.blue(pixel);
            }
            List<Swatch> swatches = new ArrayList<>();
            for (int key = 0; key < 4096; key++) {
                if (count[key] > 0)
                    swatches.add(new Swatch(Color.rgb(red[key] / count[key], green[key] / count[key], blue[key] / count[key]), count[key]));
            }
            Collections.sort(swatches, new Comparator<Swatch>() {
                @Override
                public int compare(Swatch s1, Swatch s2) {
                    return s2.population - s1.population;
                }
            });
            return new Palette(new ArrayList<>(swatches.subList(0, Math.min(16, swatches.size()))));
        }
    }

    public static class Swatch {
        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }
}

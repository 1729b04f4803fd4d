/*
 * Picks a representative color from a bitmap using Palette, by sorting its swatches by pixel
 * count, and rates how dark a color is from its RGB channels.
 */
package f.industries.fakemessages.Profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;

import f.industries.fakemessages.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DominantColorUtils {

    private static int lastColor;

    /**
     * Weighted luma (0.299 R, 0.587 G, 0.114 B) scaled to 0..1 and inverted, so white gives 0.0
     * and black 1.0; pure red gives 1 - 0.299 = 0.701.
     */
    public static double getDarkness(int color) {
        return 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }

    public static int getDominantColor(Context context, Bitmap bitmap) {
        List<Palette.Swatch> swatches = Palette.from(bitmap).generate().getSwatches();
        // Sorting this copy leaves the list returned by getSwatches untouched.
        List<Palette.Swatch> swatchesTemp = new ArrayList<Palette.Swatch>(swatches);
        Collections.sort(swatchesTemp, new Comparator<Palette.Swatch>() {
            @Override
            public int compare(Palette.Swatch o1, Palette.Swatch o2) {
                // Larger population first, so the most common swatch ends up at index 0.
                return o2.getPopulation() - o1.getPopulation();
            }
        });
        swatches = swatchesTemp;
        // The first entry after the descending sort on getPopulation() is returned. An image that yields no
        // swatches falls back to colorPrimary.
        if (swatches.size() > 0)
            return swatches.get(0).getRgb();

        return ContextCompat.getColor(context, R.color.colorPrimary);
    }
}

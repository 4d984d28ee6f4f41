package app.animation;

import android.view.animation.Interpolator;

import androidx.appcompat.widget.u0_2;

/**
 * A support for using a float array as Interpolation. A lookup table is passed to the super class,
 * which uses linear interpolation between all the values in the lookup table to generate the
 * interpolated value.
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    /**
     * Needs at least two values; step is the time span between neighbouring entries, e.g. five
     * values give a step of 0.25.
     */
    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float time) {
        if (time >= 1f) {
            return 1f;
        } else if (time <= 0f) {
            return 0f;
        } else {
            // Index of the lower entry: with five values, time 0.6 gives index 2 and a fraction of
            // (0.6 - 0.5) / 0.25 = 0.4.
            int positionMapped = (int) (time * (values.length - 1));
            // Keeps index + 1 inside the table.
            positionMapped = Math.min(positionMapped, values.length - 2);
            return u0_2.a(
                    values[positionMapped + 1],
                    values[positionMapped],
                    (time - positionMapped * step) / step,
                    values[positionMapped]);
        }
    }
}

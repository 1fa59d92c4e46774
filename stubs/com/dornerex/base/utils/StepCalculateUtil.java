package com.dornerex.base.utils;

import com.dornerex.base.entity.SportInitInfo;

/**
 * Replacement for the watch SDK's StepCalculateUtil (not served): distance and energy from steps.
 * A step is 0.415 x height long; walking burns 1.036 kcal per kg and km.
 */
public class StepCalculateUtil {
    /** Kilometres walked. */
    public static float getDistance(int steps, SportInitInfo info) {
        return steps * info.getHeight() * 0.415f / 100f / 1000f;
    }

    /** Kilocalories burnt. */
    public static float getHeat(int steps, SportInitInfo info) {
        return info.getWeight() * getDistance(steps, info) * 1.036f;
    }

    /** Rounded to two decimals. */
    public static float formatFloat(float value) {
        return Math.round(value * 100f) / 100f;
    }
}

/*
 * Clamps an int or float into the inclusive range low..high, returning low below the range and
 * high above it.
 */
package com.braletec.utils.tablayout;

class MathUtils {
    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}

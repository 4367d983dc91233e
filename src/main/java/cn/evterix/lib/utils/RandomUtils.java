/*
 * Draws integers in a half-open range from one shared Random instance.
 */
package cn.evterix.lib.utils;

import java.util.Random;

/**
 * 随机数工具类
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** [min, max) 内的随机整数；max 不大于 min 时为 min */
    public static int nextInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        // Example: nextInt(3, 7) adds 0 to 3 to min, which gives 3 through 6.
        return min + RANDOM.nextInt(max - min);
    }
}

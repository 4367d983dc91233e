/*
 * Checks that keepDigits drops brackets and spaces but keeps digits and the dot in their order.
 */
package com.belranix.shengsheng.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericStringsTest {
    @Test
    public void keepsOnlyDigitsAndDots() {
        assertEquals("0101234.5", NumericStrings.keepDigits("(010) 1234.5"));
    }
}

/*
 * Holds maxEntries 1000 and pageSize 10 as public, mutable static ints.
 */
package com.belranix.shengsheng.activedatabase.limits;

public class Defaults {

    public static int maxEntries = 1000;

    public static int pageSize = 10;

}

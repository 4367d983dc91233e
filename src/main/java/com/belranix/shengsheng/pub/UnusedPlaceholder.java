/*
 * Declares an empty public class with no fields or methods.
 */
package com.belranix.shengsheng.pub;

public class UnusedPlaceholder {
}

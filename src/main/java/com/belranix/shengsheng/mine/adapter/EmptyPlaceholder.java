/*
 * Declares an empty package-private class with no members.
 */
package com.belranix.shengsheng.mine.adapter;

class EmptyPlaceholder
{
}

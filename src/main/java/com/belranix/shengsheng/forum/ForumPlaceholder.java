/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belranix.shengsheng.forum;

class ForumPlaceholder {
}

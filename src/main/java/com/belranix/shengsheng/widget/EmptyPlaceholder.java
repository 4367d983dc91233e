/*
 * Package-private class that declares no fields, methods or state.
 */
package com.belranix.shengsheng.widget;

class EmptyPlaceholder {
}

/*
 * Empty package-private class with no fields or methods, carrying no state or behavior.
 */
package com.belranix.shengsheng.forum.adapter;

class EmptyMarker {
}

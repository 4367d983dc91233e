/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.evterix.library.widget;

class EmptyWidgetMarker {

}

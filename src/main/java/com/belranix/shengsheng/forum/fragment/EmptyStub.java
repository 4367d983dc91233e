/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.belranix.shengsheng.forum.fragment;

class EmptyStub {
}

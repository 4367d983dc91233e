/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belranix.shengsheng.imchat;

class EmptyStub {
}

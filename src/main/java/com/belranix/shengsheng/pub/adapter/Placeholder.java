/*
 * Empty package-private class with no members and no behavior.
 */
package com.belranix.shengsheng.pub.adapter;

class Placeholder {

}

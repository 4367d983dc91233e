/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.belranix.shengsheng.forum.model;

public interface MultiItemBean {
}

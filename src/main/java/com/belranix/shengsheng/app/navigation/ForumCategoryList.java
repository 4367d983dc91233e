/*
 * An ArrayList of ForumCategoryInfo that also keeps the ForumJoinCircleCallback passed to its
 * constructor.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

import java.util.ArrayList;

class ForumCategoryList extends ArrayList<ForumCategoryInfo> {
    final ForumJoinCircleCallback owner;

    ForumCategoryList(ForumJoinCircleCallback owner) {
        this.owner = owner;
    }
}

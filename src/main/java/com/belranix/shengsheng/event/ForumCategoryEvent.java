/*
 * Holds one ForumCategoryInfo reference, stored as passed at construction.
 */
package com.belranix.shengsheng.event;

import com.belranix.shengsheng.forum.model.ForumCategoryInfo;

public class ForumCategoryEvent {
    private ForumCategoryInfo forumCategory;
    public ForumCategoryEvent(ForumCategoryInfo forumPostContentInfo){
        this.forumCategory = forumPostContentInfo;
    }
}

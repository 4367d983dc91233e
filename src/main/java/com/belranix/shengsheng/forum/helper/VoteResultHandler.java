/*
 * Applies the result of a voting screen to the list item the user opened: setSelectedPosition
 * records the item's position before the screen starts, and onActivityResult writes the returned
 * vote options, voted flag and vote total into that item and redraws the adapter.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.belranix.shengsheng.forum.adapter.ForumListAdapter;
import com.belranix.shengsheng.forum.adapter.ForumNewVoteAdapter;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumVoteInfo;

import java.util.ArrayList;

public class VoteResultHandler {
    private BaseAdapter adapter;
    /**
     * Defaults to 0 until set; reset to -1 after a result is applied, so a repeat result without a
     * new selection is ignored.
     */
    private int selectedPosition;

    public VoteResultHandler(BaseAdapter adapter2) {
        this.adapter = adapter2;
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 102 with RESULT_OK (-1) is handled; any other code or result does
            // nothing.
            case 102:
                if (resultCode == -1) {
                    ArrayList arrayList = (ArrayList) data.getSerializableExtra("intent_forum_vote_list");
                    // Requires a non-empty option list and a position inside the adapter's current
                    // count.
                    if (arrayList != null && !arrayList.isEmpty() && this.selectedPosition != -1 && this.selectedPosition < this.adapter.getCount()) {
                        ForumListInfo forumListInfo = null;
                        if (this.adapter instanceof ForumNewVoteAdapter) {
                            ForumNewVoteAdapter forumNewVoteAdapter = (ForumNewVoteAdapter) this.adapter;
                            forumListInfo = (ForumListInfo) forumNewVoteAdapter.getItem(this.selectedPosition);
                        } else if (this.adapter instanceof ForumListAdapter) {
                            ForumListAdapter forumListAdapter = (ForumListAdapter) this.adapter;
                            forumListInfo = (ForumListInfo) forumListAdapter.getItem(this.selectedPosition);
                        }
                        if (forumListInfo != null) {
                            forumListInfo.setVoteList(arrayList);
                            forumListInfo.setIsVoted(true);
                            forumListInfo.setVoteCount(countVotes(arrayList));
                            this.adapter.notifyDataSetChanged();
                            this.selectedPosition = -1;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sums getVoteCount over the options, e.g. counts 3, 5 and 0 give 8; a null or empty list
     * gives 0.
     */
    private int countVotes(ArrayList<ForumVoteInfo> arrayList) {
        int i = 0;
        if (arrayList != null && !arrayList.isEmpty()) {
            int i2 = 0;
            while (i < arrayList.size()) {
                i2 = (arrayList.get(i)).getVoteCount() + i2;
                i++;
            }
            i = i2;
        }
        return i;
    }
}

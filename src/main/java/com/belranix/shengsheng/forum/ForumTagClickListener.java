/*
 * Toggles one guide tag's selection when its view is tapped, then repaints the view with one of
 * four backgrounds, chosen by whether the tag is important and whether it is now selected. The
 * activity's next button is updated last so that it sees the new state.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.ForumGuideTagInfo;

class ForumTagClickListener implements View.OnClickListener {

    private ForumNewCircleGuideActivity activity;
    private ForumGuideTagInfo info;

    public ForumTagClickListener(ForumNewCircleGuideActivity activity, ForumGuideTagInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The state is flipped first, so the checks below use the state after the tap; for
        // example, an unselected important tag gets ic_tag_important_s.
        info.setSelected(!info.isSelected());
        if (info.isImportant()) {
            if (info.isSelected()) {
                view.setBackgroundResource(R.drawable.ic_tag_important_s);
            } else {
                view.setBackgroundResource(R.drawable.ic_tag_important_us);
            }
        } else {
            if (info.isSelected()) {
                view.setBackgroundResource(R.drawable.ic_tag_unimportant_s);
            } else {
                view.setBackgroundResource(R.drawable.ic_tag_unimportant_us);
            }
        }
        activity.updateNextButton();
    }
}

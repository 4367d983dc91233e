/*
 * Shows a user avatar as a circle with a default avatar placeholder. Its only change to
 * BaseDraweeView is an override of initFromAttributes, which every base constructor calls, so the
 * circle and placeholder apply however the view is created.
 */
package com.belranix.shengsheng.widget.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.belranix.shengsheng.R;

public class AvatarDraweeView extends BaseDraweeView {

    public AvatarDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    public AvatarDraweeView(Context context) {
        super(context);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        super.initFromAttributes(context, attrs);

        GenericDraweeHierarchy hierarchy = getHierarchy();
        // Replaces whatever placeholder the base class or XML set, so every avatar starts with the
        // default user image.
        hierarchy.setPlaceholderImage(R.drawable.ic_default_avatar_user);
        // Existing rounding params are kept so their other settings survive; only when none exist
        // is a fresh circle created, and round-as-circle is forced in both cases.
        RoundingParams params = hierarchy.getRoundingParams();
        if (null == params) {
            params = RoundingParams.asCircle();
        }
        params.setRoundAsCircle(true);
        hierarchy.setRoundingParams(params);
    }
}

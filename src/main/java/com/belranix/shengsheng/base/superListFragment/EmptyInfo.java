/*
 * Placeholder row for a list with no data: SuperListAdapter inserts the EmptyInfo itself into its
 * item list, and the row's view comes from getEmptyView. The view is built once, in the private
 * constructor, from a Builder. It is either a view the caller supplied, or the layout_empty layout
 * with only the parts the caller set made visible and filled in.
 */
package com.belranix.shengsheng.base.superListFragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evterix.lib.utils.ViewUtils;

import com.belranix.shengsheng.R;

public class EmptyInfo implements ListItemBean {
    private View mEmptyView;

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * A custom view wins outright; any image, texts or button set on the same builder are then
     * ignored.
     */
    private EmptyInfo(Builder builder){
        if(builder.mCustomView != null) {
            mEmptyView = builder.mCustomView;
        } else {
            // Inflated with no parent, so the layout params of layout_empty's root element are not
            // applied; the builder's context must be non-null here.
            mEmptyView = LayoutInflater.from(builder.mContext).inflate(R.layout.layout_empty, null);

            // Each block runs only for a part that was set; parts left unset keep whatever
            // visibility layout_empty gives them.
            if(builder.mImage != null) {
                ImageView img = (ImageView) mEmptyView.findViewById(R.id.imgae);
                ViewUtils.setVisible(img, true);
                img.setImageDrawable(builder.mImage);
            }

            if(builder.mContent != null) {
                TextView tv = (TextView) mEmptyView.findViewById(R.id.content);
                ViewUtils.setVisible(tv, true);
                tv.setText(builder.mContent);
            }

            if(builder.mSubContent != null) {
                TextView tv = (TextView) mEmptyView.findViewById(R.id.subContent);
                ViewUtils.setVisible(tv, true);
                tv.setText(builder.mSubContent);
            }

            if(builder.mButtonText != null) {
                Button btn = (Button) mEmptyView.findViewById(R.id.button);
                ViewUtils.setVisible(btn, true);
                btn.setText(builder.mButtonText);
                // The listener may be null, which leaves the button without a click handler.
                btn.setOnClickListener(builder.mButtonClickListener);
            }
        }
    }

    /**
     * Setters return the builder for chaining. Each string overload and its resource overload
     * share one field, so the last call wins: content("a") then content(resId) keeps the resource
     * text. Resource overloads look up their value at once through the context passed to the
     * constructor.
     */
    public static class Builder {
        private View mCustomView;
        private String mContent;
        private String mSubContent;
        private String mButtonText;
        private Drawable mImage;
        private Context mContext;
        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mContext = context;
        }
        public EmptyInfo build() {
            return new EmptyInfo(this);
        }

        public Builder customView(View v) {
            mCustomView = v;
            return this;
        }

        public Builder image(int resId) {
            mImage = mContext.getResources().getDrawable(resId);
            return this;
        }

        public Builder image(Drawable drawable) {
            mImage = drawable;
            return this;
        }

        public Builder content(String text) {
            mContent = text;
            return this;
        }

        public Builder subContent(String text) {
            mSubContent = text;
            return this;
        }

        public Builder subContent(int resId) {
            mSubContent = mContext.getResources().getString(resId);
            return this;
        }

        public Builder content(int resId) {
            mContent = mContext.getResources().getString(resId);
            return this;
        }

        public Builder button(String text, View.OnClickListener listener) {
            mButtonClickListener = listener;
            mButtonText = text;
            return this;
        }

        public Builder button(int resId, View.OnClickListener listener) {
            mButtonClickListener = listener;
            mButtonText = mContext.getResources().getString(resId);
            return this;
        }
    }
}

/*
 * Builds a one-button dialog from a title and content passed through newInstance, falling back to
 * a string resource for each blank part separately. The values travel in the arguments bundle, so
 * they are read again whenever the dialog is created.
 */
package com.belranix.shengsheng.forum.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belranix.shengsheng.R;

/**
 * 第一次收藏帖子时的提示。title 或 content 为空时显示默认文字。
 */
public class FavoriteDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    public static FavoriteDialogFragment newInstance(String title, String content) {
        FavoriteDialogFragment fragment = new FavoriteDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forum_favorite, null);
        // getArguments is not checked, so the fragment must be made through newInstance, which
        // always sets the arguments.
        String title = getArguments().getString(KEY_TITLE);
        String content = getArguments().getString(KEY_CONTENT);
        TextView titleText = (TextView) view.findViewById(R.id.tvFavoriteTitle);
        TextView contentText = (TextView) view.findViewById(R.id.tvFavoriteContent);
        // Each text falls back on its own: an empty title with given content shows the default
        // title and the given content.
        if (TextUtils.isEmpty(title)) {
            titleText.setText(R.string.forum_favorite_first_title);
        } else {
            titleText.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            contentText.setText(R.string.forum_favorite_first_content);
        } else {
            contentText.setText(content);
        }
        // The OK button only dismisses; no result is sent back to the caller.
        view.findViewById(R.id.btnFavoriteOk).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}

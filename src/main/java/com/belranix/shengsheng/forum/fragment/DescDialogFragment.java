/*
 * Shows a title-less dialog explaining a guessing game's rules, choosing the fixed-odds or
 * floating-odds text from the guessType string passed to showDesc. showDesc stores the type in the
 * arguments bundle, so the choice survives when the framework recreates the fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belranix.shengsheng.R;

/**
 * 竞猜玩法说明：guessType "1" 为浮动赔率，"2" 为固定赔率。
 */
public class DescDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String KEY_GUESS_TYPE = "guess_type";

    public static void showDesc(FragmentActivity activity, String guessType) {
        DescDialogFragment fragment = new DescDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GUESS_TYPE, guessType);
        fragment.setArguments(args);
        // The fragment is tagged with the class name, so a lookup by that tag finds it in the
        // activity's fragment manager.
        fragment.show(activity.getSupportFragmentManager(), DescDialogFragment.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_forum_guess_desc, null);
        // Only "2" selects the fixed text; "1", null, missing arguments or any other value fall
        // back to the floating text.
        boolean fixed = "2".equals(getArguments() != null ? getArguments().getString(KEY_GUESS_TYPE) : null);
        ((TextView) view.findViewById(R.id.tvGuessDescTitle)).setText(fixed ? R.string.forum_guess_desc_fixed_title : R.string.forum_guess_desc_float_title);
        ((TextView) view.findViewById(R.id.tvGuessDescContent)).setText(fixed ? R.string.forum_guess_desc_fixed : R.string.forum_guess_desc_float);
        view.findViewById(R.id.btnGuessDescClose).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view wired to this listener, so any click dismisses the
        // dialog.
        dismiss();
    }
}

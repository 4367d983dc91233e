/*
 * Takes one snapshot of the stored FAQ list in the constructor and shows each entry as a one-line
 * text row; a change to the stored list needs a new adapter to show.
 */
package com.belranix.shengsheng.imchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The common questions offered in the customer-service chat, as kept in AppPreferences (kefu help
 * list). Each row is one question; getItem gives its text.
 */
public class ProblemListAdapter extends BaseAdapter {

    private Context context;
    private List<String> problems;

    public ProblemListAdapter(Context context) {
        this.context = context;
        List<String> list = AppPreferences.getKefuHelpList();
        // A missing list becomes empty, so getCount returns 0 and no row is drawn.
        this.problems = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only their text is set again.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(problems.get(position));
        return view;
    }
}

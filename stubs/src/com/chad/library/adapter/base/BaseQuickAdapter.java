// Stand-in for BaseRecyclerViewAdapterHelper (com.chad): a RecyclerView adapter over a list; each row is
// inflated from one layout and bound by convert(). Obfuscated names kept for the callers:
// b_2 = OnItemClickListener (a(view, position)), c = OnItemChildClickListener (a(adapter, view, position)),
// a(b_2) / a(c) = their setters, a_2 = the child-view click dispatcher given to
// BaseViewHolder.setOnClickListener.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface b_2 {
        void a(View view, int position);
    }

    public interface c {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Reports a click on a child view of a row to the item-child listener. */
    public class a_2 implements View.OnClickListener {
        BaseViewHolder viewHolder;

        @Override
        public void onClick(View v) {
            if (onItemChildClickListener != null && viewHolder != null) {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemChildClickListener.a(BaseQuickAdapter.this, v, position);
                }
            }
        }
    }

    private final int layoutResId;
    protected List data;
    private b_2 onItemClickListener;
    private c onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList() : data;
    }

    protected abstract void convert(BaseViewHolder helper, Object item);

    public Object getItem(int position) {
        return data.get(position);
    }

    public void a(b_2 listener) {
        onItemClickListener = listener;
    }

    public void a(c listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.a(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }
}

/*
 * LinearLayout that works as a single-choice group over child containers, because every child
 * added through the overridden addView methods gets this layout as its click listener. Clicking a
 * ViewGroup child unchecks the first CheckBox in the previous selection, checks the first CheckBox
 * in the clicked child, and notifies the listener. The selected container is kept in checkedView,
 * and its id is reported as the selected id, or -1 when nothing is selected.
 */
package cn.evterix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RadioGroupLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Null until the first selection; getCheckedRadioButtonId returns -1 until then.
	 */
	private ViewGroup checkedView;
	private OnSelectChangeListener listener;
	

	public void setOnSelectChangeListener(OnSelectChangeListener listener) {
		this.listener = listener;
	}

	public RadioGroupLayout(Context context) {
		super(context);
	}

	public RadioGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		// This replaces any click listener the child already had.
		child.setOnClickListener(this);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		child.setOnClickListener(this);
	}
	
	public int getCheckedRadioButtonId() {
		return this.checkedView!=null ? this.checkedView.getId() : -1;
	}
	
	/**
	 * Programmatic selection: it does not uncheck the previous selection's CheckBox, and it
	 * notifies the listener even when the view has no CheckBox.
	 */
	public void setCheckView(ViewGroup view) {
		this.checkedView = view;
		CheckBox cb = findCheckBox(view);
		if(cb != null) {
			cb.setChecked(true);
		}
		if(this.listener != null) {
			this.listener.onSelectChanged(this.checkedView, getCheckedRadioButtonId());
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Clicks on children that are not ViewGroups are ignored and leave the selection
		// unchanged.
		if(v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			if(this.checkedView != null) {
				CheckBox cb = findCheckBox(this.checkedView);
				if(cb != null) {
					cb.setChecked(false);
				}
			}
			CheckBox cb = findCheckBox(vg);
			// The selection moves even when the clicked child has no CheckBox, but the listener is
			// called only when it has one.
			this.checkedView = vg;
			if(cb != null) {
				cb.setChecked(true);
				if(this.listener != null) {
					this.listener.onSelectChanged(this.checkedView, getCheckedRadioButtonId());
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Only direct children are searched; the first CheckBox found is returned, or null when there
	 * is none.
	 */
	private CheckBox findCheckBox(ViewGroup viewGroup) {
		final int count = viewGroup.getChildCount();
		for(int i=0; i<count; ++i) {
			View child = viewGroup.getChildAt(i);
			if(child instanceof CheckBox) {
				return (CheckBox) child;
			}
		}
		return null;
	}

	/**
	 * 选中状态修改监听器
	 */
	public interface OnSelectChangeListener {
		/**
		 * check view修改状态
		 * @param v			 check view
		 * @param newViewId	 新checkView的id
		 */
		public void onSelectChanged(ViewGroup v, int newViewId);
	}
}

/*
 * One page of the magazine pager, built from a single MagazineItemInfo that newInstance stores in
 * the fragment arguments and onCreate reads back. The page view is inflated once in onCreate and
 * reused by every onCreateView call. Before the view is returned, it is detached from any old
 * parent. The item's type then decides whether the image, the text, both or neither are shown,
 * with sizes taken from the item.
 */
package com.belranix.shengsheng.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.XjbBaseFragment;
import com.belranix.shengsheng.forum.model.MagazineItemInfo;
import com.belranix.shengsheng.widget.TextViewFixTouchConsume;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

@SuppressLint("NewApi")
public class MagazineFragment extends XjbBaseFragment implements View.OnClickListener {

	private RelativeLayout magazineLayout;
	private View rootView;
	private MagazineItemInfo itemInfo;

	/**
	 * The item goes through the arguments Bundle rather than a field, so the system can hand it
	 * back when it recreates the fragment.
	 */
	public static MagazineFragment newInstance(MagazineItemInfo info) {

		MagazineFragment fragment = new MagazineFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("intent_magazine", info);
		fragment.setArguments(arguments);
		return fragment;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; a fragment built without newInstance has no arguments and
		// would fail here.
		itemInfo = (MagazineItemInfo) getArguments().getSerializable("intent_magazine");
		super.onCreate(savedInstanceState);
		// Inflated without a parent and kept for the fragment's lifetime, so it survives the pager
		// destroying and recreating the fragment's view.
		rootView = View.inflate(getActivity(), R.layout.fragment_magazine, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// 检查上次的rootView是否有父容器，有父容器就脱离。
			if (rootView != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					// A view that still has a parent cannot be added to a new container, so the
					// reused rootView is detached before being returned again.
					parent.removeView(rootView);
				}
			}
			magazineLayout = (RelativeLayout) rootView.findViewById(R.id.relMagazine);
			BaseDraweeView imageView = (BaseDraweeView) rootView.findViewById(R.id.imageView);
			TextView tvEND = (TextView) rootView.findViewById(R.id.tvEND);
			TextViewFixTouchConsume tvContent = (TextViewFixTouchConsume) rootView.findViewById(R.id.tvContent);
			tvContent.init(getActivity());
			// 是否显示end字样
			boolean isEnd = itemInfo.isEnd();
			// 0不显示。1图片和文字。2图片。3文字
			switch (itemInfo.getType()) {
			case 0:
				// 啥玩意都不显示
				magazineLayout.setVisibility(View.INVISIBLE);
				tvEND.setVisibility(View.GONE);
				break;
			case 1:
				// 图片和文字
				magazineLayout.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				// Sizes are cast to int, which truncates; for example, a height of 320.7 becomes
				// 320 pixels.
				imageView.getLayoutParams().height = (int) itemInfo.getHeight();
				imageView.getLayoutParams().width = (int) itemInfo.getWidth();
				tvContent.getLayoutParams().height = (int) itemInfo.getTextHeight();
				tvContent.getLayoutParams().width = (int) itemInfo.getWidth();
				tvContent.setTextWithUrls(itemInfo.getDescription(), itemInfo.getRelactionUrlList());
				imageView.setImageFromUrl(itemInfo.getImg_url());
				tvEND.setVisibility(isEnd ? View.VISIBLE : View.GONE);
				break;
			case 2:
				// 图片
				magazineLayout.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.GONE);
				imageView.getLayoutParams().height = (int) itemInfo.getHeight();
				imageView.getLayoutParams().width = (int) itemInfo.getWidth();
				tvEND.setVisibility(isEnd ? View.VISIBLE : View.GONE);
				imageView.setImageFromUrl(itemInfo.getImg_url());
				break;
			case 3:
				// 文字
				magazineLayout.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				tvContent.setVisibility(View.VISIBLE);
				tvContent.getLayoutParams().height = (int) itemInfo.getTextHeight();
				tvContent.getLayoutParams().width = (int) itemInfo.getWidth();
				tvContent.setTextWithUrls(itemInfo.getDescription(), itemInfo.getRelactionUrlList());
				tvEND.setVisibility(isEnd ? View.VISIBLE : View.GONE);
				break;
			default:
				// Unknown types collapse the content entirely. The END label keeps whatever
				// visibility the layout gave it.
				magazineLayout.setVisibility(View.GONE);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned even if binding threw, so the pager always gets a view.
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}

/*
 * Shows a plan's introduction, feature text and a principle image from the HelpBorrowItemModel in
 * the host activity's intent. The root view is inflated once and cached; init runs on every
 * onCreateView, finding the views again and rebinding them from the current intent. When the model
 * extra is absent, the views keep whatever they showed before.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.io.Serializable;

public class PlanIntroductionFragment extends BaseFragment {
	private View view;
	public static final String EXTRA_DEALS_ITEM_HELP_MODEL = "extra_deals_item_help_model";
	private HelpBorrowItemModel mModel = null;
	/**简介*/
	private TextView tv_jieshao;
	/**特点*/
	private TextView tv_tedian;
	/**原理图片*/
	private ImageView iv_yuanli;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view==null){
			view = inflater.inflate(R.layout.planintroduction, container, false);
		}
		// 缓存的view需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		init();

		return view;
	}

	private void init() {
		tv_jieshao=(TextView) view.findViewById(R.id.tv_jieshao);
		tv_tedian=(TextView) view.findViewById(R.id.tv_tedian);
		iv_yuanli=(ImageView) view.findViewById(R.id.iv_yuanli);
		
		
		// 获取传过来的model模型
		Serializable model = getActivity().getIntent().getSerializableExtra(
				"extra_deals_help_item_model");
		
		if (model != null) {
			mModel = (HelpBorrowItemModel) model;
			tv_jieshao.setText(mModel.getDescription());
			tv_tedian.setText(mModel.getPoint());
			// The model's principle value is handed to SDViewBinder.setImageView to fill
			// iv_yuanli.
			SDViewBinder.setImageView(iv_yuanli, mModel.getPrinciple());
		}
	}
}

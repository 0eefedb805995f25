/*
 * Shows a list of HuoDeRedBag records, each as an image, a title, a number and a colored status
 * label. The constructor replaces a null list with an empty one, so getCount returns 0 instead of
 * failing. getView inflates a row once and caches its four views in a ViewHolder tag. On reuse, it
 * only rebinds the record returned by getItem for that position.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.R;
import com.zalvidex.p2p.model.HuoDeRedBag;
import com.zalvidex.p2p.utils.SDViewBinder;

import java.util.ArrayList;
import java.util.List;

public class HuoDeRedBagAdapter extends BaseAdapter {

	private Context mContext;

    /** 数据源 */
    private List<HuoDeRedBag> redBagInfo;

    public HuoDeRedBagAdapter(Context context,
			List<HuoDeRedBag> redBagInfo) {
		// With a null argument, the adapter owns a fresh empty list; otherwise it keeps the
		// caller's list by reference.
		if (redBagInfo == null) {
			this.redBagInfo = new ArrayList<HuoDeRedBag>();
		} else {
			this.redBagInfo = redBagInfo;
		}

		mContext = context;
	}

	@Override
	public int getCount() {
		return redBagInfo.size();
	}

	@Override
	public HuoDeRedBag getItem(int position) {
		return redBagInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_huode_redbag,
					null);
            viewHolder = new ViewHolder();

            viewHolder.mIvPic = (ImageView) convertView.findViewById(R.id.iv_item_huode_redbag_pic);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.textView2);
            viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.textView3);
            viewHolder.mTvState = (TextView) convertView.findViewById(R.id.tv_huo_de_bag_zhuce);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        HuoDeRedBag redBag = getItem(position);
        SDViewBinder.setImageView(viewHolder.mIvPic,redBag.img);
        viewHolder.mTvTitle.setText(redBag.title);
        // Appending an empty string makes the argument a String, so the CharSequence overload of
        // setText is used rather than the overload that takes a resource id.
        viewHolder.mTvNum.setText(redBag.num+"");
        // An is_effect of 0 selects the yanzheng_yes color with 未完成, and any other value selects
        // wei_wan_cheng with 已完成. Both branches set the color and the text, so a recycled view
        // never keeps the previous row's state.
        if(redBag.is_effect == 0){
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.yanzheng_yes));
            viewHolder.mTvState.setText("未完成");
        }else{
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.wei_wan_cheng));
            viewHolder.mTvState.setText("已完成");
        }


		return convertView;
	}

	class ViewHolder {

        private ImageView mIvPic;
        private TextView mTvTitle;
        private TextView mTvNum;
        private TextView mTvState;
	}
}

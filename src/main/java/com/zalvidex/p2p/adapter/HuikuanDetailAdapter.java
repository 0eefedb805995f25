/*
 * Binds rows of string lists to a list view, one row per inner list, showing a period counter, two
 * amounts with a 元 suffix and a time. A row view is inflated once, and its four TextView lookups
 * are cached in a ViewHolder stored as the view's tag, so recycled views skip findViewById. Every
 * inner list must hold at least five strings, and its first entry must parse as an integer.
 */
package com.zalvidex.p2p.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvidex.p2p.R;

import java.util.ArrayList;

public class HuikuanDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied. It must be non-null, because getCount and getView read it
     * without a check.
     */
    private ArrayList<ArrayList<String>> list;



    public HuikuanDetailAdapter(Context context,ArrayList<ArrayList<String>> list) {
        super();
        this.mContext = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fragment_huikuan_detail, null);

            viewHolder.tvQiShu = (TextView) convertView
                    .findViewById(R.id.qici);
            viewHolder.tvHaiKuanZonge = (TextView) convertView
                    .findViewById(R.id.jine);
            viewHolder.tvShouYi = (TextView) convertView
                    .findViewById(R.id.shouyi);
            viewHolder.tvShiJian = (TextView) convertView
                    .findViewById(R.id.shijian);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view was created by this method, so its tag is the ViewHolder set in the
            // branch above.
            viewHolder = (ViewHolder) convertView.getTag();

        }



        // Entry 0 is parsed and incremented before string concatenation begins, so "0" with entry
        // 4 "12" shows "1/12". A non-numeric entry 0 throws NumberFormatException.
        viewHolder.tvQiShu.setText(Integer.parseInt(list.get(position).get(0))+1
                + "/" + list.get(position).get(4));
        viewHolder.tvHaiKuanZonge.setText(list.get(position).get(1)+"元");
        viewHolder.tvShouYi.setText(list.get(position).get(2)+"元");
        viewHolder.tvShiJian.setText("       "+list.get(position).get(3));

        return convertView;
    }

    class ViewHolder {
        private TextView tvQiShu;
        private TextView tvHaiKuanZonge;
        private TextView tvShouYi;
        private TextView tvShiJian;

    }
}

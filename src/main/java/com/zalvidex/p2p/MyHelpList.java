/*
 * Lists the transaction records of a plan holding passed in through the intent. The holding's list
 * field is a JSON array string. getStringList turns it into rows of four strings, and those rows
 * feed MyListAdapter for display in a divider-less ListView.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvidex.p2p.adapter.MyListAdapter;
import com.zalvidex.p2p.model.MyHelpBorrowItemModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHelpList extends BaseActivity {
    private ListView jiaoyijilu;

    /**
     * Intent key under which the caller puts the serializable MyHelpBorrowItemModel whose records
     * are listed.
     */
    public static final String EXTRA_DEALS_ITEM_S_HELP_MODEL = "extra_deals_item_help_model";
    private MyHelpBorrowItemModel myHelpBorrowItemModel=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false,true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_list);

        init();
    }

    public void init(){
        setTitle("交易记录");

        Serializable model = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_S_HELP_MODEL);
        if (model != null) {
            myHelpBorrowItemModel = (MyHelpBorrowItemModel) model;
        }

        jiaoyijilu = (ListView) findViewById(R.id.jiaoyijilu);
        // A divider height of 0 draws the rows with no divider line between them.
        jiaoyijilu.setDividerHeight(0);

        // The record list arrives as a raw JSON array string on the model rather than as parsed
        // objects.
        String jsonString = myHelpBorrowItemModel.getList();
        ArrayList<ArrayList<String>> dataList = getStringList(jsonString);
        jiaoyijilu.setAdapter(new MyListAdapter(this,dataList));
    }

    /**
     * 将json数组转化为list，每项为一条记录的各字段
     */
    public static ArrayList<ArrayList<String>> getStringList(String jsonString) {
        // Each row holds log_info, money, borrow_money and log_time_format in that order, with
        // optString giving "" for a missing key. Any exception ends the loop, so the rows built so
        // far are returned, and text that is not a JSON array yields an empty list.
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++){
                ArrayList<String> row = new ArrayList<String>();
                JSONObject jsonOBJ = jsonArray.optJSONObject(i);
                row.add(jsonOBJ.optString("log_info"));
                row.add(jsonOBJ.optString("money"));
                row.add(jsonOBJ.optString("borrow_money"));
                row.add(jsonOBJ.optString("log_time_format"));
                list.add(row);
            }
        } catch (Exception e) {
        }
        return list;
    }
}

/*
 * Shows the addresses passed in the "address" intent extra as a single-choice list and, on submit,
 * sends a "score_dobid" request for the goods named by the "goodsid" extra, using the chosen
 * address. init parses the JSON extra through getStringList into four-field rows, wraps each row
 * in an AddressitemModel and hands the list to DataAdapter. Check-box listeners set the models'
 * select flags, and the submit handler reads them back through getSelectItems. The adapter
 * inflates rows with the activity's inflater field, which its own constructor assigns, so the
 * adapter has to be built before the list is drawn.
 */
package com.zalvidex.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.SDImageCheckBox;
import com.zalvidex.p2p.model.AddressitemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDCollectionUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OldAddressActivity extends BaseActivity {
	private Button bt_fanhui,bt_tijiao;
	private ListView listview;
	private TextView newadd;
	private LayoutInflater inflater;
	/**
	 * Each inner list holds exactly four strings in the order address, name, phone, id, as built
	 * by getStringList.
	 */
	ArrayList<ArrayList<String>> dataList;
	DataAdapter adapter = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_address);
		init();
	}

	private void init() {
		bt_fanhui=(Button) findViewById(R.id.button1);
		bt_tijiao=(Button) findViewById(R.id.button2);
		  listview=(ListView) findViewById(R.id.lsv_address);
		  newadd=(TextView) findViewById(R.id.tv_newaddress);
		  newadd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent in=new Intent(OldAddressActivity.this,NewAddressActivity.class);
				 in.putExtra("goodsid", getIntent().getStringExtra("goodsid"));
				 startActivity(in);
			}
		});
		String jsonString=getIntent().getStringExtra("address");
		// Bad or missing JSON yields a short or empty list rather than an exception, so the loop
		// below may run zero times.
		dataList=getStringList(jsonString);
		List<AddressitemModel> addressList=new ArrayList<AddressitemModel>();
		// Indices 0 to 3 depend on the field order fixed in getStringList; changing one means
		// changing both.
		for (int i = 0; i < dataList.size(); i++) {
			AddressitemModel model=new AddressitemModel();
			model.setAddress(dataList.get(i).get(0));
			model.setName(dataList.get(i).get(1));
			model.setPhone(dataList.get(i).get(2));
			model.setId(dataList.get(i).get(3));
			addressList.add(model);
		}
		 adapter=new DataAdapter(this, addressList);
		adapter .setEditMode(true);
		listview.setAdapter(adapter);
		
		bt_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bt_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onChecked leaves at most one model selected, so get(0) below is the single
				// chosen address.
				List<AddressitemModel> listSelect = adapter.getSelectItems();
				if (SDCollectionUtil.isListHasData(listSelect)) {
					String act = "score_dobid";
					Map<String, Object> mapData = new HashMap<String, Object>();
					mapData.put("act", act);
					mapData.put("add_addr", "0");
					mapData.put("address_id", listSelect.get(0).getId());
					mapData.put("goods_id", getIntent().getStringExtra("goodsid"));
					mapData.put("number", "1");
					// The account name and password of the local user go into the request body
					// together with the address fields.
					mapData.put("email", App.getApplication().getmLocalUser().getUserName());
					mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
					mapData.put("user_name", listSelect.get(0).getName());
					mapData.put("user_phone", listSelect.get(0).getPhone());
					mapData.put("user_address", listSelect.get(0).getAddress());
					RequestModel model = new RequestModel(mapData);
					
					SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
						@Override
						public Object onSuccessInRequestThread(int arg0, Header[] arg1, String arg2) {
							// Parses the raw response text into BaseActModel, which reaches
							// onSuccessInMainThread as arg3.
							BaseActModel actModel = JSON.parseObject(arg2, BaseActModel.class);
							return actModel;
						}

						@Override
						public void onStartInMainThread(Object arg0) {
							showLoadingDialog("请稍候...");
						}

						@Override
						public void onFinishInMainThread(Object arg0) {
							hideLoadingDialog();
						}

						@Override
						public void onSuccessInMainThread(int arg0, Header[] arg1, String arg2, Object arg3) {
							BaseActModel actModel = (BaseActModel) arg3;
							// The screen stays open when SDInterfaceUtil.isActModelNull reports
							// the parsed model as null; otherwise it closes.
							if (!SDInterfaceUtil.isActModelNull(actModel)) {
							
						      finish();
							}

						}
					};
					InterfaceServer.getInstance().requestInterface(model, handler, true);
					
				}
				
			}
		});
	}
	
	 /**
	  * Turns a JSON array of address objects into rows of [address, name, phone, id]; optString
	  * gives "" for a missing key.
	  */
	 private ArrayList<ArrayList<String>> getStringList( String jsonString) {
	        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	        try {
	            JSONArray jsonArray = new JSONArray(jsonString);
	            for (int i = 0; i < jsonArray.length(); i++) {
	                ArrayList<String> addressFields = new ArrayList<String>();
	                // If element i is not an object, jsonObj is null and the next line throws, so
	                // the catch returns only the rows before it: for an array of three whose
	                // second entry is a number, one row comes back.
	                JSONObject jsonObj = jsonArray.optJSONObject(i);
	                addressFields.add(jsonObj.optString("address"));
	                addressFields.add(jsonObj.optString("name"));
	                addressFields.add(jsonObj.optString("phone"));
	                addressFields.add(jsonObj.optString("id"));
	                list.add(addressFields);
	            }
	        } catch (Exception e) {
	            return list;
	        }
	        return list;
	    }
	public class DataAdapter extends BaseAdapter {
		
		

		private Activity context = null;
		private List<AddressitemModel> addressList=null;
		/**
		 * Stored and reported through isEditMode, but getView does not read it.
		 */
		private boolean isEditMode = false;              
		
		
		public DataAdapter(Activity context , List<AddressitemModel> list) 
		{
			this.context = context;
			addressList=list;
			// Assigns the outer activity's inflater, which getView depends on.
			inflater = LayoutInflater.from(OldAddressActivity.this);
		}
		

		
		

		/**
		 * Builds a new list on each call, keeping the models' order; it is empty when nothing is
		 * selected.
		 */
		public List<AddressitemModel> getSelectItems()
		{
			List<AddressitemModel> listSelect = new ArrayList<AddressitemModel>();
			if (addressList != null) {
				for (AddressitemModel model : addressList) {
					if (model.isSelect()) {
						listSelect.add(model);
					}
				}
			}
			return listSelect;
		}
		
		
		
		
		public boolean isEditMode() {
			return isEditMode;
		}




		public void setEditMode(boolean isEditMode) {
			this.isEditMode = isEditMode;
			notifyDataSetChanged();
		}




		@Override
		public int getCount() {
			// Assumes addressList is not null; init always passes a list, even an empty one.
			return addressList.size();
		}
		
		/**
		 * A null or empty argument is ignored, so the current rows stay on screen.
		 */
		public void updateListViewData(List<AddressitemModel> listModel)
		{
			if (listModel != null && listModel.size() > 0) {
				this.addressList = listModel;
				notifyDataSetChanged();
			}
		}
		
		
		/**
		 * Only changes the models; the list redraws only after a later notifyDataSetChanged.
		 */
		public void setItemsSelectState(boolean select)
		{
			if (addressList != null) 
			{
				for (AddressitemModel model : addressList) 
				{
					model.setSelect(select);
				}
				
			}
			
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they change when the list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View item = convertView;
			ViewHolder viewHolder = null;
			// Views are inflated only when no recycled view is available; the ViewHolder on the
			// tag saves repeated findViewById lookups.
			if (item == null) {
				item = inflater.inflate(R.layout.item_lsv_withdraw_address, parent,false);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) item.findViewById(R.id.item_lsv_name);
				viewHolder.address = (TextView) item.findViewById(R.id.item_lsv_address);
				viewHolder.number = (TextView) item.findViewById(R.id.item_lsv_phonenumber);
				viewHolder.mCheck = (SDImageCheckBox) item.findViewById(R.id.item_lsv_address_state);
				item.setTag(viewHolder);
			}
			// Reads the holder back for both new and recycled views.
			viewHolder = (ViewHolder) item.getTag();
			
			AddressitemModel model=addressList.get(position);
			viewHolder.name.setText(model.getName());
			viewHolder.address.setText(model.getAddress());
			viewHolder.number.setText(model.getPhone());
			// The check box is always reset from the model, so a recycled view never shows a stale
			// state.
			viewHolder.mCheck.setCheckState(model.isSelect);
			// A new listener is attached on each bind because a recycled view may now show a
			// different position.
			viewHolder.mCheck.setmListener(new WithdrawBankAdapter_SDCheckBoxListener(viewHolder, position));
			return item;
		}
		
		

		

		// Single selection: checking a row selects it and clears all others
		class WithdrawBankAdapter_SDCheckBoxListener implements SDImageCheckBox.SDCheckBoxListener {
			private ViewHolder mViewHolder;
			private int nPostion = 0;

			public WithdrawBankAdapter_SDCheckBoxListener(ViewHolder viewHolder, int nPostion) {
				mViewHolder = viewHolder;
				this.nPostion = nPostion;
			}

			@Override
			public void onChecked(boolean isChecked) {
				// The bounds check guards against a position held by a stale listener after
				// updateListViewData swapped in a shorter list.
				if (SDCollectionUtil.isListHasData(addressList) && nPostion < addressList.size()) {
					
					addressList.get(nPostion).setSelect(isChecked);
					// Whatever isChecked was, after this loop only the row at nPostion has
					// isSelect true; for three rows and nPostion 1 the flags become false, true,
					// false.
					for (int i = 0; i < addressList.size(); i++) 
					{
						if(i!=nPostion)
						{
							addressList.get(i).isSelect=false;
						}
						else
						{
							addressList.get(i).isSelect=true;
						}
					}
					// Redraws every row so the other check boxes show as cleared.
					notifyDataSetChanged();
				}
			}
		}

	}
	/**
	 * Caches the four views of one row; it is stored as the row view's tag.
	 */
	private class ViewHolder {
		private TextView name;
		private TextView address;
		private TextView number;
		public SDImageCheckBox mCheck = null;

	}

}

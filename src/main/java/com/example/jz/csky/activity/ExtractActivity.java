/*
 * Shows a list of goods handed over by the starting intent, lets the user pick a delivery address
 * and optionally fill invoice fields, then posts the goods to the server as a JSON array to draw
 * them out of stock. onCreate copies each incoming item into mListA, which the inner MyAdapter
 * renders, and separately fetches a tip text into tv. The address is picked through
 * AddressManagementActivity with request code 111. onActivityResult stores addressID and sets
 * haveAddress, and onViewClicked requires that flag before it builds the request. A reply with
 * status "OK" opens HfiveActivity with "TQJL" and closes this screen.
 */
package com.example.jz.csky.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jz.csky.R;
import com.example.jz.csky.info.BuyInfo;
import com.example.jz.csky.info.ShoppingCarInfo;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.JSONUtils;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.view.HeadTitle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提取库存
 */

public class ExtractActivity extends BaseActivity {

	@BindView(R.id.flowHead)
	HeadTitle flowHead;
	@BindView(R.id.tvAdd)
	TextView tvAdd;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.i2)
	ImageView i2;
	@BindView(R.id.tvAddress)
	TextView tvAddress;
	@BindView(R.id.tvAddressDetail)
	TextView tvAddressDetail;
	@BindView(R.id.tvName)
	TextView tvName;
	@BindView(R.id.rlAddress)
	RelativeLayout rlAddress;
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.tvTQ)
	TextView tvTQ;
	@BindView(R.id.tv1)
	TextView tv1;
	@BindView(R.id.tvText)
	TextView tvText;
	@BindView(R.id.rlb)
	RelativeLayout rlb;
	@BindView(R.id.rlAddressHad)
	RelativeLayout rlAddressHad;
	@BindView(R.id.iv1)
	ImageView iv1;
	@BindView(R.id.tv)
	TextView tv;
	@BindView(R.id.rlFP)
	RelativeLayout rlFP;
	@BindView(R.id.tvTaitou)
	TextView tvTaitou;
	@BindView(R.id.etTaitou)
	EditText etTaitou;
	@BindView(R.id.rlinfo)
	RelativeLayout rlinfo;
	@BindView(R.id.tvShuihao)
	TextView tvShuihao;
	@BindView(R.id.etShuihao)
	EditText etShuihao;
	@BindView(R.id.rlinfo1)
	RelativeLayout rlinfo1;
	@BindView(R.id.tvDizhi)
	TextView tvDizhi;
	@BindView(R.id.etDizhi)
	EditText etDizhi;
	@BindView(R.id.rlinfo2)
	RelativeLayout rlinfo2;

	/**
	 * Looked up by id in onCreate rather than bound. Its listener keeps isFP and the visibility of
	 * the three invoice rows in step.
	 */
	Switch mSwitch;

	/**
	 * Text from the "text" intent extra, shown in tvText.
	 */
	private String text;
	/**
	 * Id of the chosen address, set only in onActivityResult and sent as address_id.
	 */
	private String addressID;

	/**
	 * Read from LocalData under the key "id" and sent as userid with the extraction request.
	 */
	String userid;

	/**
	 * Chooses which request branch tvTQ takes: with the three invoice inputs, or with empty
	 * invoice fields.
	 */
	boolean isFP = false;// 是否开启发票

	/**
	 * Overwritten on each loop pass, so afterwards it holds only the last copied item.
	 */
	private ShoppingCarInfo myInfo;

	/**
	 * Copies of the incoming goods. This list is both what the adapter shows and what the
	 * extraction request is built from.
	 */
	private List<ShoppingCarInfo> mListA;// 数据源
	private MyAdapter myAdapter;

	/**
	 * True only after the picker returns RESULT_OK, and reset to false each time the picker is
	 * opened.
	 */
	private boolean haveAddress = false;//地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract);
		ButterKnife.bind(this);

		//获取当前用户id
		LocalData localData = new LocalData();
		userid = localData.GetStringData(this, "id");

		//获取文字内容
		text = getIntent().getStringExtra("text");
		tvText.setText(text);

		//获取截取的商品列表
		ArrayList<ShoppingCarInfo> listInfos = (ArrayList<ShoppingCarInfo>) getIntent().getSerializableExtra("listobj");

		//listView
		mListA = new ArrayList<>();
		myAdapter = new MyAdapter(this, mListA);
		lv.setAdapter(myAdapter);

		//是否开发票
		mSwitch = (Switch) findViewById(R.id.swFP);
		// The listener reads mSwitch.isChecked() rather than its isChecked argument; both carry
		// the same state. The three rows are visible when the switch is on and gone when it is
		// off.
		mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (mSwitch.isChecked()) {
				isFP = true;

				rlinfo.setVisibility(View.VISIBLE);
				rlinfo1.setVisibility(View.VISIBLE);
				rlinfo2.setVisibility(View.VISIBLE);

			} else {
				isFP = false;
				rlinfo.setVisibility(View.GONE);
				rlinfo1.setVisibility(View.GONE);
				rlinfo2.setVisibility(View.GONE);

			}

		});

		//循环遍历商品
		for (int i = 0; i < listInfos.size(); i++) {
			// Each incoming item is copied with only goods id, number, title, price and image; the
			// constructor's first and last arguments are empty strings. The "listobj" extra must
			// be present, because the loop calls size() on it.
			String goods_id = listInfos.get(i).getGoods_id();
			String number = listInfos.get(i).getNumber();
			String title = listInfos.get(i).getTitle();
			String price = listInfos.get(i).getPrice();
			String image = listInfos.get(i).getImage();

			myInfo = new ShoppingCarInfo("", goods_id, number, title, price, image, "");
			myInfo.setNumber(number);
			myInfo.setGoods_id(goods_id);
			myInfo.setImage(image);
			myInfo.setTitle(title);
			myInfo.setPrice(price);

			//添加数据
			mListA.add(myInfo);
		}

		//刷新列表
		myAdapter.add(mListA);
		// add hands mListA itself to the adapter, so the adapter and the tvTQ loop read the same
		// list. notifyDataSetChanged then redraws the rows.
		myAdapter.notifyDataSetChanged();

		//库存提取提示
		Map<String, Object> maps = new HashMap<>();
		Log.e("库存提取提示语maps===", String.valueOf(maps));
		// Posts an empty parameter map. On success, msg is toasted whatever the status, and only
		// status "OK" writes data into tv; optString gives an empty string if data is absent. JSON
		// errors are only printed.
		HttpClient.post(this, "http://app.shop.example/massage/index.php?s=/App2/getTip_tihuo", maps, new HttpResponseHandler() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);

				if (!TextUtils.isEmpty(result)) {
					try {
						Log.e("库存提取提示语===", result);
						JSONObject jsonObject = new JSONObject(result);
						String msg = jsonObject.getString("msg");
						Toast.makeText(ExtractActivity.this, msg, Toast.LENGTH_SHORT).show();

						if (jsonObject.getString("status").equals("OK")) {
							String data = jsonObject.optString("data");

							tv.setText(data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// Failure is passed to the base handler; the tip text is then left unchanged.
				super.onFailure(request, e);
			}
		});

	}

	/**
	 * Both views are clickable through the listeners set in ExtractActivity_ViewBinding.
	 */
	@OnClick({R.id.rlAddress, R.id.tvTQ})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rlAddress:
				// Opens the picker with "WHERE"="TQ" and code 111, and at once clears haveAddress
				// and shows the empty-address views. If the picker comes back without RESULT_OK,
				// the screen stays without an address and tvTQ refuses to extract.
				Intent intent = new Intent(this, AddressManagementActivity.class);
				intent.putExtra("WHERE", "TQ");
				startActivityForResult(intent, 111);
				haveAddress = false;
				tvAdd.setVisibility(View.VISIBLE);
				iv1.setVisibility(View.VISIBLE);
				rlAddressHad.setVisibility(View.GONE);
				break;
			case R.id.tvTQ:
				if (haveAddress) {
					// Each entry in mListA becomes a BuyInfo with goods_id, number, title, price
					// and image. JSONUtils.toJson turns the list into a string, and the string is
					// parsed back into the JSONArray that goes under goodslist.
					List<BuyInfo> listBuy = new ArrayList<>();
					for (int i = 0; i < mListA.size(); i++) {
						String goods_id = mListA.get(i).getGoods_id();
						String number = mListA.get(i).getNumber();
						String title = mListA.get(i).getTitle();
						String image = mListA.get(i).getImage();
						String price = mListA.get(i).getPrice();

						BuyInfo buyInfo = new BuyInfo();
						buyInfo.setGoods_id(goods_id);
						buyInfo.setNumber(number);
						buyInfo.setTitle(title);
						buyInfo.setPrice(price);
						buyInfo.setImage(image);

						listBuy.add(buyInfo);
					}

					String strJson = JSONUtils.toJson(listBuy, 0);


					Log.e("isFP===", String.valueOf(isFP));

					if (isFP) {//开启发票
						// Inputs are checked in order: title, tax number, mailing address. Only
						// the first empty one is toasted, and nothing is sent. The check uses
						// exact equality with "" without trimming, so input made only of spaces
						// passes.
						String taitou = etTaitou.getText().toString();
						String shuihao = etShuihao.getText().toString();
						String dizhi = etDizhi.getText().toString();

						if (taitou.equals("")) {
							Toast.makeText(ExtractActivity.this, "请填写发票抬头", Toast.LENGTH_SHORT).show();
						} else if (shuihao.equals("")) {
							Toast.makeText(ExtractActivity.this, "请填写发票税号", Toast.LENGTH_SHORT).show();
						} else if (dizhi.equals("")) {
							Toast.makeText(ExtractActivity.this, "请填写发票邮寄地址", Toast.LENGTH_SHORT).show();
						} else {
							try {
								final JSONArray jsonArray = new JSONArray(strJson);
								// fapiao1, fapiao2 and fapiao3 carry the title, tax number and
								// mailing address, in that order.
								Map<String, Object> maps = new HashMap<>();
								maps.put("userid", userid);
								maps.put("address_id", addressID);
								maps.put("goodslist", jsonArray);
								maps.put("fapiao1", etTaitou.getText().toString());
								maps.put("fapiao2", etShuihao.getText().toString());
								maps.put("fapiao3", etDizhi.getText().toString());

								Log.e("提取库存maps===", String.valueOf(maps));
								HttpClient.post(this, "https://app.shop.example/massage/index.php?s=/App2/drawMyGoods", maps, new HttpResponseHandler() {

									@Override
									public void onSuccess(String result) {
										super.onSuccess(result);
										if (!TextUtils.isEmpty(result)) {
											try {
												Log.e("提取库存===", result);
												JSONObject jsonObject = new JSONObject(result);
												String msg = jsonObject.getString("msg");
												Toast.makeText(ExtractActivity.this, msg, Toast.LENGTH_SHORT).show();

												// Only status "OK" moves on to HfiveActivity and
												// finishes this screen. Any other status leaves the
												// user here after the toast.
												if (jsonObject.getString("status").equals("OK")) {
													String data = jsonObject.getString("data");


													Intent intent = new Intent(ExtractActivity.this, HfiveActivity.class);
													intent.putExtra("where", "TQJL");
													startActivity(intent);
													finish();

												}

											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

									}

									@Override
									public void onFailure(Request request, IOException e) {
										super.onFailure(request, e);
									}
								});
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}


					} else {//未开启发票
						try {
							final JSONArray jsonArray = new JSONArray(strJson);
							// Without an invoice the same keys are sent, with the three fapiao
							// values empty, so the request always has the same shape.
							Map<String, Object> maps = new HashMap<>();
							maps.put("userid", userid);
							maps.put("address_id", addressID);
							maps.put("goodslist", jsonArray);
							maps.put("fapiao1", "");
							maps.put("fapiao2", "");
							maps.put("fapiao3", "");

							Log.e("提取库存maps===", String.valueOf(maps));
							HttpClient.post(this, "https://app.shop.example/massage/index.php?s=/App2/drawMyGoods", maps, new HttpResponseHandler() {

								@Override
								public void onSuccess(String result) {
									super.onSuccess(result);
									if (!TextUtils.isEmpty(result)) {
										try {
											Log.e("提取库存===", result);
											JSONObject jsonObject = new JSONObject(result);
											String msg = jsonObject.getString("msg");
											Toast.makeText(ExtractActivity.this, msg, Toast.LENGTH_SHORT).show();

											if (jsonObject.getString("status").equals("OK")) {
												String data = jsonObject.getString("data");


												Intent intent = new Intent(ExtractActivity.this, HfiveActivity.class);
												intent.putExtra("where", "TQJL");
												startActivity(intent);
												finish();

											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

								}

								@Override
								public void onFailure(Request request, IOException e) {
									super.onFailure(request, e);
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {
					// Reached when no address has come back from the picker since it was last
					// opened.
					Toast.makeText(ExtractActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 111 with RESULT_OK is handled, reading the extras name, id, area, address and
		// tel. For example, name "A" and tel "123" show in tvName as "A   123".
		if (resultCode == RESULT_OK && requestCode == 111) {
			String name = data.getStringExtra("name");
			String id = data.getStringExtra("id");
			String area = data.getStringExtra("area");
			String address = data.getStringExtra("address");
			String tel = data.getStringExtra("tel");

			tvAddress.setText(area);
			tvAddressDetail.setText(address);
			tvName.setText(name + "   " + tel);
			addressID = id;

			haveAddress = true;
			tvAdd.setVisibility(View.GONE);
			iv1.setVisibility(View.GONE);
			rlAddressHad.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Renders whatever list was passed to add. getCount and getItem return 0 and null while that
	 * list is null.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		private List<ShoppingCarInfo> mList;

		public MyAdapter(Context context, List<ShoppingCarInfo> mList) {
			this.context = context;
			mList = new ArrayList<>();
		}

		public void add(List<ShoppingCarInfo> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			if (mList != null)
				return mList.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			if (mList == null)
				return null;
			else
				return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// On first inflation of item_kc_tq the row's views are looked up once and stored as
			// the tag; recycled rows reuse them from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_kc_tq, null);
				holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvName.setText(mList.get(position).getTitle());
			// Price "9.9" and number "2" show as "¥ 9.9" and "x2".
			holder.tvMoney.setText("¥ " + mList.get(position).getPrice());
			holder.tvNum.setText("x" + mList.get(position).getNumber());

			// Glide loads the image only while the activity is not finishing.
			if (ExtractActivity.this != null && !ExtractActivity.this.isFinishing()) {
				Glide.with(context).load(mList.get(position).getImage())
						.into(holder.ivPic);
			}

			return convertView;
		}


		class ViewHolder {
			TextView tvName, tvMoney, tvNum;
			ImageView ivPic;
		}


	}

}

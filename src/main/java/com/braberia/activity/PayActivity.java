/*
 * Confirms an order built from selected cart entries, computes the member-discounted total, picks
 * a shipping address and submits the order. myOnCreate requests the saved addresses, and their
 * reply (102222) fills the default address and address_id. initView computes the totals locally
 * from shopIndex and the stored level. The user may pick another address through
 * ShippingAddressActivity (request 200, result 400). Checkout sends orderPay with the amounts,
 * address_id, the comment and getJsons. A successful reply (102215, ret "0") opens
 * PayOrdergoodsActivity and closes this screen.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.PaysuseccBean;
import com.ixderia.bean.ShoopingAddressBean;
import com.ixderia.bean.ShoppingCanst;
import com.ixderia.bean.shopBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.contact_address)
	private RelativeLayout contact_address;

	@ViewInject(R.id.content_name)
	private TextView content_name;

	@ViewInject(R.id.content_phone)
	private TextView content_phone;

	@ViewInject(R.id.content_address)
	private TextView content_address;

	@ViewInject(R.id.content_positioning)
	private TextView content_positioning;
	
	@ViewInject(R.id.goods_one)
	private ImageView goods_one;
	
	@ViewInject(R.id.goods_image_one)
	private ImageView goods_image_one;
	
	@ViewInject(R.id.goods_image_two)
	private ImageView goods_image_two;
	
	@ViewInject(R.id.goods_image_thress)
	private ImageView goods_image_thress;
	
	@ViewInject(R.id.goods_image_four)
	private ImageView goods_image_four;
	
	@ViewInject(R.id.goods_more_count)
	private TextView goods_more_count;
	
	@ViewInject(R.id.goods_once_count)
	private TextView goods_once_count;
	
	@ViewInject(R.id.goods_once_all)
	private TextView goods_once_all;
	
	@ViewInject(R.id.goods_once_name)
	private TextView goods_once_name;
	
	@ViewInject(R.id.goods_once)
	private RelativeLayout goods_once;

	@ViewInject(R.id.goods_more)
	private LinearLayout goods_more;
	
	@ViewInject(R.id.goods_price)
	private TextView goods_price;
	
	@ViewInject(R.id.members_price)
	private TextView members_price;
	
	@ViewInject(R.id.goods_shopTotalPrice)
	private TextView goods_shopTotalPrice;
	
	@ViewInject(R.id.edt_comments)
	private EditText edt_comments;
	
	@ViewInject(R.id.goods_checkOut)
	private TextView goods_checkOut;
	
	private List<shopBean> list;
	private String shopIndex;
	/**
	 * Sum of number times price over every selected item.
	 */
	private float allPrice = 0;
	/**
	 * Subtotal of items whose gold type is "0"; allPricetwo below collects all other items.
	 */
	private float allPriceone = 0;
	private float allPricetwo = 0;
	private String allcounts;
	private String name;
	private String phone;
	private String address;
	private String address_id;
	/**
	 * Intent extra "0" or "1"; it picks the discount path in initView and the amounts sent at
	 * checkout.
	 */
	private String goldtype;
	private String goldamount;
	private String Virtual;
	/**
	 * String form of allPrice, sent as the order amount.
	 */
	private String amount;
	private ShoopingAddressBean userBean;
	private List<ShoopingAddressBean.data> addresslist;
	private String level_id;
	/**
	 * Discounted total, set only when goldtype is "0" and the stored level is "1" through "7";
	 * otherwise it stays null.
	 */
	private String actual_amount;
	
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		ViewUtils.inject(this);
		header_title.setText("确认订单");
		// Dismissed in onSuccess when the address list reply arrives.
		showProgressDialog();
		GradeApi.getShoppingAddress(PayActivity.this);
		contact_address.setOnClickListener(this);
		goods_checkOut.setOnClickListener(this);
		goods_more.setOnClickListener(this);
		goods_once.setOnClickListener(this);
		initView();
	}

	private void initView() {
		level_id=PreferencesUtils.getString(PayActivity.this, "level");
		list = new ArrayList<shopBean>();
		shopIndex = getIntent().getStringExtra("shopIndex");
		goldtype = getIntent().getStringExtra("goldtype");
		String[] shopIndexs = shopIndex.split(",");
		for (String st : shopIndexs) {
			int position = Integer.valueOf(st);
			shopBean bean = ShoppingCanst.list.get(position);
			// Example: an item with number 3 and price 10.0 adds 30.0 to allPrice and to one of
			// the two subtotals.
			allPrice = allPrice + bean.getShopNumber() * bean.getShopPrice();
			if(bean.getGold_tpye().equals("0")){
				allPriceone = allPriceone + bean.getShopNumber() * bean.getShopPrice();
			}else{
				allPricetwo = allPricetwo + bean.getShopNumber() * bean.getShopPrice();
			}
			// Rewritten on every pass, so after the loop these strings hold the final subtotals.
			goldamount = allPriceone+"";
			Virtual = allPricetwo+"";
			amount = allPrice +"";
			list.add(bean);
		}
		// One item shows a single row with its picture, name, price and count; several items show
		// up to four thumbnails and the total piece count.
		if(list.size() == 1){
			goods_more.setVisibility(View.GONE);
			bitmapUtils.display(goods_one, "http://images.example"+list.get(0).getShopPicture());
			goods_once_all.setText("¥  "+list.get(0).getShopPrice());
			goods_once_name.setText(list.get(0).getShopName());
			goods_once_count.setText("x"+list.get(0).getShopNumber());
			
			// Passed to the next screen as goodstotal after a successful order.
			allcounts = list.get(0).getShopNumber()+"";
		}else if(list.size() > 1){
			int allcount = 0;
			goods_once.setVisibility(View.GONE);
			goods_more.setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++) {
				// Counts pieces, not lines: numbers 2 and 3 give 5.
				allcount = allcount +list.get(i).getShopNumber();
			}
			goods_more_count.setText("共"+allcount+"件");
			allcounts = allcount+"";
			// Two or three items hide the unused thumbnails; four or more show only the first four
			// pictures.
			if(list.size()==2){
				goods_image_thress.setVisibility(View.GONE);
				goods_image_four.setVisibility(View.GONE);
				bitmapUtils.display(goods_image_one, "http://images.example"+list.get(0).getShopPicture());
				bitmapUtils.display(goods_image_two, "http://images.example"+list.get(1).getShopPicture());
			}else if(list.size() ==3){
				goods_image_four.setVisibility(View.GONE);
				bitmapUtils.display(goods_image_one, "http://images.example"+list.get(0).getShopPicture());
				bitmapUtils.display(goods_image_two, "http://images.example"+list.get(1).getShopPicture());
				bitmapUtils.display(goods_image_thress, "http://images.example"+list.get(2).getShopPicture());
			}else if(list.size() >= 4){
				bitmapUtils.display(goods_image_one, "http://images.example"+list.get(0).getShopPicture());
				bitmapUtils.display(goods_image_two, "http://images.example"+list.get(1).getShopPicture());
				bitmapUtils.display(goods_image_thress, "http://images.example"+list.get(2).getShopPicture());
				bitmapUtils.display(goods_image_four, "http://images.example"+list.get(3).getShopPicture());
			}
		}
		goods_price.setText("¥  "+allPrice);
		// members_price shows the discount and the total shows the remainder. Example: level "2"
		// with allPrice 200.0 gives a discount of 30.0 and an actual_amount of "170.0". Levels
		// outside "1" to "7" leave both views and actual_amount untouched.
		if(goldtype.equals("0")){
			// member discount depends on the stored level
			if(level_id.equals("1")){
				members_price.setText(allPrice * 10 / 100+"");
				actual_amount = (allPrice - allPrice * 10 / 100)+"";
				goods_shopTotalPrice.setText(actual_amount);
			}else if(level_id.equals("2")){
				members_price.setText(allPrice * 15 / 100+"");
				actual_amount = (allPrice - allPrice * 15 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 15 / 100)+"");
			}else if(level_id.equals("3")){
				members_price.setText(allPrice * 20 / 100+"");
				actual_amount = (allPrice - allPrice * 20 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 20 / 100)+"");
			}else if(level_id.equals("4")){
				members_price.setText(allPrice * 25 / 100+"");
				actual_amount = (allPrice - allPrice * 25 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 25 / 100)+"");
			}else if(level_id.equals("5")){
				members_price.setText(allPrice * 35 / 100+"");
				actual_amount = (allPrice - allPrice * 35 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 35 / 100)+"");
			}else if(level_id.equals("6")){
				members_price.setText(allPrice * 30 / 100+"");
				actual_amount = (allPrice - allPrice * 30 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 30 / 100)+"");
			}else if(level_id.equals("7")){
				members_price.setText(allPrice * 25 / 100+"");
				actual_amount = (allPrice - allPrice * 25 / 100)+"";
				goods_shopTotalPrice.setText((allPrice - allPrice * 25 / 100)+"");
			}
		}else if(goldtype.equals("1")){
			members_price.setText("¥  "+allPrice);
			goods_shopTotalPrice.setText("¥  "+allPrice);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 200 is matched in onActivityResult together with result code 400.
		case R.id.contact_address:
			Intent intent = new Intent(PayActivity.this,
					ShippingAddressActivity.class);
			intent.putExtra("pay", "-1");
			startActivityForResult(intent, 200);
			break;
		// Both goods rows open OrderDailsActivity with an empty order_id, so it rebuilds the same
		// items locally from shopIndex.
		case R.id.goods_more:
			Intent in = new Intent(PayActivity.this,
					OrderDailsActivity.class);
			in.putExtra("order_id", "");
			in.putExtra("shopIndex", shopIndex);
			in.putExtra("evaluation", "0");
			startActivity(in);
			break;
		case R.id.goods_once:
			Intent ins = new Intent(PayActivity.this,
					OrderDailsActivity.class);
			ins.putExtra("order_id", "");
			ins.putExtra("shopIndex", shopIndex);
			ins.putExtra("evaluation", "0");
			startActivity(ins);
			break;
		case R.id.goods_checkOut:
			try {
				// Type "0" sends the discounted actual_amount as the paid amount; any goldtype
				// other than "0" or "1" sends nothing.
				if(goldtype.equals("0")){
					showProgressDialog();
					GradeApi.orderPay(PayActivity.this,goldtype,amount,actual_amount,address_id,edt_comments.getText().toString(),getJsons());
				}else if(goldtype.equals("1")){
					showProgressDialog();
					GradeApi.orderPay(PayActivity.this,goldtype,amount,amount,address_id,edt_comments.getText().toString(),getJsons());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (info.result != null) {
			switch (apiInt) {
			// 102215 is the reply to orderPay; only ret "0" moves on, and any other ret just
			// dismisses the dialog.
			case 102215:
				dismissProgressDialog();
				PaysuseccBean paybean = (PaysuseccBean) AppUtil.fromJson(
						info.result, PaysuseccBean.class);
				if (paybean != null) {
					if(paybean.getRet().equals("0")){
						Intent intent = new Intent(PayActivity.this,PayOrdergoodsActivity.class);
						intent.putExtra("orderid", paybean.getData().getOrder_id());
						if(goldtype.equals("0")){
							// The price forwarded matches the amount sent at checkout: discounted
							// for type "0" and full for type "1".
							intent.putExtra("allprice", actual_amount);
						}else if(goldtype.equals("1")){
							intent.putExtra("allprice", allPrice+"");
						}
						intent.putExtra("goldtype", goldtype);
						intent.putExtra("goodstotal", allcounts);
						startActivity(intent);
						// Finishing removes the confirmation screen, so going back does not return
						// to an already placed order.
						finish();
					}
				}
				break;
			case 102222:
				dismissProgressDialog();
				userBean = (ShoopingAddressBean) AppUtil.fromJson(
						info.result, ShoopingAddressBean.class);
				if (userBean != null) {
					if(userBean.getRet().equals("0")){
						addresslist = userBean.getData();
						// Every entry is checked, so if several are marked default the last one
						// wins; with none marked, address_id stays unset until the user picks an
						// address.
						for (int i = 0; i < addresslist.size(); i++) {
							if(addresslist.get(i).getIs_default().equals("1")){
								address_id = addresslist.get(i).getId();
								content_name.setText(addresslist.get(i).getConsignee());
								content_phone.setText(addresslist.get(i).getPhone());
								content_address.setText(addresslist.get(i).getProvince()+addresslist.get(i).getCity()+addresslist.get(i).getAddress());
							}
						}
					}
				}
				break;
			
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked address replaces the displayed fields and the address_id sent at checkout.
		if (resultCode == 400 && requestCode == 200) {
			name = data.getStringExtra("name");
			phone = data.getStringExtra("phone");
			address = data.getStringExtra("address");
			address_id = data.getStringExtra("id");
			content_name.setText(name);
			content_phone.setText(phone);
			content_address.setText(address);
		}
	}
	
	/**
	 * Builds one object per selected item with goods_id and select_amount as strings, plus
	 * goods_code, in list order.
	 */
	private List<JSONObject> getJsons() throws JSONException {
		List<JSONObject> lists = new ArrayList<JSONObject>();
		for (int i = 0; i < list.size(); i++) {
			JSONObject objectBody = new JSONObject();
			objectBody.put("goods_id", list.get(i).getShopId() + "");
			objectBody.put("select_amount", list.get(i).getShopNumber() + "");
			objectBody.put("goods_code", list.get(i).getGoods_code());
			lists.add(objectBody);

		}
		return lists;
	}
}

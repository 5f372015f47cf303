/*
 * Binds search history records to list rows, each showing the record's request image loaded from
 * its req_str path or URL. getView picks a mode per record: classify "1", no match or several
 * matches go through setTitleMore, and exactly one match goes through setOneContent. A single
 * match whose match_wineId lists several ids also gets a link bar and a one-time hint. The row
 * holding that hint is kept in showMulti across getView calls and cleared by
 * notifyDataSetChanged(true). A stored preference hides the hint for good once it is tapped.
 */
package com.ixderia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.search.bean.MyKachaSearchBaen;
import com.ixderia.search.bean.MyKachaSearchMatchBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.ixderia.util.SysConfig;
import com.braberia.activity.GalleryActivity;
import com.braberia.gradewine.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("InflateParams")
public class MyKachaWebAdapter extends BaseAdapter {

	private List<MyKachaSearchBaen> searchRecordBeans = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ArrayList<Integer> list = new ArrayList<>();
	/**
	 * Position of the row currently showing the multi hint, or -1 while no row has claimed it;
	 * getView lets only that row show it.
	 */
	private int showMulti = -1; // 复选提示

	private int showidentified = -1; // 免责声明提示
	private int showcorrections = -1; // 纠错提示

	private final String MULTI = "Multi";
	private final String IDENTIFIED = "identified";
	private final String CORRECTIONS = "corrections";
	private final DisplayImageOptions options;
	private final String domainUrl;

	private String allCount = "";

	private Boolean isPlayer = false;
	/**
	 * Starts as an empty vector in the constructor and is replaced only through the setter.
	 */
	public Vector<String> isShowTimeVector; // 确定是第几个item显示时间

	public Vector<String> getIsShowTimeVector() {
		return isShowTimeVector;
	}

	public void setIsShowTimeVector(Vector<String> isShowTimeVector) {
		this.isShowTimeVector = isShowTimeVector;
	}

	/**
	 * Keeps the caller's list reference itself as the backing data, so changes the caller makes to
	 * it show up once notifyDataSetChanged is called.
	 */
	public MyKachaWebAdapter(Context context, List<MyKachaSearchBaen> search_list, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		searchRecordBeans = search_list;
		this.imageLoader = imageLoader;
		this.options = options;
		domainUrl = SysConfig.getDomainUrl();
		isShowTimeVector = new Vector<String>();
	}

	public int getCount() {
		return searchRecordBeans.size();
	}

	public Object getItem(int position) {
		return searchRecordBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * With isTips true, all hint positions go back to -1 before redrawing. After the data changes,
	 * the first qualifying row to bind can then claim the hint, rather than it staying tied to a
	 * position that may now hold another record.
	 */
	public void notifyDataSetChanged(boolean isTips){
		if (isTips) {
			showMulti = -1;
			showidentified = -1;
			showcorrections = -1;
		}
		super.notifyDataSetChanged();
	}

	/**
	 * 判断是否显示正在播放的音符
	 * 
	 * @param isPlayer
	 */
	public void setIsPlayerAmni(Boolean isPlayer) {
		this.isPlayer = isPlayer;
	}

	/**
	 * 最近discover 总计
	 * 
	 * @param allcount
	 */
	public void setMyKachaAllCount(String allcount) {
		allCount = allcount;
	}

	/**
	 * Swaps only the backing list; sTime and temp are not read and no redraw is triggered, so
	 * callers follow it with notifyDataSetChanged.
	 */
	public void setSearch_list(List<MyKachaSearchBaen> search_list, String sTime, int temp) {
		this.searchRecordBeans = search_list;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("position: " + position + " , view: " + convertView);
		ViewHolder holder;
		// The first use of a row inflates it and looks up its views once into a ViewHolder kept as
		// the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_my_kacha_list_item, null);
			holder = new ViewHolder();
			holder.my_kacha_list_seen = (TextView) convertView.findViewById(R.id.my_kacha_noresult_name);
			holder.my_kacha_list_date = (TextView) convertView.findViewById(R.id.my_kacha_noresult_date);
			holder.my_kacha_list_name = (TextView) convertView.findViewById(R.id.wine_name);
			holder.my_kacha_list_name_en = (TextView) convertView.findViewById(R.id.wine_name_en);
			holder.my_kacha_list_country = (TextView) convertView.findViewById(R.id.wine_country);
			holder.my_kacha_list_region = (TextView) convertView.findViewById(R.id.wine_region);
			holder.my_kacha_list_year = (TextView) convertView.findViewById(R.id.wine_year);
			holder.my_kacha_list_year_pad = (TextView) convertView.findViewById(R.id.wine_year_pad);
			holder.my_kacha_list_img = (ImageView) convertView.findViewById(R.id.my_kacha_img);
			holder.my_kacha_noresult_help_img = (ImageView) convertView.findViewById(R.id.my_kacha_noresult_help_img);
			holder.my_kacha_web_mm = (TextView) convertView.findViewById(R.id.my_kacha_web_mm);
			holder.my_kacha_allstrip = (TextView) convertView.findViewById(R.id.my_kacha_allstrip);
			holder.my_kacha_state_relat = (RelativeLayout) convertView.findViewById(R.id.my_kacha_state_relat);
			holder.my_kacha_state_tv1 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv1);
			holder.my_kacha_state_tv2 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv2);
			holder.my_kacha_state_tv3 = (TextView) convertView.findViewById(R.id.my_kacha_state_tv3);
			holder.mykacha_send_bt = (TextView) convertView.findViewById(R.id.mykacha_send_bt);
			holder.my_kacha_work = (LinearLayout) convertView.findViewById(R.id.my_kacha_work);
			holder.my_kacha_work_text = (TextView) convertView.findViewById(R.id.my_kacha_work_text);
			holder.my_kacha_time_name=(TextView)convertView.findViewById(R.id.my_kacha_time_name);
			holder.my_kacha_new_iv = (ImageView) convertView.findViewById(R.id.my_kacha_new_iv);
			holder.my_kacha_tips=(ImageView)convertView.findViewById(R.id.my_kacha_tips);
			holder.my_kacha_identified_tips = (ImageView)convertView.findViewById(R.id.my_kacha_identified_tips);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind because neither setter shows it, so a recycled row never keeps it
		// visible.
		holder.my_kacha_state_relat.setVisibility(View.GONE);
		final MyKachaSearchBaen myKachaSearchBaen = searchRecordBeans.get(position);
		final String imgUlr = myKachaSearchBaen.getReq_str();
		// A BitmapUtils is built on each bind with avatar_off as the loading and failure image and
		// five loader threads, then loads req_str into the thumbnail.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.avatar_off);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.avatar_off);
		bitmapUtils.configThreadPoolSize(5);
		bitmapUtils.display(holder.my_kacha_list_img, imgUlr);
		holder.my_kacha_list_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("图片--------------------------------------" + imgUlr);
				Intent i = new Intent(context, GalleryActivity.class);
				ArrayList<String> imageUrlList = new ArrayList<String>();
				imageUrlList.add((imgUlr.startsWith("http") ? imgUlr : "file://" + imgUlr));
				i.putStringArrayListExtra("List_image_url", imageUrlList);
				context.startActivity(i);
			}
		});
		// getClassify must be non-null. A value other than "1" or "0" leaves the text views as the
		// recycled row had them.
		if (myKachaSearchBaen.getClassify().equals("1")) { // classify=1 不是酒的图片
			setTitleMore(holder, myKachaSearchBaen, position);
		} else if (myKachaSearchBaen.getClassify().equals("0")) {
			final List<MyKachaSearchMatchBean> matchBeans = myKachaSearchBaen.getMatch();
			// Index of the first ';' in match_wineId, -1 when it holds a single id; for "12;34" it
			// is 2, which marks several candidate ids.
			final int moreId = myKachaSearchBaen.getMatch_wineId().indexOf(";");
			int matchSize = matchBeans.size();
			// No match and more than one match both fall back to the title layout. Exactly one
			// match uses setOneContent and adds the link bar when the id list has a ';'.
			if (matchSize == 0) {
				setTitleMore(holder, myKachaSearchBaen, position);
			} else if (matchSize == 1 && moreId == -1) {
				setOneContent(holder, myKachaSearchBaen, matchBeans, position);
			} else if (matchSize == 1 && moreId != -1) {
				setOneContent(holder, myKachaSearchBaen, matchBeans, position);
				holder.my_kacha_work.setVisibility(LinearLayout.VISIBLE);
				holder.my_kacha_work_text.setText(myKachaSearchBaen.getTitle());
				// The bar opens the page SysConfig.getDomainIdUrl returns for id "10" in the
				// in-app browser, and context must be an Activity.
				holder.my_kacha_work.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = SysConfig.getDomainIdUrl("10");
						AppUtil.openInnerBrowser((Activity) context, "", url, 0);
					}
				});
				// The hint shows on one row at a time. The first qualifying row to bind claims
				// showMulti, later binds of that position show it again, and other rows hide it.
				// Once the MULTI preference is true, the hint stays hidden on every row.
				if (showMulti == -1 || showMulti == position) {
					if (PreferencesUtils.getBoolean(context, MULTI)) {
						holder.my_kacha_tips.setVisibility(View.GONE);
					} else {
						final ViewHolder holder1 = holder;
						holder.my_kacha_tips.setImageResource(R.drawable.myhistory_multi_tips);
						holder.my_kacha_tips.setVisibility(View.VISIBLE);
						showMulti = position;
						// Tapping hides the hint on this holder and stores MULTI as true so later
						// binds hide it; showMulti keeps its position.
						holder.my_kacha_tips.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								holder1.my_kacha_tips.setVisibility(View.GONE);
								PreferencesUtils.putBoolean(context, MULTI, true);
							}
						});
					}
				} else {
					holder.my_kacha_tips.setVisibility(View.GONE);
				}
			} else {
				setTitleMore(holder, myKachaSearchBaen, position);
			}
			// Parsing and reformatting with yyyy-MM-dd keeps only the date part, because parse
			// stops after the day and ignores trailing text such as a time. On ParseException the
			// raw stime is shown instead. The date is set only for classify "0".
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String stime;
			try {
				stime = format.format(format.parse(myKachaSearchBaen.getStime()));
			} catch (ParseException e) {
				stime = myKachaSearchBaen.getStime();
				e.printStackTrace();
			}
			holder.my_kacha_list_date.setText(stime);
			holder.my_kacha_time_name.setText(AppUtil.getRString(R.string.hostory_time));
		}
		return convertView;
	}

	/**
	 * 配置一条数据
	 * 
	 * @param holder
	 * @param myKachaSearchBaen
	 * @param matchBeans
	 * @param position
	 */
	private void setOneContent(ViewHolder holder, final MyKachaSearchBaen myKachaSearchBaen, List<MyKachaSearchMatchBean> matchBeans, int position) {
		// Every view this layout uses is reset first because the holder may come from a row bound
		// in title mode; only the first match is read.
		holder.my_kacha_list_seen.setVisibility(View.VISIBLE);
		holder.my_kacha_list_name.setVisibility(View.GONE);
		holder.my_kacha_list_name_en.setVisibility(View.VISIBLE);
		holder.my_kacha_list_country.setVisibility(View.VISIBLE);
		holder.my_kacha_list_region.setVisibility(View.VISIBLE);
		holder.my_kacha_list_year.setVisibility(View.VISIBLE);
		holder.my_kacha_list_year_pad.setVisibility(View.VISIBLE);
		holder.my_kacha_noresult_help_img.setVisibility(View.GONE);
		holder.my_kacha_state_relat.setVisibility(View.GONE);
		holder.mykacha_send_bt.setVisibility(View.GONE);
		holder.my_kacha_work.setVisibility(View.GONE);
		holder.my_kacha_identified_tips.setVisibility(View.GONE);
		holder.my_kacha_tips.setVisibility(View.GONE);

		final MyKachaSearchMatchBean matchBean = matchBeans.get(0);
		// With a blank wine_name, the English name moves to the main line and the second line is
		// cleared.
		if (StringUtils.isBlank(matchBean.getWine_name())) {
			holder.my_kacha_list_seen.setText(matchBean.getWine_name_en());
			holder.my_kacha_list_name_en.setText("");
		} else {
			holder.my_kacha_list_seen.setText(matchBean.getWine_name());
			holder.my_kacha_list_name_en.setText(matchBean.getWine_name_en());
		}
		holder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		holder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));

		// Country gets a trailing > only when a region follows, so the pair reads country>region;
		// each missing part is hidden.
		if (!StringUtils.isBlank(matchBean.getCountry()) && !StringUtils.isBlank(matchBean.getRegion())) {
			holder.my_kacha_list_country.setText(matchBean.getCountry() + ">");
		} else if (!StringUtils.isBlank(matchBean.getCountry())) {
			holder.my_kacha_list_country.setText(matchBean.getCountry());
		} else {
			holder.my_kacha_list_country.setVisibility(TextView.GONE);
		}
		if (!StringUtils.isBlank(matchBean.getRegion())) {
			holder.my_kacha_list_region.setText(matchBean.getRegion());
		} else {
			holder.my_kacha_list_region.setVisibility(TextView.GONE);
		}
		// year must be non-null. NV blanks the year and hides its pad, and any other value fills
		// the wine_year string resource.
		String year = matchBean.getYear();
		if (!year.equalsIgnoreCase("NV")) {
			holder.my_kacha_list_year.setText(String.format(context.getString(R.string.wine_year), year));
		} else {
			holder.my_kacha_list_year.setText(" ");
			holder.my_kacha_list_year_pad.setVisibility(TextView.GONE);
		}
	}

	/**
	 * 配置多条数据
	 * 
	 * @param holder
	 * @param myKachaSearchBaen
	 * @param position
	 */
	private void setTitleMore(ViewHolder holder, final MyKachaSearchBaen myKachaSearchBaen, int position) {
		// Resets visibility for title mode and puts the notes on the second line. The match id,
		// status and send description then decide the help image, the icon beside the title and
		// the send button.
		holder.my_kacha_list_seen.setVisibility(View.VISIBLE);
		holder.my_kacha_list_date.setVisibility(View.VISIBLE);
		holder.my_kacha_list_name_en.setVisibility(View.VISIBLE);
		holder.my_kacha_list_country.setVisibility(View.GONE);
		holder.my_kacha_list_region.setVisibility(View.GONE);
		holder.my_kacha_list_year.setVisibility(View.GONE);
		holder.my_kacha_list_year_pad.setVisibility(View.GONE);
		holder.my_kacha_list_name.setVisibility(View.GONE);
		holder.my_kacha_state_relat.setVisibility(View.GONE);
		holder.my_kacha_work.setVisibility(View.GONE);
		holder.my_kacha_identified_tips.setVisibility(View.GONE);
		holder.my_kacha_tips.setVisibility(View.GONE);

		holder.my_kacha_list_name_en.setText(myKachaSearchBaen.getNotes());
		// A blank match_wineId shows the help image only when status is "0", and getStatus must be
		// non-null there. A non-blank id puts the multi icon left of the title.
		if (StringUtils.isBlank(myKachaSearchBaen.getMatch_wineId())) {
			if (myKachaSearchBaen.getStatus().equals("0")) {
				holder.my_kacha_noresult_help_img.setVisibility(View.VISIBLE);
			} else {
				holder.my_kacha_state_relat.setVisibility(View.GONE);
				holder.my_kacha_noresult_help_img.setVisibility(View.GONE);
			}
			holder.my_kacha_list_seen.setText(myKachaSearchBaen.getTitle());
			holder.my_kacha_list_seen.setTextColor(context.getResources().getColor(R.color.black));
			holder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));
		} else {
			holder.my_kacha_noresult_help_img.setVisibility(View.GONE);
			holder.my_kacha_list_seen.setText(myKachaSearchBaen.getTitle());
			holder.my_kacha_list_seen.setTextColor(context.getResources().getColor(R.color.black));
			holder.my_kacha_list_seen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.myhistory_multi, 0, 0, 0);
			holder.my_kacha_list_name_en.setTextColor(context.getResources().getColor(R.color.cell_toast));
		}
		// The send button appears only with a non-blank description and opens send_url in the
		// in-app browser.
		if (!StringUtils.isBlank(myKachaSearchBaen.getSend_url_desc())) {
			holder.mykacha_send_bt.setVisibility(View.VISIBLE);

			holder.mykacha_send_bt.setText(myKachaSearchBaen.getSend_url_desc());

			holder.mykacha_send_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtil.openInnerBrowser((Activity) context, "", myKachaSearchBaen.getSend_url(), 0);
				}
			});
		} else {
			holder.mykacha_send_bt.setVisibility(View.GONE);
		}
	}

	/**
	 * Views of one row, filled once in getView and reused through the tag.
	 */
	static class ViewHolder {
		public TextView my_kacha_list_date;
		public TextView my_kacha_list_seen, my_kacha_list_name, my_kacha_list_name_en;
		public TextView my_kacha_list_country;
		public TextView my_kacha_list_region;
		public TextView my_kacha_list_year;
		public TextView my_kacha_list_year_pad;
		public ImageView my_kacha_list_img;
		public ImageView my_kacha_noresult_help_img;
		public ImageView my_kacha_new_iv;
		public TextView my_kacha_allstrip;
		public TextView my_kacha_state_tv1, my_kacha_state_tv2, my_kacha_state_tv3;
		public RelativeLayout my_kacha_state_relat;
		public TextView my_kacha_web_mm;
		public ImageView my_kacha_work_pic;
		public TextView my_kacha_work_text;
		public LinearLayout my_kacha_work;
		public TextView mykacha_send_bt;
		private TextView my_kacha_time_name;
		public ImageView my_kacha_tips;
		public ImageView my_kacha_identified_tips;
	}

}

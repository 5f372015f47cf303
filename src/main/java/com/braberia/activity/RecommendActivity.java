/*
 * Builds the recommend tab: a pull-to-refresh grid of goods whose header holds an image carousel
 * fragment, a bulletin picture and a link to NewDynamicActivity. myOnCreate requests the first
 * page, sets up the Universal Image Loader singleton and wires the header and the grid. The 102216
 * reply fills the goods, carousel and bulletin lists and rebinds the grid; when there are carousel
 * items, it also rebuilds the carousel pages. Pull-down sends the cart list and first page
 * requests again. Grid taps and bulletin taps read the lists stored by the last reply.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.androiddevelop.cycleviewpager.lib.ADInfo;
import cn.androiddevelop.cycleviewpager.lib.CycleViewPager;
import cn.androiddevelop.cycleviewpager.lib.ViewFactory;

import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixderia.adapter.FirstPageListAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.FirstPageBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面
 */

public class RecommendActivity extends BaseActivity {

	@ViewInject(R.id.header_back)
	private Button header_back;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.products_list)
	private PullToRefreshHeadGridView products_list;

	private List<FirstPageBean.goods> list;// 商品的信息
	private List<FirstPageBean.carousel> imglist;// 轮播图
	private List<FirstPageBean.bulletin> bulletinlist;// 新资讯
	/**
	 * Carousel pages, rebuilt with wrap-around padding by initImageview, so this list holds two
	 * more entries than infos.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * Holds one entry per carousel item, with prefixed picture and content URLs, and is passed to
	 * the carousel alongside views.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private CycleViewPager cycleViewPager;
	private ImageView information_img;
	private RelativeLayout newdynamic;

	@Override
	public void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		ViewUtils.inject(this);
		GradeApi.getFirstPage(this);
		configImageLoader();
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		header_back.setVisibility(View.GONE);
		header_title.setText(R.string.tab_recomm);
		// With a null root, the inflated header is returned unattached and is then added to the
		// grid as its header view.
		View v = LayoutInflater.from(this).inflate(R.layout.activity_sclositem, null, true);
		HeaderGridView lv = products_list.getRefreshableView();
		lv.addHeaderView(v);
		// The carousel fragment is looked up from the activity's fragment manager after the header
		// has been inflated and added.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		information_img = (ImageView) v.findViewById(R.id.information_img);
		newdynamic = (RelativeLayout) v.findViewById(R.id.newdynamic);
		newdynamic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecommendActivity.this, NewDynamicActivity.class));
			}
		});
		information_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing before the first page has loaded, or when it has no bulletin. After
				// that it opens the first bulletin's content.
				if (bulletinlist != null && !bulletinlist.isEmpty()) {
					AppUtil.openInnerBrowser(RecommendActivity.this, "",
							"http://shop.example" + bulletinlist.get(0).getContent_url(), -2);
				}
			}
		});
		products_list.setOnRefreshListener(RefreshListener);
		products_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(RecommendActivity.this, ProductDetailsActivity.class);
				// The grid position is shifted by two before indexing list, so position 2 opens
				// the first goods.
				intent.putExtra("goodsid", list.get(position - 2).getGoods_id());
				startActivity(intent);
			}
		});
	}

	private PullToRefreshBase.OnRefreshListener2<HeaderGridView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
			// Both requests are sent. This class's onSuccess switch handles only 102216, and that
			// case ends the refresh.
			GradeApi.GoodsCartList(RecommendActivity.this);
			GradeApi.getFirstPage(RecommendActivity.this);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
			refreshView.onRefreshComplete();
		}

	};

	/**
	 * Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3. LIFO order loads the most
	 * recently queued images first, and MD5 file names key the disc cache by URL. Only one size of
	 * each image is kept in memory. The stub, empty-URI and failure drawables cover the loading,
	 * missing and failed cases.
	 */
	private void configImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object target) {
		super.onSuccess(responseInfo, apiInt, target);
		if (responseInfo.result != null) {
			switch (apiInt) {
			case 102216:// 推荐界面
				try {
					// Ending the refresh first stops the pull animation even when parsing later
					// fails.
					products_list.onRefreshComplete();
					FirstPageBean firstPageBean = AppUtil.fromJson(responseInfo.result, FirstPageBean.class);
					if (firstPageBean != null) {
						if (firstPageBean.getRet().equals("0")) {
							// All three lists are replaced from the same reply, so the grid, the
							// bulletin image and the carousel stay in step.
							list = firstPageBean.getData().getGoods();
							imglist = firstPageBean.getData().getCarousel();
							bulletinlist = firstPageBean.getData().getBulletin();
							// Shows the first bulletin's picture when there is a bulletin. The catch
							// swallows any other parse or bind error.
							if (!bulletinlist.isEmpty()) {
								bitmapUtils.display(information_img,
										"http://shop.example" + bulletinlist.get(0).getArticle_logo_url());
							}
							// The adapter gets both the goods and the bulletins, and a fresh one
							// is set on every successful reply.
							products_list
									.setAdapter(new FirstPageListAdpter(this, list, bulletinlist, bitmapUtils));
							// An empty carousel skips the rebuild, so the pages from an earlier
							// reply stay in place.
							if (!imglist.isEmpty()) {
								initImageview();
							}
						}
					} else {
						LoginBean userBean = AppUtil.fromJson(responseInfo.result, LoginBean.class);
						ToastUtils.show(RecommendActivity.this, userBean.getMsg());
					}
				} catch (Exception e) {
				}
				break;
			default:
				break;
			}
		}
	}

	private void initImageview() {
		// Both lists are cleared first, so a refresh does not add to the previous pages.
		infos.clear();
		for (int i = 0; i < imglist.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl("http://shop.example" + imglist.get(i).getArticle_logo_url());
			info.setContent("http://shop.example" + imglist.get(i).getContent_url());
			infos.add(info);
		}
		views.clear();
		// The pages are padded for wrap-around: last item first, then all items, then the first
		// item. Items A,B,C give views C,A,B,C,A, which is N+2 pages for N infos. It is called only
		// for a carousel with items.
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl(), bitmapUtils));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl(), bitmapUtils));
		}
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl(), bitmapUtils));
		// Cycle mode is set before setData, which receives the padded views and the unpadded infos
		// together. The wheel then turns the pages with setTime(2000).
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// Clicks act only in cycle mode, and they open the content URL built for that item in
			// initImageview.
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				AppUtil.openInnerBrowser(RecommendActivity.this, "", info.getContent(), -2);
			}
		}
	};
}

/*
 * Full-screen image viewer with two modes. If the "bitmap" extra holds a local file path, that
 * file is decoded into the single TouchImageView. Otherwise the "List_image_url" list feeds an
 * ExtendedViewPager that builds one zoomable view per URL and shows a page counter such as "2/5".
 * An empty or missing URL list closes the screen. Errors during setup, including OutOfMemoryError
 * from decoding, are caught, so the screen stays as far as setup got.
 */
package com.braberia.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ortiz.touch.ExtendedViewPager;
import com.ortiz.touch.TouchImageView;
import com.ixderia.base.BaseActivity;
import com.ixderia.util.ListUtils;
import com.ixderia.util.MyLoadImage;
import com.braberia.gradewine.R;

import java.util.ArrayList;

/**
 * 图片界面浏览
 *
 */
public class GalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * Extra keys: EXTRA_BITMAP holds a file path, and EXTRA_LIST_IMAGE_URL holds an ArrayList of
	 * image URLs.
	 */
	public static final String EXTRA_BITMAP = "bitmap";
	public static final String EXTRA_LIST_IMAGE_URL = "List_image_url";
	
	@ViewInject(R.id.gallery_touchIv)
	private TouchImageView touchImageView;
	
	@ViewInject(R.id.evp_image)
	private ExtendedViewPager ecgPager;
	@ViewInject(R.id.tv_gallery_page)
	private TextView pageNoTV;
	
	private ArrayList<String> imageUrList = null;
	
	private EcgPagerAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_gallery);
		ViewUtils.inject(this);
		try {
			initView();
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		
	}

	public void initView() {
		
		imageUrList = getIntent().getStringArrayListExtra(EXTRA_LIST_IMAGE_URL);
		String path = getIntent().getStringExtra(EXTRA_BITMAP);
		// The file path takes priority; when it is present, the URL list is ignored and the pager
		// gets no adapter.
		if (path != null) {
			touchImageView.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			if (ListUtils.isEmpty(imageUrList)) {
				finish();
				return;
			}
			adapter = new EcgPagerAdapter();
			ecgPager.setAdapter(adapter);
			ecgPager.setOnPageChangeListener(this);
			// Sets the counter for the first page by hand. For example, three URLs show "1/3"
			// before any swipe.
			onPageSelected(0);
		}
	}
	
	/**
	 * Closes the viewer.
	 */
	public void touchOnclick(View view) {
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		// Positions are zero-based, so pos 1 of 5 URLs shows "2/5".
		pageNoTV.setText((pos + 1) + "/" + imageUrList.size());
	}
	
	/**
	 * Pager adapter that reads the outer imageUrList. Each page is a TouchImageView returned as
	 * its own key, which is why isViewFromObject compares by identity and destroyItem removes the
	 * object itself.
	 */
	class EcgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	TouchImageView view = new TouchImageView(container.getContext());
        	String url = imageUrList.get(position);
        	// Loads the URL into the view, using loading_iv as the placeholder and loadfail_iv
        	// when loading fails.
        	MyLoadImage.getInMyLoadImage(R.drawable.loading_iv,R.drawable.loadfail_iv).loadImage(view, url);
            
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            url.startsWith("http");
            return view;
        }

    }
}

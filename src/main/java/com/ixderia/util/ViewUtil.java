/*
 * Fills a wine summary layout in an activity from a SimilarBean. It finds the image and text views
 * by id, loads the small wine image through the given ImageLoader, and sets the names, country,
 * region and, optionally, the vintage.
 */
package com.ixderia.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.search.bean.SimilarBean;
import com.braberia.gradewine.R;

import java.io.File;

/**
 * 视图工具类
 *
 */
public class ViewUtil {
	
	public static void setWineSimpleDataView(Activity activity,
			SimilarBean wineSimpleDataBean, boolean isYear) {
	}
	
	public static void setWineMarkDataView(Activity activity,
			SimilarBean match, ImageLoader imageLoader, DisplayImageOptions options, boolean isYear) {

		ImageView wineImageView = (ImageView) activity.findViewById(R.id.mark_wine_img);
		TextView nameChTextView = (TextView) activity.findViewById(R.id.wine_name_ch);
		TextView nameEnTextView = (TextView) activity.findViewById(R.id.wine_name_en);
		TextView countryTextView = (TextView) activity.findViewById(R.id.wine_country);
		TextView regionTextView = (TextView) activity.findViewById(R.id.wine_region);
		TextView yearTextView = (TextView) activity.findViewById(R.id.wine_year);
		
		String domainUrl = SysConfig.getDomainUrl();
		// The image path is the configured domain, the wine id, a separator and the sign, and
		// "/small.jpg" is appended when loading.
		String imageUrl = domainUrl + match.getWine_id()
				+ File.separator + match.getSign();
		
		//酒图片
		imageLoader.displayImage(imageUrl + "/small.jpg", wineImageView, options);
		
		nameChTextView.setText(match.getWine_name());
		nameEnTextView.setText(match.getWine_name_en());
		countryTextView.setText(StringUtils.replaceBlank(match.getCountry()));
		regionTextView.setText(StringUtils.replaceBlank(match.getRegion()));
		
		String year = match.getYear();
		// The year is set only when isYear is true and the year is non-empty. "NV" in any letter
		// case is shown as "NV", and any other value goes into the wine_year format. When the year
		// is skipped, the view keeps its existing text.
		if (!StringUtils.isEmpty(year) && isYear) {
			if (year.equalsIgnoreCase("NV")) {
				yearTextView.setText("NV");
			} else {
				String wineYear = String.format(activity.getString(R.string.wine_year), year);
				yearTextView.setText(wineYear);
			}
		}
	}
	

}

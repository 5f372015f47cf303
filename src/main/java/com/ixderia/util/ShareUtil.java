/*
 * Fills a UMSocialService controller with share content for each platform, for a wine photo, a
 * wine detail page, the app itself or a web article, and can post a share to one platform. Each
 * public setter builds a title, body text, target URL and UMImage, then passes them through the
 * private builders. The builders produce Sina, QQ, WeChat Moments (CircleShareContent) and WeChat
 * friend content objects, which are registered on the controller with setShareMedia. The
 * isPicShare flag switches the builders to an image-only form. The setters only store content;
 * myPostShate is the shown call that posts it.
 */
package com.ixderia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixderia.bean.ShareInfoBean;
import com.ixderia.search.bean.WineDetailGrapeVarietyBean;
import com.braberia.gradewine.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;
import java.util.Map;

public class ShareUtil {
	
	
	/**
	 * 分享酒瓶照
	 * @param activity
	 * @param mController
	 * @param wineName
	 * @param shareUrl
	 * @param bitmap
	 */
	public static void setShareWinePhoto(Activity activity, UMSocialService mController, String wineName,
			String shareUrl, Bitmap bitmap) {
		// share_title is a format string whose placeholder receives the wine name, and the same
		// title goes to all four platforms.
		String shareTitle = activity.getString(R.string.share_title);
		shareTitle = String.format(shareTitle, wineName);
		
		// The bitmap becomes the shared image. Passing true for isPicShare makes the QQ and WeChat
		// builders drop the empty body text, and makes the Sina builder attach the image as media
		// rather than as a content image.
		UMImage umImage = new UMImage(activity, bitmap);
		// 各平台分享内容有图片的情况
		mController.setShareMedia(getShareSinaContent(shareTitle, "", shareUrl, umImage, true));
		mController.setShareMedia(getShateQQShareContent(shareTitle, "", shareUrl, umImage, true));
		mController.setShareMedia(getShareCircleContent(shareTitle, "", shareUrl, umImage, true));
		mController.setShareMedia(getShareWeiXinContent(shareTitle, "", shareUrl, umImage, true));
	}

	/**
	 * 酒详情分享
	 * @param activity
	 * @param mController
	 * @param wineName 酒名称
	 * @param country 国家
	 * @param region 大区
	 * @param level 等级
	 * @param grape 葡萄品种
	 * @param shareUrl 分享链接
	 * @param imageUrl 图片地址
	 */
	public static void setShareWine(Activity activity, UMSocialService mController, String wineName,
			String country, String region, String level, List<WineDetailGrapeVarietyBean> grape, String shareUrl, String imageUrl) {
		// The title is formatted as in the photo share, and the body below is assembled line by
		// line from whichever fields are non-blank.
		String shareTitle = String.format(activity.getString(R.string.share_title), wineName);
		// Collects label-value lines. A field that StringUtils.isBlank rejects adds nothing, not
		// even its newline.
		String otherShareGContent = "";
		if (!StringUtils.isBlank(country)) {
			// Only the text before the first slash is kept. A country of "A/B" yields the country
			// label followed by "A", and without a slash the whole value is used.
			if (country.indexOf("/") != -1) {
				otherShareGContent += AppUtil.getRString(R.string.country) + country.substring(0, country.indexOf("/"));
			} else {
				otherShareGContent += AppUtil.getRString(R.string.country) + country;					
			}
			otherShareGContent += "\n";
		}
		
		// Region and level follow the same slash rule, and each line ends with a newline.
		if (!StringUtils.isBlank(region)) {
			if (region.indexOf("/") != -1) {
				otherShareGContent += AppUtil.getRString(R.string.region) + region.substring(0, region.indexOf("/"));
			} else {
				otherShareGContent += AppUtil.getRString(R.string.region) + region;					
			}
			otherShareGContent += "\n";
		}
		
		if (!StringUtils.isBlank(level)) {
			if (level.indexOf("/") != -1) {
				otherShareGContent += AppUtil.getRString(R.string.level) + level.substring(0, level.indexOf("/"));
			} else {
				otherShareGContent += AppUtil.getRString(R.string.level) + level;					
			}
			otherShareGContent += "\n";
		}
		
		// Grape names go on one line with no trailing newline. The grape label appears only before
		// the first name, and names are joined by the ideographic comma, so "X/Y" and "Z" become
		// label + "X、Z". A null list skips this block, and an empty list adds nothing.
		if (grape != null) {
			for (int i = 0; i < grape.size(); i++) {
				String temp = "";
				if (i == 0) {
					temp = AppUtil.getRString(R.string.grape);
				}
				if (grape.get(i).getGrape_name().indexOf("/") != -1) {
					otherShareGContent += temp + grape.get(i).getGrape_name().substring(0, grape.get(i).getGrape_name().indexOf("/"))
							+ (grape.size() == i+1 ? "" : "、");
				} else {
					otherShareGContent += temp + grape.get(i).getGrape_name() + (grape.size() == i+1 ? "" : "、");					
				}
			}
			
		}
		
		// Sina gets the title, details and URL in one text. QQ and WeChat friends get only the
		// details, and Moments gets the title as its body.
		String sinaShareContent = shareTitle+"\n"+otherShareGContent + "\n" + shareUrl;
		String rencentShareContent = otherShareGContent;
		String weixinShareContent = otherShareGContent;
		
		// This UMImage is built from the image URL rather than from a bitmap, and isPicShare is
		// false, so every platform carries text as well as the image.
		UMImage umImage = new UMImage(activity, imageUrl);
		
		// 各平台分享内容有图片的情况
		mController.setShareMedia(getShareSinaContent(shareTitle, sinaShareContent, shareUrl, umImage, false));
		mController.setShareMedia(getShateQQShareContent(shareTitle, rencentShareContent, shareUrl, umImage, false));
		mController.setShareMedia(getShareCircleContent(shareTitle, shareTitle, shareUrl, umImage, false));
		mController.setShareMedia(getShareWeiXinContent(shareTitle, weixinShareContent, shareUrl, umImage, false));
	}
	
	/**
	 * 分享APP
	 * @param activity
	 * @param mController
	 * @param imageUrl
	 */
	public static void setShareApp(Activity activity, UMSocialService mController, String imageUrl) {
		// The title and target URL come from string resources. The share_app array needs at least
		// four entries, indexed 0 to 3 below.
		String shareTitle = activity.getString(R.string.appshare_title);
		String shareUrl = activity.getString(R.string.download_url_short);
		String[] otherShareStr = activity.getResources().getStringArray(R.array.share_app);
		// Entries 0 and 1 are format strings that receive the short download URL, and entries 2
		// and 3 are used as they are.
		String sinaShareContent = String.format(otherShareStr[0], shareUrl);
		String shateQQShareContent = String.format(otherShareStr[1], shareUrl);
		String shareCircleContent = otherShareStr[2];
		String shareWeiXinContent = otherShareStr[3];
		
		// The bundled logo drawable is the image for all four platforms.
		UMImage umImage = new UMImage(activity, R.drawable.about_jiuzhidao_logo);
		mController.setShareMedia(getShareSinaContent(shareTitle, sinaShareContent, shareUrl, umImage, false));
		mController.setShareMedia(getShateQQShareContent(shareTitle, shateQQShareContent, shareUrl, umImage, false));
		// For Moments, the third array entry is passed as the title and the app title as the body,
		// the reverse of the other platforms.
		mController.setShareMedia(getShareCircleContent(shareCircleContent, shareTitle, shareUrl, umImage, false));
		mController.setShareMedia(getShareWeiXinContent(shareTitle, shareWeiXinContent, shareUrl, umImage, false));
	}
	
	/**
	 * 文章详情分享
	 * @param activity
	 * @param mController
	 * @param shareInfo
	 */
	public static void setShareWebview(Activity activity, UMSocialService mController, Map<Integer, ShareInfoBean> shareInfo) {
		// 1: 新浪微博, 2: QQ, 3: 微信朋友圈, 4: 微信好友
		for(int i=1; i<5; i++) {
			// Keys 1 to 4 are looked up in turn, following the platform numbering above. Each key
			// must map to a non-null bean, because its getters are called without a check.
			ShareInfoBean sib = shareInfo.get(i);
			switch (i) {
			case 1:
				// Sina's body is the content with the target URL appended directly, with no
				// separator, while the other three platforms get the content alone.
				mController.setShareMedia(getShareSinaContent(sib.getTitle(), sib.getContent()+sib.getTargetUrl(), sib.getTargetUrl(), 
						new UMImage(activity, sib.getImageUrl()), false));
				break;
			case 2:
				mController.setShareMedia(getShateQQShareContent(sib.getTitle(), sib.getContent(), sib.getTargetUrl(), 
						new UMImage(activity, sib.getImageUrl()), false));
				break;
			case 3:
				mController.setShareMedia(getShareCircleContent(sib.getTitle(), sib.getContent(), sib.getTargetUrl(), 
						new UMImage(activity, sib.getImageUrl()), false));
				break;
			case 4:
				mController.setShareMedia(getShareWeiXinContent(sib.getTitle(), sib.getContent(), sib.getTargetUrl(), 
						new UMImage(activity, sib.getImageUrl()), false));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * With isPicShare true, the image is set through setShareMedia and no text body is set.
	 * Otherwise the text body and the image are both set. The title and target URL are set in both
	 * cases.
	 */
	private static SinaShareContent getShareSinaContent(String shareTitle, String sinaShareStr, String shareUrl, UMImage umImage, boolean isPicShare) {
		//分享内容
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(shareTitle);//标题
		if (!isPicShare) {
			sinaContent.setShareContent(sinaShareStr);//内容
			sinaContent.setShareImage(umImage);//图片
		} else {
			sinaContent.setShareMedia(umImage);//图片
		}
		sinaContent.setTargetUrl(shareUrl);//跳转URL
		return sinaContent;
	}
	
	/**
	 * Sets the title, body, target URL and image unconditionally, and has no picture-only mode.
	 */
	private static TencentWbShareContent getShareTencentWbContent(String shareTitle, String tencentWbShareStr, String shareUrl, UMImage umImage) {
		//分享内容
		TencentWbShareContent tencentWbContent = new TencentWbShareContent();
		tencentWbContent.setTitle(shareTitle);//标题
		tencentWbContent.setShareContent(tencentWbShareStr);//内容
		tencentWbContent.setTargetUrl(shareUrl);//跳转URL
		tencentWbContent.setShareImage(umImage);//图片
		return tencentWbContent;
	}
	
	/**
	 * The image, title and target URL are always set, and the body text is set only when
	 * isPicShare is false.
	 */
	private static QQShareContent getShateQQShareContent(String shareTitle, String qqShareStr, String shareUrl, UMImage umImage, boolean isPicShare) {
		QQShareContent qqShareContent = new QQShareContent();
		//分享内容
		if (!isPicShare) {
			qqShareContent.setShareContent(qqShareStr);
		}
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setShareImage(umImage);
		qqShareContent.setTargetUrl(shareUrl);
		return qqShareContent;
	}
	
	/**
	 * Follows the same pattern as the QQ builder: body text only outside picture-only mode, with
	 * the image and target URL always set.
	 */
	private static CircleShareContent getShareCircleContent(String shareTitle, String wechatCircleShareStr, String shareUrl, UMImage umImage, boolean isPicShare) {
		//支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(shareTitle);
		if (!isPicShare) {
			circleMedia.setShareContent(wechatCircleShareStr);
		}
		circleMedia.setTargetUrl(shareUrl);
		circleMedia.setShareImage(umImage);
		return circleMedia;
	}
	
	/**
	 * Mirrors the Moments builder, producing WeChat friend content.
	 */
	private static WeiXinShareContent getShareWeiXinContent(String shareTitle, String weixinShareStr, String shareUrl, UMImage umImage, boolean isPicShare) {
		//支持微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(shareTitle);
		if (!isPicShare) {
			weixinContent.setShareContent(weixinShareStr);
		}
		weixinContent.setTargetUrl(shareUrl);
		weixinContent.setShareImage(umImage);
		return weixinContent;
	}
	
	/**
	 * Posts whatever the controller holds for the given platform from mContext. Both listener
	 * callbacks are empty, so the caller gets no start or completion signal and eCode is never
	 * inspected.
	 */
	public static void myPostShate(UMSocialService mController, Context mContext, SHARE_MEDIA share_media)
			 {
				mController.postShare(mContext, share_media, new SocializeListeners.SnsPostListener() { 
					 
			            @Override 
			            public void onStart() { 
			            } 
			            @Override 
			            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) { 
			            } 
			        }); 
			        
	 }
	 
	
}

/*
 * Robolectric tests for the remaining screens: feedback, wine comments, the captcha help screen,
 * message views, the picture gallery, finished downloads and the declared entry components. Tests
 * seed the server through TestSupport.post or signIn, start a screen with start, wait with
 * idleUntil, and read rows through adapter and row, which unwrap list headers and inflate rows
 * apart from the screen. drag plays touch sequences and idles the main looper after each event.
 * loaded decides when the gallery has decoded every picture.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static com.braberia.TestSupport.post;
import static com.braberia.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.activity.AddCommentActivity;
import com.braberia.activity.AlarmMessageActivity;
import com.braberia.activity.CommentsActivity;
import com.braberia.activity.FeedbackActivity;
import com.braberia.activity.GalleryActivity;
import com.braberia.activity.GutaiActivity;
import com.braberia.activity.HelpActivity;
import com.braberia.activity.MessageContenActivity;
import com.braberia.activity.MoreCommentActivity;
import com.braberia.gradewine.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.MsgListBean;
import com.ixderia.receiver.XgReceiver;
import com.ixderia.search.bean.SimilarBean;
import com.ixderia.util.AppUtil;
import com.ixderia.util.Code;
import com.ixderia.util.DownloadUtil;
import com.ixderia.wxapi.WXEntryActivity;
import com.ortiz.touch.ExtendedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Feedback, wine comments, help, message screens, gallery, downloads, WeChat and XG entries. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
	static {
		// Runs once, when the class loads, before any test of this class.
		post("test/smsCode", "phone", "0"); // the server answers
	}

	@Test
	public void feedbackShowsThreadAndSendsMessage() {
		// The user_type value from signIn is posted as the userId of a first feedback message, so
		// the screen loads a thread with one entry.
		String me = signIn().get("user_type").getAsString();
		post("api/sendFeedBack", "userId", me, "content", "第一条");
		FeedbackActivity a = start(FeedbackActivity.class, new Intent());
		ListView list = a.findViewById(R.id.listview);
		idleUntil(() -> list.getAdapter() != null);
		EditText input = a.findViewById(R.id.et_sendmessage);
		input.setText("第二条");
		a.findViewById(R.id.btn_send).performClick();
		// Sending adds the second message to the loaded thread and empties the input.
		idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("第一条", row(list, 0, R.id.tv_chatcontent));
		assertEquals("第二条", row(list, 1, R.id.tv_chatcontent));
		assertEquals("第一条", ((MsgListBean) adapter(list).getItem(0)).getContent()); // the message row 0 shows
		assertEquals("", input.getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyMessageAndSignedOutUser() {
		signIn();
		FeedbackActivity a = start(FeedbackActivity.class, new Intent());
		// Waits for the loading dialog to close, so the send below happens after the load.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.btn_send).performClick();
		assertEquals("反馈内容不能为空", getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_sendmessage)).setText("   ");
		a.findViewById(R.id.btn_send).performClick(); // the server refuses blank text, after the load it accepted
		// Server refusals show the server's code as the toast text. Signed-out loading gives a
		// different code.
		idleUntil(() -> "1062001".equals(getTextOfLatestToast()));
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
		start(FeedbackActivity.class, new Intent());
		idleUntil(() -> "1061001".equals(getTextOfLatestToast()));
	}

	@Test
	public void moreCommentListsFifteenAPageAndPullUpLoadsTheNext() {
		String wine = "w" + System.nanoTime();
		// Sixteen comments fill one page of fifteen, newest first, with one left for the next
		// page.
		for (int i = 1; i <= 16; i++) {
			post("api/addWineDetailComment", "wineId", wine, "sign", "s", "comment", "评论" + i);
		}
		MoreCommentActivity a = start(MoreCommentActivity.class, match(wine));
		PullToRefreshListView ptr = a.findViewById(R.id.comment_list);
		ListView list = ptr.getRefreshableView();
		idleUntil(() -> adapter(list).getCount() == 15);
		assertEquals("评论16", row(list, 0, R.id.comment_evaluate));
		assertTrue(row(list, 0, R.id.comment_time).matches("\\d{4}-\\d{2}-\\d{2}"));
		// The list starts in pull-from-end mode, so only pulling up loads more.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ptr.getMode());
		drag(list, 400, 300, 200, 100); // a fling to the end of the list
		// Two seconds of looper time let the fling settle at the end before the pull.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		drag(ptr, 400, 380, 360, 340, 320, 300, 280, 260, 240, 220, 200); // then the pull up
		idleUntil(() -> adapter(list).getCount() == 16);
		assertEquals("评论1", row(list, 15, R.id.comment_evaluate));
		// Once the last comment is loaded, pulling is disabled.
		assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
	}

	@Test
	public void addCommentStoresItForTheWineAndCloses() {
		signIn();
		Activity a = start(AddCommentActivity.class, match("2001"));
		((EditText) a.findViewById(R.id.addcomment_edittext)).setText("香气浓郁");
		a.findViewById(R.id.addcomment_send).performClick();
		idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		JsonObject newest = comments("2001").get(0).getAsJsonObject();
		assertEquals("香气浓郁", newest.get("evaluate").getAsString());
		assertEquals("Tester", newest.get("nick").getAsString());
	}

	@Test
	public void commentRules() {
		String wine = "w" + System.nanoTime();
		Activity add = start(AddCommentActivity.class, match(wine));
		((EditText) add.findViewById(R.id.addcomment_edittext)).setText("   ");
		add.findViewById(R.id.addcomment_send).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(add.isFinishing());
		assertTrue(start(AddCommentActivity.class, new Intent()).isFinishing());
		MoreCommentActivity more = start(MoreCommentActivity.class, match(wine));
		PullToRefreshListView ptr = more.findViewById(R.id.comment_list);
		// A wine without comments ends with pulling disabled and an empty list, and nothing was
		// stored for it.
		idleUntil(() -> ptr.getMode() == PullToRefreshBase.Mode.DISABLED);
		assertEquals(0, adapter(ptr.getRefreshableView()).getCount());
		assertEquals(0, comments(wine).size());
	}

	@Test
	public void helpDrawsCaptchaAndRedrawsOnTap() {
		HelpActivity a = start(HelpActivity.class, new Intent());
		assertEquals("找回密码", text(a, R.id.header_title));
		ImageView picture = a.findViewById(R.id.verification_code);
		Object first = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		a.findViewById(R.id.find_pws).performClick();
		// The find button toasts the current code in lower case. Tapping the picture replaces the
		// bitmap with a new one.
		assertEquals(Code.getInstance().getCode().toLowerCase(), getTextOfLatestToast());
		picture.performClick();
		assertNotSame(first, ((BitmapDrawable) picture.getDrawable()).getBitmap());
		a.findViewById(R.id.find_pws).performClick();
		assertEquals(Code.getInstance().getCode().toLowerCase(), getTextOfLatestToast());
	}

	@Test
	public void messageScreensShowTheirContent() {
		Intent alarm = new Intent().putExtra("title", "到货提醒").putExtra("time", "2016-08-01").putExtra("content", "您关注的酒已到货");
		Activity a = start(AlarmMessageActivity.class, alarm);
		assertEquals("消息提醒", text(a, R.id.header_title));
		assertEquals("到货提醒", text(a, R.id.alarm_message_title));
		assertEquals("2016-08-01", text(a, R.id.alarm_message_time));
		assertEquals("您关注的酒已到货", text(a, R.id.alarm_message_content));
		assertEquals("商品评论", text(start(CommentsActivity.class, new Intent()), R.id.header_title));
		assertEquals("关于我们", text(start(MessageContenActivity.class, new Intent()), R.id.header_title));
		assertNotNull(start(GutaiActivity.class, new Intent()).findViewById(R.id.header_title));
	}

	@Test
	public void galleryPagesPicturesAndTapCloses() throws Exception {
		ArrayList<String> urls = new ArrayList<String>();
		// Three temporary PNGs, 7, 8 and 9 pixels wide and 5 high, so loaded can tell the pictures
		// apart by width.
		for (int i = 0; i < 3; i++) {
			File f = File.createTempFile("pic", ".png");
			ImageIO.write(new BufferedImage(7 + i, 5, BufferedImage.TYPE_INT_RGB), "png", f);
			urls.add("file://" + f.getAbsolutePath());
		}
		GalleryActivity a = start(GalleryActivity.class, new Intent().putStringArrayListExtra(GalleryActivity.EXTRA_LIST_IMAGE_URL, urls));
		ExtendedViewPager pager = a.findViewById(R.id.evp_image);
		assertEquals(3, pager.getAdapter().getCount());
		// The page label shows "current/total" with the current page counted from 1.
		assertEquals("1/3", text(a, R.id.tv_gallery_page));
		pager.setCurrentItem(1);
		assertEquals("2/3", text(a, R.id.tv_gallery_page));
		idleUntil(() -> pager.getChildCount() == 3 && loaded(pager));
		// Down and up at one point is a tap, and it closes the gallery.
		drag(pager, 10, 10);
		assertTrue(a.isFinishing());
		String path = urls.get(0).substring("file://".length());
		urls.clear();
		// An empty list finishes at once. The single-path extra shows one picture, here the
		// 7-pixel one.
		assertTrue(start(GalleryActivity.class, new Intent().putStringArrayListExtra(GalleryActivity.EXTRA_LIST_IMAGE_URL, urls)).isFinishing());
		GalleryActivity one = start(GalleryActivity.class, new Intent().putExtra(GalleryActivity.EXTRA_BITMAP, path)); // one picture's path
		assertFalse(one.isFinishing());
		assertEquals(7, ((BitmapDrawable) ((ImageView) one.findViewById(R.id.gallery_touchIv)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void finishedApkDownloadGoesToTheInstaller() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
		// The three files get request ids 0, 1 and 2. Ids 0 and 1 succeed and id 2 fails, but only
		// the successful apk, id 0, may open the installer, pointed at its own destination.
		for (String f : new String[] {"gradewine_2.0.apk", "config.tar.gz", "broken.apk"}) {
			DownloadUtil.downloadFile(app, "http://localhost:8680/" + f, f, "神农天香");
		}
		ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
		assertEquals("神农天香", r.getTitle().toString());
		assertEquals("gradewine_2.0.apk", r.getDestination().getLastPathSegment());
		for (long id = 0; id < 3; id++) {
			shadowOf(dm.getRequest(id)).setStatus(id < 2 ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
			app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(r.getDestination(), install.getData());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wechatEntryAndPushReceiverAreRegistered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The receiver must be declared in the manifest and accept an empty intent. The entry
		// activity must be exported and must start.
		assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, XgReceiver.class), 0));
		new XgReceiver().onReceive(app, new Intent());
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
		start(WXEntryActivity.class, new Intent()); // runs
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Builds the SimilarBean from JSON with the wine id and sign "s". The comment screens read it
	 * from EXTRA_MATCH.
	 */
	private static Intent match(String wine) {
		SimilarBean bean = AppUtil.fromJson("{\"wine_id\":\"" + wine + "\",\"sign\":\"s\"}", SimilarBean.class);
		return new Intent().putExtra(AddCommentActivity.EXTRA_MATCH, bean);
	}

	/** The wine's newest 15 comments as the server holds them. */
	private static JsonArray comments(String wine) {
		// The range "1,15" asks for the first fifteen, newest first, so index 0 is the latest
		// comment.
		return post("api/getWineDetailMore", "wineId", wine, "sign", "s", "range", "1,15").getAsJsonArray("comment");
	}

	private static Adapter adapter(ListView list) {
		// Unwraps a HeaderViewListAdapter, so that positions and counts exclude header and footer
		// rows.
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String row(ListView list, int position, int id) {
		// A new row view is inflated with no view to reuse, so any position can be read, on screen
		// or not.
		return ((TextView) adapter(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every page shows its decoded picture (the files are 7, 8 and 9 pixels wide). */
	private static boolean loaded(ExtendedViewPager pager) {
		// The sum reaches 24 only when each of the three children shows a bitmap. A child without
		// a BitmapDrawable adds 0.
		int widths = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object d = ((ImageView) pager.getChildAt(i)).getDrawable();
			widths += d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
		}
		return widths == 7 + 8 + 9;
	}

	/** A finger down at the first y, moved through the others and lifted at the last. */
	private static void drag(View v, int... ys) {
		// Events are 20 ms apart at x = 100, and the looper is idled after each one so the view
		// reacts in order. With two values the sequence is just down and up.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, ys[i], 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

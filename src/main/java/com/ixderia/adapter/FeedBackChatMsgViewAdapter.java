/*
 * Shows feedback messages with their administrator replies, listing the backing list in reverse so
 * that its last element is the first row. getItem and getView both map a row position p to element
 * size-1-p, and getItemId counts down from size to 1. Every row uses one layout, and the reply
 * block is hidden when a message has no reply text. The lyadmin_sub block appears only on the
 * final row, and the shared url, when non-empty, is loaded as the head image on every row.
 */
package com.ixderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixderia.bean.MsgListBean;
import com.braberia.gradewine.R;

import java.util.ArrayList;

public class FeedBackChatMsgViewAdapter extends BaseAdapter {

	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	private ArrayList<MsgListBean> coll; // 消息对象数组
	private Context ctx;
	private LayoutInflater mInflater;
	// 显示圆形图片
		private DisplayImageOptions optionsRound;
		private ImageLoader imageLoader;

		private String url;

	public FeedBackChatMsgViewAdapter(Context context,
			ArrayList<MsgListBean> coll,DisplayImageOptions optionsRound, ImageLoader imageLoader,String url) {
		ctx = context;
		this.coll = coll;
        this.url=url;
		this.imageLoader = imageLoader;
		this.optionsRound=optionsRound;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverse mapping: with 5 messages, position 0 returns element 4 and position 4 returns
		// element 0.
		return coll.get(coll.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// With 5 messages, position 0 gets id 5 and position 4 gets id 1, so the ids stay positive
		// and distinct.
		return coll.size()-position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(
					R.layout.chatting_item_msg_text_right, null);
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.iv_userhead = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.iv_myhead = (ImageView) convertView
					.findViewById(R.id.iv_myhead);
			viewHolder.tv_usercontent = (TextView) convertView
					.findViewById(R.id.tv_usercontent);
			viewHolder.lyadmin=(RelativeLayout)convertView.findViewById(R.id.lyadmin);
			viewHolder.lyadmin_sub=(RelativeLayout)convertView.findViewById(R.id.lyadmin_sub);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Messages are shown newest first
		 int indxe=coll.size()-1;
		// The url must be non-null; an empty url skips the loader, leaving whatever image the head
		// view already holds.
		if((!url.equals(""))&&(url.length()>0)){
			imageLoader.displayImage(url, viewHolder.iv_userhead,
					optionsRound);
		}
		
		viewHolder.tvSendTime.setText(coll.get(indxe-position).getCreateTime());
		viewHolder.tvContent.setText(coll.get(indxe-position).getContent());
		viewHolder.tv_usercontent.setText(coll.get(indxe-position).getReply_list().getReplyContent());
		// Each message must carry a reply object with non-null content; an empty string hides the
		// reply block.
		if(coll.get(indxe-position).getReply_list().getReplyContent().equals("")){
			viewHolder.lyadmin.setVisibility(View.GONE);
		}else{
			viewHolder.lyadmin.setVisibility(View.VISIBLE);
		}
		// This is true only for the last row, which holds element 0 of the list.
		if((coll.size()-1)==position){
			viewHolder.lyadmin_sub.setVisibility(View.VISIBLE);
		}else{
			viewHolder.lyadmin_sub.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvContent;
		public TextView tv_usercontent;
		public ImageView iv_userhead;
		public ImageView iv_myhead;
		public RelativeLayout lyadmin;
		public RelativeLayout lyadmin_sub;

	}

}

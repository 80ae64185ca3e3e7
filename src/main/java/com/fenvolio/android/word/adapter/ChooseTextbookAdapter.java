/*
 * Each row reads its book's unit flag from the CATEGORY table and, when the book has a cover name,
 * downloads the cover on a new thread. The thread passes the bitmap or a failure back through a
 * Handler created in getView, so the image is set on the thread that built the row. The holder's
 * tag ties each reply to the book it was started for. Every getView call opens and closes the
 * database and starts a new thread, including rebinds of recycled rows.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.model.ChooseTextbookBean;
import com.fenvolio.android.word.ui.ch.md5.MD5;
import com.fenvolio.android.word.ui.ch.sql.DBManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists textbooks, highlights the one whose BID equals the given category id, and shows a marker
 * for books that contain units.
 */
public class ChooseTextbookAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<ChooseTextbookBean>  mBookList;
	int bid;
	public ChooseTextbookAdapter(Context context, ArrayList<ChooseTextbookBean> list, int categoryid){
		bid = categoryid;
		mContext = context;
		mBookList =list;
	}
	@Override
	public int getCount() {
		return mBookList.size();
	}

	@Override
	public Object getItem(int i) {
		return mBookList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// Final so the handler created below can reach this row's views.
		final ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.versionlist_item, null);
			holder.img = (ImageView)view.findViewById(R.id.img);
			holder.unit=(ImageView)view.findViewById(R.id.unit_img);
			holder.txt = (TextView)view.findViewById(R.id.txt);

			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		holder.txt.setText(mBookList.get(i).BNAME);
		DBManager dbmgr = new DBManager(mContext);
		SQLiteDatabase database = dbmgr.getDatabase("aergearhbtae");
		String sql = "select * from CATEGORY where ID = "+mBookList.get(i).BID+";";
		/*
		* 判断是否包含单元
		* */
		Cursor cursor = database.rawQuery(sql, null);
		// Stays 0 when no CATEGORY row has this BID, which hides the unit marker.
		int isUnit = 0;
		if(cursor.moveToNext()) {
			isUnit = cursor.getInt(cursor.getColumnIndex("ISUNIT"));
		}
		cursor.close();
		dbmgr.close();
		if(isUnit!=0) {
			holder.unit.setVisibility(View.VISIBLE);
		}else{
			holder.unit.setVisibility(View.GONE);
		}
		// The handler drops a cover that arrives after this row view was given to another book.
		holder.img.setTag(mBookList.get(i));
		if(mBookList.get(i).IMG!=null){
			// The selected book with a cover image is highlighted; the others are transparent.
			if(mBookList.get(i).BID==bid){
				view.setBackgroundColor(Color.parseColor("#90ebec"));
			}else{
				view.setBackgroundColor(Color.parseColor("#00000000"));

			}
			Handler handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					if(holder.img.getTag() != mBookList.get(i)){
						return;
					}
					// what 1 carries the decoded bitmap; what 0 means the download or decoding
					// failed, and the loading image is shown.
					if(msg.what == 1){

						holder.img.setImageBitmap((Bitmap)msg.obj);
						holder.img.setBackgroundColor(0xfff4f4f4);
					}
					else if(msg.what == 0)
					{
						holder.img.setImageResource(R.drawable.loading);
					}
				}
			};

			// The cover folder is the MD5 of the BID, hashed again with a fixed suffix appended.
			// The file name is the book's IMG value.
			String iMD5 = MD5.getMD5(mBookList.get(i).BID+"");
			iMD5 = MD5.getMD5(iMD5+"SALT_PLACEHOLDER");
			String iPath = String.format("http://attach.provider.example/common/ett20/study/service/word/category/cover/%s/%s", iMD5,mBookList.get(i).IMG);
			GetImgThread imgThread = new GetImgThread(iPath,handler);
			imgThread.start();
		}else{
			// Books without a cover name get no download and show the loading image with no
			// highlight, even when selected.
			view.setBackgroundColor(Color.parseColor("#00000000"));
			holder.img.setImageResource(R.drawable.loading);
		}
		return view;
	}
	static class ViewHolder{
		ImageView img;
		ImageView unit;
		TextView txt;
	}
	/**
	 * Returns null when the connection throws an IOException or the stream cannot be decoded as an
	 * image. It blocks, and here it is called from GetImgThread.
	 */
	public Bitmap returnBitMap(String url){
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	class GetImgThread extends Thread{
		String url;
		Handler handler;
		public GetImgThread(String url,Handler handler) {
			this.url = url;
			this.handler = handler;
		}
		@Override
		public void run() {
			// A null bitmap becomes the empty message 0, so the row falls back to the loading
			// image.
			Bitmap bitmap = returnBitMap(url);
			if(bitmap == null){
				handler.sendEmptyMessage(0);
			}else{
				Message msg = Message.obtain();
				msg.obj = bitmap;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

}

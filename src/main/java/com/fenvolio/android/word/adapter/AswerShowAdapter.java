/*
 * Shows a word's details as a list of up to four rows: explanation, antonym, homonym and example
 * sentences. The antonym or homonym row is skipped when the word has none. The last row has a
 * sound button that plays a local usage file. When that file is missing, a dialog offers a
 * download, and accepting it starts a thread that adds up the sizes of three remote zip files and
 * sends the total to the caller's handler as message 9.
 */
package com.fenvolio.android.word.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.android.word.R;
import com.fenvolio.android.word.ui.ch.contant.ChContant;
import com.fenvolio.android.word.ui.ch.dialog.CustomDialog;
import com.fenvolio.android.word.ui.ch.sound.PlaySound;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AswerShowAdapter extends BaseAdapter{
	private Context mContext;
	int size;
	/**
	 * Row positions for the antonym and homonym sections. A value of 0 means the section is
	 * absent, because position 0 is always taken first by the explanation branch.
	 */
	private int antonym=1;
	private int homonym=2;
	private ETTWordInfo word;
	Handler mHandler;
	String ed_id;
	public AswerShowAdapter(Context context,ETTWordInfo word,String ed_id,Handler handler){
		this.ed_id=ed_id;
		this.mContext=context;
		this.word=word;
		mHandler=handler;
		// Starts from four rows and drops one per missing section, moving the homonym up when the
		// antonym is gone. Example: no antonym gives antonym 0, homonym 1 and size 3, so the rows
		// are explanation, homonym, sentences. With both missing, size is 2: explanation, then
		// sentences.
		size=4;
		if(word.getAntonym()==null){
			antonym=0;
			homonym--;
			size--;
		}
		if(word.getHomonym()==null){
			homonym=0;
			size--;
		}

	}
	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder =null;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.aswershow_item,null);
			holder.img = (ImageView)view.findViewById(R.id.sound);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.content = (TextView)view.findViewById(R.id.content);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		// Branch order matters: position 0 is tested first so a disabled index of 0 never matches,
		// and the sentence row is whichever position equals size minus one.
		if(i==0){
			holder.title.setText("\t单词详解");
			holder.content.setText(makeStr(""+ Html.fromHtml(word.getExplain())));
			holder.img.setVisibility(View.INVISIBLE);

		}
		else if(i==antonym){
			holder.title.setText("\t反义词");
			holder.content.setText(Html.fromHtml(word.getAntonym()));
			holder.img.setVisibility(View.INVISIBLE);

		}
		else if(i==homonym){
			holder.title.setText("\t同音词");
			holder.content.setText(Html.fromHtml(word.getHomonym()));
			holder.img.setVisibility(View.INVISIBLE);

		}
		else if(i==size-1){
			holder.title.setText("\t例句");
			holder.content.setText(Html.fromHtml(word.getEnglishSentence())+"\n"+Html.fromHtml(word.getChineseSentence()));
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A false return from PlaySound.play is treated as a missing file. The path
					// combines ed_id and the word id.
					if (!PlaySound.play("usage_" + ed_id + "_f/" + word.getWordId() + ".dat", mContext))
					{
						new CustomDialog.Builder(mContext)
								.setTitle("")
								.setMessage("未找到语音文件，是否下载？")
								.setNegativeButton("取消",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										})
								.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {
											public void  onClick(
													DialogInterface dialog,
													int which) {
												new Thread() {
													public void run() {
														// Runs off the UI thread because getURLSize opens
														// network connections. All three URLs use the stored
														// category value, or -1 when none is saved.
														int TotalSize=getURLSize(getPronUrl(ChContant.PronUrl,""+getSP("user_select_category_value"),"f"))+getURLSize(getPronUrl(ChContant.PronUrl,""+getSP("user_select_category_value"),"m"))+getURLSize(getPronUrl(ChContant.PronUrl,""+getSP("user_select_category_value"),"usage"));
														System.out.println("wwwwwwwwwwwwwwwxsw "+TotalSize);
														Message messageT = Message.obtain();
														// The handler's owner recognises this message by
														// what 9, with the combined size in arg1.
														messageT.what = 9;
														messageT.arg1 = TotalSize;
														mHandler.sendMessage(messageT);
													}
												}.start();
												dialog.cancel();
											}
										}).create().show();
					}
				}
			});
		}

		return view;
	}


	static class ViewHolder{
		ImageView img;
		TextView title;
		TextView content;
	}

	public String makeStr(String str){
		return str.trim();
	}

	/**
	 * Reads an int from the private user_select preferences, returning -1 when the key is absent.
	 */
	private int getSP(String key)
	{
		return mContext.getSharedPreferences("user_select", Context.MODE_PRIVATE).getInt(key, -1);
	}
	/**
	 * The usage type gives /usage_<name>_f.zip; any other type gives /word_<name>_<type>.zip. For
	 * example, name 12 and type m give apkUrl/word_12_m.zip.
	 */
	public String getPronUrl(String apkUrl, String name, String type){
		if (type.equals("usage")){
			return apkUrl + "/usage_" + name + "_f.zip";
		} else{
			return apkUrl + "/word_" + name + "_" + type + ".zip";
		}
	}
	/**
	 * Allows ten seconds each to connect and to read. Returns twice the reported content length,
	 * or 0 when the connection throws an IOException.
	 */
	public int getURLSize(String str) {

		int size = 0;
		URL url = null;
		try {
			url = new URL(str);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);

			conn.setReadTimeout(10 * 1000);

			conn.connect();
			size = conn.getContentLength() * 2;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return size;
	}
}

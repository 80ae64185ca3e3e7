/*
 * Shows a static about screen under a custom title bar. The title's back button and the hardware
 * Back key both start CarouselActivity and then finish this screen, rather than just popping the
 * back stack.
 */
package com.fenvolio.android.word.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvolio.android.word.R;

public class AboutActivity extends Activity {
	@SuppressWarnings("static-access")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and the custom title layout can
		// only be set after the content is in place.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.about_view);

		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
		ImageButton backBt =(ImageButton)findViewById(R.id.back_home);
		TextView titles=(TextView)findViewById(R.id.ch_title);
	    backBt.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
			{
				
                Intent ite=new Intent(AboutActivity.this,CarouselActivity.class);
                AboutActivity.this.startActivity(ite);
                AboutActivity.this.finish();
				
			}
		});
		TextView textView = (TextView) findViewById(R.id.br_about);
		titles.setText("关于软件");
		// Fixed Chinese description text. The leading tabs indent its first line.
		textView.setText("\t\t\t\t天天单词，是一款专门为中小学生开发的背单词软件。内容涵盖二十五套版本，近二百个教材中一万余个单词，集科学的算法，流畅的背诵体验，真人美语发音于一身，完全满足课程标准要求，与学生课堂学习同步。通过“背单词”、“做任务”、“打擂台”方式，让学生避免死记硬背，快速轻松的掌握单词。");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {

		// Back is consumed by returning true, so the default finish-only handling does not also
		// run. All other keys go to the superclass.
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = new Intent(this, CarouselActivity.class);
			startActivity(intent);
			AboutActivity.this.finish();

			result = true;
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);

			break;
		}

		return result;
	}

}

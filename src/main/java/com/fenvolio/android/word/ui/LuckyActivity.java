/*
 * Shows the lucky_view layout under the custom title bar with a fixed title. The title's back
 * button and the hardware Back key both start CarouselActivity and finish this screen, so it never
 * stays on the back stack.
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

public class LuckyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout is set
		// only afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lucky_view);

		this.getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
		ImageButton backBt =(ImageButton)findViewById(R.id.back_home);
		TextView titles=(TextView)findViewById(R.id.ch_title);
	    backBt.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v)
			{
				
                Intent ite=new Intent(LuckyActivity.this,CarouselActivity.class);
                LuckyActivity.this.startActivity(ite);
                LuckyActivity.this.finish();
				
			}
		});
		titles.setText("竞拍抽奖");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {

		// Back is consumed here; every other key gets the default handling.
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = new Intent(this, CarouselActivity.class);
			startActivity(intent);
			LuckyActivity.this.finish();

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

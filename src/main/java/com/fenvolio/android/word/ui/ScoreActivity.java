/*
 * Shows the score ranking screen with the app's own title bar. Both the title back button and the
 * hardware back key open CarouselActivity and finish this screen, so it does not stay underneath.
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

public class ScoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 覆盖标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom title must be requested before this call and its layout set after it; Android
        // rejects a feature request made once content is set.
        setContentView(R.layout.score_view);
        // 加载自己的标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_title);
        ImageButton backBt = (ImageButton) findViewById(R.id.back_home);
    	TextView titles = (TextView) findViewById(R.id.ch_title);
    	backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScoreActivity.this, CarouselActivity.class);
				startActivity(intent);
				ScoreActivity.this.finish();
			}
		});
    	titles.setText("积分排行");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key event, repeats included, leads to CarouselActivity and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent it = new Intent(ScoreActivity.this, CarouselActivity.class);
			startActivity(it);
			finish();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


}

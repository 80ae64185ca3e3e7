/*
 * A compound view that inflates ch_progressbar into itself, shows a number in its progress
 * TextView and shows a colour on its color_p view.
 */
package com.fenvolio.android.word.ui.ch.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolio.android.word.R;

public class ChProgressBar extends LinearLayout {

    private TextView textView;
    private View view;

    /**
     * Does not inflate the layout, so textView and view stay null. The setters and getProgress
     * therefore need the two-argument constructor.
     */
    public ChProgressBar(Context context) {
        super(context);
    }

    public ChProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ch_progressbar, this);

        textView = (TextView) findViewById(R.id.progress);
        view = findViewById(R.id.color_p);

    }

    public void setProgress(int val) {
        textView.setText("" + val);
    }

    /**
     * Expects a colour string that Color.parseColor accepts, such as "#FF8800"; any other string
     * throws IllegalArgumentException.
     */
    public void setColor(String color){
        view.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Reads back the number shown by setProgress. Throws NumberFormatException when the shown text
     * is not a plain integer.
     */
    public int getProgress(){
        return Integer.parseInt(textView.getText().toString());
    }
}

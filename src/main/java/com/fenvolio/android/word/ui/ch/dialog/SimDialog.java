/*
 * Provides a plain dialog in the add_dialog style whose content is always the dialog_sm layout.
 * Its Builder takes only a Context and has no setters, so every dialog it creates looks the same.
 */
package com.fenvolio.android.word.ui.ch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolio.android.word.R;

public class SimDialog extends Dialog {


    public SimDialog(Context context) {
        super(context, R.style.add_dialog);
    }

    public static class Builder {
        private Context context;
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        public SimDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            SimDialog dialog = new SimDialog(context);
            // The layout is inflated with a null parent, so the layout_ attributes on the XML root
            // are not applied at this step.
            View layout = inflater.inflate(R.layout.dialog_sm, null);


            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // setContentView replaces whatever was added to the content area, so the inflated
            // layout ends up as the dialog's only content.
            dialog.setContentView(layout);
            return dialog;
        }

    }

}

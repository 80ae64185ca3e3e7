/*
 * Builds a themed dialog from one inflated custom_dialog layout. The Builder collects the title,
 * the message or a content view, and the two button labels with their listeners. create() then
 * inflates the layout, hides the parts left unset and sets it as the dialog's content. Each button
 * click goes to its DialogInterface listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, so the listener decides whether to dismiss. Nothing is shown until the caller
 * calls show() on the result, and each create() makes a fresh dialog from the same settings.
 */
package com.fenvolio.android.word.ui.ch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolio.android.word.R;

/**
 * The app's dialog in the add_dialog style: a title, a message or a caller's own view, and up to
 * two buttons that hand the dialog to their listeners.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.add_dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * When set, this view replaces the message inside the dialog_content container.
		 */
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Shown in place of the message.
		 */
		public Builder setContentView(View v) {
			// The view must not have a parent yet, since create() adds it to the layout; calling
			// create() twice with the same view throws in addView.
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds a new dialog that has not been shown yet. A button without text and an empty
		 * title are left out.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context);
			View layout = inflater.inflate(R.layout.custom_dialog, null);

			TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
			// A null or empty title hides the title view rather than leaving a blank line.
			if (title == null || title.length() == 0)
				titleView.setVisibility(View.GONE);
			else
				titleView.setText(title);

			setButton(dialog, (Button) layout.findViewById(R.id.dialog_positive),
					positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.dialog_negative),
					negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			// With neither label set, the whole dialog_buttons row is hidden, not only the two
			// buttons.
			if (positiveButtonText == null && negativeButtonText == null)
				layout.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);

			TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
			// A content view wins over the message; with neither, the message view stays visible
			// with null text, which shows as empty.
			if (contentView != null) {
				messageView.setVisibility(View.GONE);
				((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(contentView,
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				messageView.setText(message);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null label hides the button, but an empty label still shows a button with no text,
			// unlike the rule for the title.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A button with text but no listener does nothing when tapped and leaves the
					// dialog open, because dismissing is up to the listener.
					if (listener != null)
						listener.onClick(dialog, which);
				}
			});
		}
	}
}

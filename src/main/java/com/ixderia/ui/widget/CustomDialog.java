/*
 * The Builder collects texts, an optional view and two click listeners, and create inflates
 * custom_dialog, fills or hides its parts and wires both buttons to the dialog. Nothing takes
 * effect until create, so the order of setter calls does not matter. Each create call inflates a
 * fresh layout.
 */
package com.ixderia.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braberia.gradewine.R;

/**
 * Confirmation dialog with an optional title, a message or a custom content view, and two
 * buttons.
 */
public class CustomDialog extends Dialog {

	/**
	 * theme is a style resource id; Builder always passes R.style.dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setters return the builder for chaining. Values left unset stay null, which makes create
	 * hide the title or the message.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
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
		 * The resource is resolved at once with the builder's context, so the text is fixed at
		 * this call.
		 */
		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		/** The view is shown below the message, in place of it when no message is set. */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Resolves the text with context.getString and delegates to the String form.
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(positiveButtonText), listener);
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(negativeButtonText), listener);
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			return create(null);
		}

		/**
		 * gravity "left" aligns the message to the left; anything else centres it. The dialog is
		 * returned without being shown.
		 */
		public CustomDialog create(String gravity) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.custom_dialog, null);

			TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
			if (title != null) {
				tv_title.setText(title);
			} else {
				// GONE rather than INVISIBLE, so an absent title takes up no space.
				tv_title.setVisibility(View.GONE);
			}

			TextView tv_message = (TextView) layout.findViewById(R.id.message);
			if (message != null) {
				tv_message.setText(message);
				// "left".equals handles the null gravity that create() passes by falling through
				// to the centred branch.
				if ("left".equals(gravity)) {
					tv_message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else {
					tv_message.setGravity(Gravity.CENTER);
				}
			} else {
				tv_message.setVisibility(View.GONE);
			}
			// The view goes right after the message inside the message's own parent, so it sits in
			// the same container even when the message is GONE. A view that already has a parent,
			// such as one passed to an earlier create, makes addView throw.
			if (contentView != null) {
				ViewGroup parent = (ViewGroup) tv_message.getParent();
				parent.addView(contentView, parent.indexOfChild(tv_message) + 1,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Both buttons are always wired, so set both before create: a missing text shows an
			// empty button, and the click handler calls its listener without a null check.
			setButton(dialog, (Button) layout.findViewById(R.id.btn_ok),
					positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, (Button) layout.findViewById(R.id.btn_cancel),
					negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);

			// The inflated layout becomes the dialog's content only after every part has been
			// filled.
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			// The click only forwards BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener and does
			// not dismiss, so a listener that wants the dialog closed must call dismiss on the
			// dialog it receives.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}

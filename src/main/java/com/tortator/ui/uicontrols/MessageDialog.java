/*
 * A themed dialog built in two phases. Callers first store a title, message, optional custom view
 * or item list, and up to three button texts with listeners through chained setters; nothing is
 * laid out yet. show then sets the dialog_message content and fills or hides the title, message
 * and custom areas. It then calls setupButtons to show only the buttons that have text, and
 * displays the window. The static showDialog helper covers the common OK and optional Cancel case.
 */
package com.tortator.ui.uicontrols;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.ui.page.StyledBookList;

public class MessageDialog extends Dialog implements View.OnClickListener {

	protected CharSequence title;
	protected CharSequence message;
	protected Spanned spannedMessage;

	protected CharSequence positiveText;
	protected CharSequence negativeText;
	protected CharSequence neutralText;

	protected View customView;

	protected DialogInterface.OnClickListener positiveListener;
	protected DialogInterface.OnClickListener negativeListener;
	protected DialogInterface.OnClickListener neutralListener;
	protected DialogInterface.OnClickListener itemListener;
	/**
	 * The same instance is attached to all three buttons in setupButtons.
	 */
	View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	DialogCallback actionHelper = new DialogCallback(this);

	static public void showDialog(Activity activity, int title, int message,
			DialogInterface.OnClickListener positiveAction,
			DialogInterface.OnClickListener negativeAction) {

		MessageDialog dialog = new MessageDialog(activity);

		// A title id of 0 skips setTitle, so title stays null and setupTitle later hides the title
		// separator.
		if (title != 0)
			dialog.setTitle(title);

		dialog.setMessage(message);

		dialog.setPositiveButton(R.string.dlg_ok, positiveAction);

		// With a null negativeAction no Cancel text is stored, so setupButtons shows OK alone and
		// centres it.
		if (negativeAction != null) {
			dialog.setNegativeButton(R.string.dlg_cancel, negativeAction);
		}

		// The flags are cleared before show, so the window behind appears without dimming or blur.
		dialog.clearDimFlags();
		dialog.show();
	}

	/**
	 * Used when exactly one button is visible: it centres that button horizontally and reveals
	 * both button separators.
	 */
	private void adjustButtonLayout(Button button) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		button.setLayoutParams(params);
		findViewById(R.id.btnSep1).setVisibility(View.VISIBLE);
		findViewById(R.id.btnSep2).setVisibility(View.VISIBLE);
	}

	/**
	 * Turns the item array, and the parallel icon array if given, into a StyledBookList used as
	 * the custom view. A null items array leaves the dialog unchanged. A non-null icons array must
	 * be at least as long as items.
	 */
	private void setListItems(CharSequence[] items, Drawable[] icons,
			int checkedItem) {

		if (items != null) {
			StyledBookList list = new StyledBookList(getContext());
			ItemList arr = new ItemList();

			for (int i = 0; i < items.length; i++) {
				ListItem item = new ListItem();
				// Each item is cast, so every entry must actually be a String.
				item.title = (String) items[i];
				item.icon = icons != null ? icons[i] : null;
				// A checkedItem of -1 matches no index, so no row is marked and the
				// setSelectionItem call below is skipped.
				item.selected = (checkedItem == i);
				arr.add(item);
			}

			list.setAdapterListener(arr);
			list.refreshItemView(7);

			if (checkedItem >= 0)
				list.setSelectionItem(checkedItem);

			list.getListView().setOnItemClickListener(new ItemClickListener(this, list));

			// The list is only stored here; show attaches it to the layout.
			setCustomView(list);
		}
	}

	/**
	 * With no title, the separator under it is removed and the title area gets the no-title
	 * background.
	 */
	private void setupTitle() {
		TextView titleView = (TextView) findViewById(R.id.tvTitle);

		if (title != null) {
			titleView.setText(title);
		} else {
			findViewById(R.id.titleSep0).setVisibility(View.GONE);
			findViewById(R.id.titleRoot).setBackgroundResource(
					R.drawable.dialog_no_title_background);
		}
	}

	/**
	 * Shows each button only when its text is non-empty and records the shown ones as a bit mask:
	 * positive 1, negative 2, neutral 4. For example, positive plus neutral gives 5, which matches
	 * no single-button case, so nothing is recentred. Positive alone gives 1 and is centred by
	 * adjustButtonLayout. Returns whether any button is visible.
	 */
	private boolean setupButtons() {
		int whichButtons = 0;
		Button firstButton = null;

		Button positiveButton = (Button) findViewById(R.id.btnPositive);
		// The listener is set even on buttons that end up hidden, so visibility alone decides what
		// can be pressed.
		positiveButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(positiveText)) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(positiveText);
			positiveButton.setVisibility(View.VISIBLE);
			whichButtons++;
			firstButton = positiveButton;
		}

		Button negativeButton = (Button) findViewById(R.id.btnNegative);
		negativeButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(negativeText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(negativeText);
			negativeButton.setVisibility(View.VISIBLE);
			whichButtons += 2;
			firstButton = firstButton == null ? negativeButton : firstButton;
		}

		Button neutralButton = (Button) findViewById(R.id.btnNeutral);
		neutralButton.setOnClickListener(this.buttonClickListener);
		if (TextUtils.isEmpty(neutralText)) {
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setText(neutralText);
			neutralButton.setVisibility(View.VISIBLE);
			whichButtons += 4;
		}

		if (whichButtons == 1) {
			adjustButtonLayout(positiveButton);
		} else if (whichButtons == 2) {
			adjustButtonLayout(negativeButton);
		} else if (whichButtons == 4) {
			adjustButtonLayout(neutralButton);
		}

		boolean validButtons = whichButtons != 0;

		// A mask of 0 hides the line above the button bar, so a dialog with no buttons ends at its
		// content.
		findViewById(R.id.lineSep1).setVisibility(
				validButtons ? View.VISIBLE : View.GONE);

		return validButtons;
	}

	public MessageDialog(Context context) {
		// Without an explicit theme, the app's dialog style is used.
		this(context, R.style.TortaTor_Dialog);
	}

	@Override
	public void onClick(View v) {

	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		// The back key and touches outside the window dismiss the dialog unless a caller changes
		// these after construction.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	public MessageDialog setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		// getText keeps any styling in the string resource, unlike getString.
		return setPositiveButton(getContext().getText(textId), listener);
	}

	public MessageDialog setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		// An empty or null text hides this button in show, but the listener is stored either way.
		positiveText = text;
		positiveListener = listener;

		return this;
	}

	public MessageDialog setItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		return setItems(items, (Drawable[]) null, checkedItem, listener);
	}

	public MessageDialog setItems(CharSequence[] items, Drawable[] icons,
			int checkedItem, DialogInterface.OnClickListener listener) {

		// The list is built at once, so a second setItems call replaces the custom view with the
		// new list.
		itemListener = listener;
		setListItems(items, icons, checkedItem);

		return this;
	}

	/**
	 * 清除背景遮蔽标记
	 */
	public void clearDimFlags() {
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND
						| WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

	public void setMessage(int messageId) {
		// getString drops any styling, unlike the getText used for button labels.
		setMessage(getContext().getString(messageId));
	}

	public void setCustomView(View view) {
		// The view is only attached during show, so a later call before show replaces it.
		customView = view;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		// spannedMessage is cleared because show prefers a non-null spanned message over this
		// plain one.
		spannedMessage = null;
	}

	public MessageDialog setNegativeButton(int textId,
			DialogInterface.OnClickListener listener) {
		return setNegativeButton(getContext().getText(textId), listener);
	}

	public MessageDialog setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;

		return this;
	}

	@Override
	public void setTitle(int titleId) {
		// Going through the CharSequence overload sets the local title field as well as the window
		// title.
		setTitle(getContext().getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// setupTitle reads this copy; the framework call alone would leave the field null.
		this.title = title;
	}

	@Override
	public void show() {

		// The content is set again on every show, so each call rebuilds the views from the stored
		// fields.
		super.setContentView(R.layout.dialog_message);

		setupTitle();

		// setup messages
		ViewGroup fl = (ViewGroup) findViewById(R.id.messageRoot);
		// A spanned message takes priority over the plain one. With neither, the message area is
		// removed.
		if (spannedMessage != null) {
			fl.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvMessage)).setText(spannedMessage);
		} else if (message != null) {
			fl.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvMessage)).setText(message);
		} else {
			fl.setVisibility(View.GONE);
		}

		// setup custom view;
		ViewGroup customRoot = (ViewGroup) findViewById(R.id.customRoot);
		if (customView != null) {
			customRoot.setVisibility(View.VISIBLE);
			FrameLayout custom = (FrameLayout) findViewById(R.id.custom_fl);
			// A view shown before still sits in the frame of the previous content.
			if (customView.getParent() != null) {
				((ViewGroup) customView.getParent()).removeView(customView);
			}
			custom.addView(customView);

			// After addView, the frame has given the view FrameLayout params, so this cast holds.
			// The width is then forced to fill the frame.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) customView
					.getLayoutParams();
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			customView.setLayoutParams(params);
		} else {
			customRoot.setVisibility(View.GONE);
		}

		setupButtons();

		// The window is displayed only after every area has been filled.
		super.show();
	}
}

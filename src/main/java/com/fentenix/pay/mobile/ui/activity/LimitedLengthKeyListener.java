package com.fentenix.pay.mobile.ui.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the card number and password inputs: digits and latin letters; the length is
 * capped by the filter set beside it.
 */
final class LimitedLengthKeyListener extends NumberKeyListener {
	final BaseActivity activity;

	LimitedLengthKeyListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	protected char[] getAcceptedChars() {
		// No symbols or spaces are accepted, only these 62 characters.
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}

	@Override
	public int getInputType() {
		// The visible-password variation turns off keyboard suggestions and auto-correct while
		// keeping the text readable.
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	}
}

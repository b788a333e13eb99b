package com.fentenix.pay.mobile.ui.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of the amount inputs: digits only, since the amount is read with Integer.parseInt.
 */
final class FixedLengthKeyListener extends NumberKeyListener {
	final BaseActivity activity;

	FixedLengthKeyListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	protected char[] getAcceptedChars() {
		// No minus sign or decimal point, so only whole, non-negative amounts can be typed.
		return "0123456789".toCharArray();
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}

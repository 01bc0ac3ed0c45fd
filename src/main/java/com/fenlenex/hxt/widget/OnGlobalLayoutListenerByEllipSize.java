package com.fenlenex.hxt.widget;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Truncates a TextView to mMaxLines lines with "..." placed according to its ellipsize mode. It
 * must be registered as a global layout listener because line counts exist only after layout.
 */
public class OnGlobalLayoutListenerByEllipSize implements ViewTreeObserver.OnGlobalLayoutListener {
	private TextView mTextView;
	private int mMaxLines;

	public OnGlobalLayoutListenerByEllipSize(TextView textView, int maxLines) {
		if (maxLines <= 0)
			throw new IllegalArgumentException("maxLines不能小于等于0");
		this.mTextView = textView;
		this.mMaxLines = maxLines;
		// One extra line is allowed so that overflow can be detected through getLineCount().
		mTextView.setMaxLines(mMaxLines + 1);
		mTextView.setSingleLine(false);
	}

	@Override
	public void onGlobalLayout() {
		if (mTextView.getLineCount() > mMaxLines) {
			int lineEndIndex = mTextView.getLayout().getLineEnd(mMaxLines - 1);
			CharSequence text = mTextView.getText();
			CharSequence ellipsizeEnd = "...";
			try {
				// Cuts the text at the end of the last allowed line, minus room for the ellipsis.
				// If the index would go negative, the text is cut at that line's end and no ellipsis
				// is added.
				text = text.subSequence(0, lineEndIndex - ellipsizeEnd.length());
			} catch (Exception e) {
				text = mTextView.getText().subSequence(0, lineEndIndex);
				ellipsizeEnd = "";
			}
			TextUtils.TruncateAt truncateAt = mTextView.getEllipsize();

			if (truncateAt == TextUtils.TruncateAt.START) {
				// setText triggers another layout; the shortened text should then fit, which stops
				// the loop.
				// The ellipsis stands for the beginning, so the end of the text is kept.
				CharSequence full = mTextView.getText();
				mTextView.setText(ellipsizeEnd);
				mTextView.append(full.subSequence(full.length() - text.length(), full.length()));
			} else if (truncateAt == TextUtils.TruncateAt.MIDDLE) {
				mTextView.setText(text.subSequence(0, text.length() / 2));
				mTextView.append(ellipsizeEnd);
				mTextView.append(text.subSequence(text.length() / 2, text.length()));
			} else {
				mTextView.setText(text);
				mTextView.append(ellipsizeEnd);
			}
		}
	}
}

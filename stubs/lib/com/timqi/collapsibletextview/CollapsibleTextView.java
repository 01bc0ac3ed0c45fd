/*
 * Stand-in replacement for com.timqi:collapsibletextview (CollapsibleTextView), which is not served
 * by any reachable registry. Written from this app's calls: a TextView whose setFullString shows
 * the text cut to collapsedLines lines with "…" and collapsedText (in suffixColor) appended; a tap
 * expands it (with expandedText) and collapses it again. The attributes are read by name from the
 * app's resources, so the library's checked-in R class is not needed.
 */
package com.timqi.collapsibletextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

public class CollapsibleTextView extends AppCompatTextView {
    private static final String[] ATTRS = {"collapsedLines", "collapsedText", "expandedText", "suffixColor"};
    private int collapsedLines = 1;
    private String collapsedText = " Show All";
    private String expandedText = " Hide";
    private int suffixColor = Color.BLUE;
    private CharSequence fullText;
    private boolean expanded;
    private int shownForWidth = -1;
    private OnClickListener clickListener;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        super.setOnClickListener(v -> {
            expanded = !expanded;
            shownForWidth = -1;
            requestLayout();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = res.getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        collapsedLines = a.getInt(Arrays.binarySearch(sorted, ids[0]), collapsedLines);
        collapsedText = orDefault(a.getString(Arrays.binarySearch(sorted, ids[1])), collapsedText);
        expandedText = orDefault(a.getString(Arrays.binarySearch(sorted, ids[2])), expandedText);
        suffixColor = a.getColor(Arrays.binarySearch(sorted, ids[3]), suffixColor);
        a.recycle();
    }

    private static String orDefault(String value, String def) {
        return value == null ? def : value;
    }

    /** A tap still expands or collapses the text; the listener runs after that. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setFullString(CharSequence text) {
        fullText = text == null ? "" : text;
        expanded = false;
        shownForWidth = -1;
        setText(fullText);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (fullText != null && width > 0 && width != shownForWidth) {
            shownForWidth = width;
            setText(shownText(width));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The full text when it fits (or is expanded), else its first lines with the suffix. */
    private CharSequence shownText(int width) {
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= collapsedLines) {
            return fullText;
        }
        if (expanded) {
            return withSuffix(fullText, expandedText);
        }
        String suffix = "…" + collapsedText;
        int last = collapsedLines - 1;
        float room = width - getPaint().measureText(suffix);
        int end = Math.max(layout.getLineStart(last), layout.getOffsetForHorizontal(last, Math.max(room, 0)));
        end = Math.min(end, layout.getLineEnd(last));
        while (end > layout.getLineStart(last) && Character.isWhitespace(fullText.charAt(end - 1))) {
            end--;
        }
        return withSuffix(fullText.subSequence(0, end), suffix);
    }

    private CharSequence withSuffix(CharSequence text, String suffix) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(suffix);
        builder.setSpan(new ForegroundColorSpan(suffixColor), text.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

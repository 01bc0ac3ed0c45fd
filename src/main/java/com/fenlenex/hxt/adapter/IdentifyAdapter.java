/*
 * Shows plant identification results: the name, a formatted similarity score, and an optional
 * encyclopedia image and description. When a description would take more than maxLine lines at
 * screen width, convert builds a collapsed and an expanded spannable and shows the collapsed one.
 * Taps on the description then swap between the two, and the view's selected state remembers which
 * one is shown.
 */
package com.fenlenex.hxt.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.utils.Util;
import com.fenlenex.hxt.value.IdentifyResultValue;

import java.util.List;

public class IdentifyAdapter extends BaseQuickAdapter<IdentifyResultValue, BaseViewHolder> {
    /**
     * Line count above which a description is collapsed; the cut point is the start of line
     * maxLine, so changing this value moves both the test and the truncation.
     */
    private int maxLine = 3;

    public IdentifyAdapter(List<IdentifyResultValue> data) {
        super(R.layout.rc_item_identify_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentifyResultValue item) {
        helper.setText(R.id.tv_plant_name, item.getName());
        helper.setText(R.id.tv_similar, String.format("(相似度%s)", Util.getAmountDouStr(item.getScore())));
        final TextView detailTv = helper.getView(R.id.tv_plant_detail);
        // A recycled row keeps no tap of an earlier item's description.
        detailTv.setOnClickListener(null);
        // With no encyclopedia info the row shows no picture.
        if (item.getBaike_info() == null) {
            detailTv.setText("");
            helper.getView(R.id.img_plant).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.getBaike_info().getImage_url())) {
                helper.getView(R.id.img_plant).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(item.getBaike_info().getImage_url()).into((ImageView) helper.getView(R.id.img_plant));
            } else {
                helper.getView(R.id.img_plant).setVisibility(View.GONE);
            }
            String text = item.getBaike_info().getDescription();
            if (text == null) {
                detailTv.setText("");
            } else {
                final SpannableString notElipseString;
                final SpannableString elipseString;
                detailTv.setText(text);
                TextPaint textPaint = detailTv.getPaint();
                // The measured width is the full screen width, since dip2px of 0 subtracts
                // nothing, so the line count can differ from the real view if that view is
                // narrower.
                int textWidth = getContext().getResources().getDisplayMetrics().widthPixels - Util.dip2px(getContext(), 0);
                final StaticLayout staticLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, false);
                // Shorter texts keep the plain text set above and get no click listener.
                if (staticLayout.getLineCount() > maxLine) {
                    // The expanded form ends with four spaces and a two-character collapse label,
                    // and only those last two characters get the colored span.
                    text += "    收起";
                    notElipseString = new SpannableString(text);
                    notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The collapsed form keeps the text up to three characters before the start of
                    // line maxLine, then adds an ellipsis and a two-character label. For example,
                    // if the fourth line starts at offset 60, it keeps 57 characters and is 62
                    // long, and the span covers offsets 57 to 62, which are the ellipsis and the
                    // label.
                    text = text.substring(0, staticLayout.getLineStart(maxLine) - 1 - 2) + "..." + "更多";
                    elipseString = new SpannableString(text);
                    elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), text.length() - 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailTv.setText(elipseString);
                    // Selected means collapsed; the click listener reads this flag to decide which
                    // string to show next.
                    detailTv.setSelected(true);
                    detailTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.isSelected()) {
                                detailTv.setText(notElipseString);
                                detailTv.setSelected(false);
                            } else {
                                detailTv.setText(elipseString);
                                detailTv.setSelected(true);
                            }
                        }
                    });
                }
            }
        }

    }
}

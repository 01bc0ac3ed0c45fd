/*
 * Shows each RespMessage as a row with its title, its send time formatted as a date and minute,
 * and its content followed by a view-details suffix.
 */
package com.fenlenex.hxt.pages.index.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlenex.hxt.R;
import com.fenlenex.hxt.data.Resp.index.RespMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<RespMessage, BaseViewHolder> {

    private Context            mContext;
    private List<RespMessage> list;

    public MessageListAdapter(Context context, List<RespMessage> list) {
        super(R.layout.item_message_list, list);
        mContext = context;
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, RespMessage bean) {
        helper.getView(R.id.layout_root);
        TextView     tvTitle      = (TextView) helper.getView(R.id.tv_message_title);
        TextView     tvDate      = (TextView) helper.getView(R.id.tv_message_date);
        TextView     tvMessage      = (TextView) helper.getView(R.id.tv_message_content);

        tvTitle.setText(bean.getTitle());
        // getTime is read as seconds since the epoch and multiplied by 1000L for Date's
        // millisecond constructor, so 60 becomes 60000 ms; the long literal keeps the product in
        // long arithmetic. The formatter uses the device's default time zone and locale.
        tvDate.setText(new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
                .format(new Date(bean.getTime() * 1000L)));
        // The suffix is appended straight after the content with no separator.
        tvMessage.setText(bean.getContent() + "查看详情 >");
    }
}

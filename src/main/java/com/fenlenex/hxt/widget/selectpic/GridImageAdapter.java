/*
 * Shows picked media as centre-cropped thumbnails in a RecyclerView grid, with one add tile after
 * them while fewer than MAX are held. The item count and view type both come from data's size, so
 * the add tile, when present, is the position equal to that size. Taps on it go to the add
 * listener; taps on a picture go to the optional item listener with the picture's current
 * position.
 */
package com.fenlenex.hxt.widget.selectpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlenex.hxt.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/** The picked pictures as thumbnails, followed by an add tile while fewer than nine are picked. */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.Holder> {
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Once the list holds nine, getItemCount stops adding the extra slot, so the add tile
     * disappears.
     */
    private static final int MAX = 9;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private final List<LocalMedia> data = new ArrayList<>();
    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's changes alter what the grid shows.
     */
    public List<LocalMedia> getData() {
        return data;
    }

    public void addList(List<LocalMedia> list) {
        data.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 picked gives 4 items (positions 0 to 2 pictures, 3 the add tile); 9 picked
        // gives 9 items and no add tile.
        return data.size() < MAX ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With nine picked no position reaches data.size(), so every position is a picture.
        return position == data.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.icon_add_pic);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
        } else {
            Glide.with(context).load(data.get(position).getPath()).centerCrop().into(holder.image);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // right if items have moved since.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
        }
    }
}

/*
 * Shows a list of color strings in a RecyclerView, where each row tints an image's background with
 * the color and prints the color as text. ListAdapter diffs each submitted list with DIFF_ITEM.
 * onBindViewHolder tints first, and on a parse failure it falls back to a white background and
 * "#FFFFFF" text. Taps on the image reach the listener given to setOnItemClickListener, together
 * with the row's adapter position.
 */
package com.evritor.colorpicker.recyclerview.recyclerviewadapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evritor.colorpicker.R;

public class SavedAdapter extends ListAdapter<String, SavedAdapter.SavedViewHolder> {

    /**
     * A string is both its own identity and its content, so equal strings count as the same row; a
     * changed color is diffed as a removal plus an insertion, not an in-place update.
     */
    public static final DiffUtil.ItemCallback<String> DIFF_ITEM = new DiffUtil.ItemCallback<String>() {

        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    public SavedAdapter() {
        super(DIFF_ITEM);
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;


        public SavedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewRecyclerView);
            textView = itemView.findViewById(R.id.textViewRecyclerView);

            // The listener field is read at tap time, so a listener set after rows exist still
            // works; taps on a row that no longer maps to an item (NO_POSITION) are dropped.
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(imageView, position);
                    }
                }
            });
        }

        public void bindText(String color) {
            textView.setText(color);

            // Expects at least six characters in "#RRGGBB" form; dark text is used only when each
            // channel's high hex digit is an uppercase F, e.g. "#F0FAF5", while "#EFFFFF" or
            // lowercase "#ffffff" get white text.
            if (color.charAt(1) == 'F' && color.charAt(3) == 'F' && color.charAt(5) == 'F') {
                textView.setTextColor(Color.parseColor("#1a1a1a"));
            } else {
                textView.setTextColor(Color.WHITE);
            }
        }

        /**
         * Returns 1 when the tint was applied. Returns -1 when Color.parseColor rejected the
         * string, in which case the background is tinted plain white.
         */
        public int bindImageView(String color) {

            try {
                imageView.getBackground().setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));
                return 1;
            } catch (IllegalArgumentException exception) {
                imageView.getBackground().setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
            }
            return -1;
        }
    }

    @NonNull
    @Override
    public SavedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_recyclerview, parent, false);
        return new SavedViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final SavedViewHolder holder, final int position) {
        final String color = getItem(position);

        // On a parse failure the row shows "#FFFFFF" rather than the raw string, so bindText's
        // index checks only see a well-formed value.
        if (holder.bindImageView(color) == -1) {
            holder.bindText("#FFFFFF");
        } else {
            holder.bindText(color);
        }

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }
}

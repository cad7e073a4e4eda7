/*
 * Builds the page grid for PickGalleryActivity from a list of CustomGallery entries. The last
 * entry is always drawn as an "add page" tile, and every other entry as a page slot. A slot shows
 * either a Glide thumbnail of its file or its page number when it has no path. A tap on the add
 * tile asks the activity to append a page. A tap on a slot opens the activity's image chooser and
 * records that slot in the static pos, where the chooser result can find it.
 */
package com.ixnetia.photogallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kevin.summaryscanner.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<CustomGallery> data;
    /**
     * Static, so it is shared by every adapter instance; -1 until a page slot is tapped, then the
     * index of the slot awaiting an image.
     */
    static int pos = -1;


    /**
     * The add-tile holder fills only imgAdd; the other fields stay null for that row.
     */
    public class ViewHolder {

        ImageView imgQueue;
        ImageView imgAdd;
        TextView pageNum;
    }

    @SuppressLint("WrongConstant")
    public GalleryAdapter(Context c, ArrayList<CustomGallery> data) {
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        mContext = c;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomGallery getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            if (position == getCount() - 1) {
                view = inflater.inflate(R.layout.gallery_item_page, null);
                holder = new ViewHolder();
                holder.imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
                view.setTag(holder);
            } else {
                view = inflater.inflate(R.layout.gallery_item, null);
                holder = new ViewHolder();
                holder.imgQueue = (ImageView) view.findViewById(R.id.imgQueue);
                holder.imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
                holder.pageNum = (TextView) view.findViewById(R.id.page_number);
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The layout is chosen again by position and a new view is inflated; this fresh view, not
        // convertView, is what the method returns.
        if (position == getCount() - 1) {
            view = inflater.inflate(R.layout.gallery_item_page, null);
            holder = new ViewHolder();
            holder.imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
        } else {
            view = inflater.inflate(R.layout.gallery_item, null);
            holder = new ViewHolder();
            holder.imgQueue = (ImageView) view.findViewById(R.id.imgQueue);
            holder.imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
            holder.pageNum = (TextView) view.findViewById(R.id.page_number);
            // The entry's id is used as the page number text.
            holder.pageNum.setText(data.get(position).id + "");
            if (!TextUtils.isEmpty(data.get(position).sdcardPath)) {
                try {
                    // Glide loads the file asynchronously at 176x144, and the page number is
                    // hidden once the slot has an image.
                    Glide.with(mContext)
                            .load(new File(data.get(position).sdcardPath))
                            .override(176, 144)
                            .into(holder.imgQueue);
                    holder.imgAdd.setImageResource(R.drawable.ic_add_circle);
                    holder.pageNum.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A slot with no image keeps its number visible and uses the dark add icon.
                holder.pageNum.setVisibility(View.VISIBLE);
                holder.imgAdd.setImageResource(R.drawable.ic_add_circle_dark);
            }
            // Tags the thumbnail with its list position.
            holder.imgQueue.setTag(position);
        }

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last tile appends a page numbered one past the current count; with 5 entries
                // it passes "6".
                if (position == data.size() - 1) {

                    ((PickGalleryActivity) mContext).UpdateList(String.valueOf(data.size() + 1));

                } else {
                    try {
                        ((PickGalleryActivity) mContext).openImageChooserDialog();
                        // Set after the chooser is opened, to record which slot the picked image
                        // belongs to.
                        pos = position;
                    } catch (ClassCastException ex) {
                        Log.e("EX", ex.getLocalizedMessage());
                    }

                }
            }
        });
        return view;
    }

}

/*
 * mPages is the adapter's backing list, so every change to it is followed by notifyDataSetChanged
 * so the grid redraws. The list starts with one entry and grows through UpdateList.
 * onActivityResult relies on GalleryAdapter.pos still naming a valid entry when the chooser
 * returns.
 */
package com.ixnetia.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.ixnetia.util.FileUtils;
import com.kevin.summaryscanner.R;

import java.util.ArrayList;

/**
 * The pages of a multi-page scan in a grid; its last entry is the add-page tile.
 */
public class PickGalleryActivity extends AppCompatActivity {
    /**
     * Ties the chooser's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private final ArrayList<CustomGallery> mPages = new ArrayList<>();
    private GalleryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_gallery);
        // The first entry, with id "1" and no path, is there before the adapter is attached.
        mPages.add(new CustomGallery("1", null));
        mAdapter = new GalleryAdapter(this, mPages);
        ((GridView) findViewById(R.id.grid_gallery)).setAdapter(mAdapter);
    }

    /**
     * Appends a page with this id and no image yet.
     */
    public void UpdateList(String pageId) {
        mPages.add(new CustomGallery(pageId, null));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The picked image becomes the page at GalleryAdapter.pos, which the adapter sets on the tap.
     */
    public void openImageChooserDialog() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With a null title, the system supplies the chooser's heading.
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the pages unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The content uri becomes a file path; if the media store returns no row, the path is
            // null.
            mPages.get(GalleryAdapter.pos).sdcardPath = FileUtils.getRealPathFromURI(this, data.getData());
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows one image from local storage in a single pager page. The file path comes from the "url"
 * argument, and Picasso loads it into the page's ImageView. When the argument is absent, the view
 * is returned with no image. The fragment must be created with an arguments bundle.
 */
package com.ixnetia.photogallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kevin.summaryscanner.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PagerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView iv = (ImageView) rootView.findViewById(R.id.fragment_iv);

        // getArguments() must be non-null, so the caller has to set a Bundle before the fragment
        // is shown.
        String url = getArguments().getString("url");

        if (url != null) {
            Picasso.with(getActivity()).load(new File(url)).into(iv);
        }
        return rootView;
    }


}

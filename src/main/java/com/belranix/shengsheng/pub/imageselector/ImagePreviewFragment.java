/*
 * Shows one picture for a preview pager, read from the path argument and decoded at a reduced size
 * so large photos fit in memory.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belranix.shengsheng.R;

/**
 * One page of the preview: the picture at the given path, scaled down to fit.
 */
public class ImagePreviewFragment extends Fragment {

    /**
     * The path travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static ImagePreviewFragment newInstance(String path) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgPreview);
        String path = getArguments().getString("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the scaled size fits 1080 by 1920. For example, 4000x3000 is
        // still too wide at 2 (2000), but at 4 it is 1000x750, so the sample is 4.
        while (options.outWidth / sample > 1080 || options.outHeight / sample > 1920) {
            sample *= 2;
        }
        // The second pass decodes the pixels at that sample.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        return view;
    }
}

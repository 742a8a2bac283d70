// Stand-in for the image browser library: a full-screen dialog that shows the images through the given ImageEngine.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class MNImageBrowser {
    public interface OnLongClickListener {
        void onLongClick(Activity activity, View view, int position, String url);
    }

    private final Context context;
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private ImageEngine engine;
    private OnLongClickListener longClickListener;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    /** Shows the image at the current position; a tap shows the next one, or closes after the last. */
    public void show() {
        if (images.isEmpty()) return;
        if (engine == null) throw new IllegalStateException("an ImageEngine must be set before show()");
        // The browser is a Dialog shown over the caller's window. The library instead opens its
        // own browser activity, where images are paged with a swipeable pager.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        final int[] current = {Math.max(0, Math.min(position, images.size() - 1))};
        final Runnable load = () -> {
            progress.setVisibility(View.VISIBLE);
            indicator.setText((current[0] + 1) + "/" + images.size());
            engine.loadImage(context, images.get(current[0]), imageView, progress);
        };
        imageView.setOnClickListener(v -> {
            if (current[0] + 1 < images.size()) {
                current[0]++;
                load.run();
            } else {
                dialog.dismiss();
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (longClickListener == null) return false;
            Activity activity = context instanceof Activity ? (Activity) context : null;
            longClickListener.onLongClick(activity, v, current[0], images.get(current[0]));
            return true;
        });

        dialog.setContentView(root);
        load.run();
        dialog.show();
    }
}

/*
 * Backs the selector's picture grid in a RecyclerView, optionally with a camera cell at position 0
 * that shifts every picture down by one. The adapter owns the selected list. toggle adds or
 * removes a picture by path up to maxSelect, then redraws and reports the list to the
 * SelectionListener; setSelectedImages replaces the list and reports it too. A tap on a picture
 * goes to onItemClick with its index into images, a tap on the camera cell goes to onCameraClick,
 * and a tap on the check mark goes to toggle.
 */
package com.belranix.shengsheng.pub.imageselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the selector: a camera cell first (when shown), then the pictures, each
 * with a check mark; at most maxSelect can be checked.
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; the camera type only ever appears at position 0.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final int maxSelect;
    /**
     * Fixed at construction; it decides the offset between an adapter position and a picture
     * index.
     */
    private final boolean showCamera;
    /**
     * Pictures of the folder now shown, replaced by bindImages.
     */
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * The selection across all folders; bindImages never clears it.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * May be null; every callback is then skipped.
     */
    private SelectionListener selectionListener;

    public ImageListAdapter(Context context, int maxSelect, boolean showCamera) {
        this.context = context;
        this.maxSelect = maxSelect;
        this.showCamera = showCamera;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void bindImages(List<LocalMedia> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    /**
     * Returns the live list held, not a copy.
     */
    public List<LocalMedia> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Reports the new list right away, just as a tap would.
     */
    public void setSelectedImages(List<LocalMedia> selectedImages) {
        this.selectedImages = selectedImages;
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedImages);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        // With the camera cell shown, 5 pictures make 6 positions.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            return new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_image_selector_camera, parent, false));
        }
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.item_image_selector_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The camera cell carries no data, only its click listener.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionListener != null) {
                        selectionListener.onCameraClick();
                    }
                }
            });
            return;
        }
        // Turns an adapter position into a picture index; with the camera shown, position 3 is
        // images[2].
        final int index = showCamera ? position - 1 : position;
        final LocalMedia image = images.get(index);
        final PictureHolder pictureHolder = (PictureHolder) holder;
        pictureHolder.picture.setImageFromFileResized(image.getPath(), 200, 200);
        // Set on every bind, because holders are reused between pictures.
        pictureHolder.check.setSelected(isSelected(image));
        pictureHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(image);
            }
        });
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    // Passes index, the position in images, not the adapter position.
                    selectionListener.onItemClick(image, index);
                }
            }
        });
    }

    /**
     * Matching is by path, as the selection may come back as other objects for the same files.
     */
    private boolean isSelected(LocalMedia image) {
        for (LocalMedia item : selectedImages) {
            if (item.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are three cases. A selected picture is removed (every entry with its path). An
     * unselected one is refused with a toast when maxSelect are already chosen; for example, with
     * maxSelect 9 and 9 chosen, a tenth tap only shows the toast. Otherwise the picture is added.
     */
    private void toggle(LocalMedia image) {
        if (isSelected(image)) {
            // Loops over a copy so entries can be removed from the live list during the loop.
            for (LocalMedia item : new ArrayList<>(selectedImages)) {
                if (item.getPath().equals(image.getPath())) {
                    selectedImages.remove(item);
                }
            }
        } else if (selectedImages.size() >= maxSelect) {
            Toast.makeText(context, context.getString(R.string.forum_outof_selectphoto, maxSelect), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(image);
        }
        // Redraws the whole grid, since a cell's check state is set only at bind.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedImages);
        }
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final BaseDraweeView picture;
        final ImageView check;

        PictureHolder(View itemView) {
            super(itemView);
            picture = (BaseDraweeView) itemView.findViewById(R.id.imgPicture);
            check = (ImageView) itemView.findViewById(R.id.imgPictureCheck);
        }
    }

    /**
     * onSelectionChanged receives the adapter's own list, not a copy.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<LocalMedia> selections);

        void onCameraClick();

        void onItemClick(LocalMedia item, int position);
    }
}

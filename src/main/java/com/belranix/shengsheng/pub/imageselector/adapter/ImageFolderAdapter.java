/*
 * Lists picture folders in a RecyclerView for the selector's dropdown. setFolders and
 * setSelectedMedia swap in the given lists by reference and redraw. Each bind fills in the cover,
 * name and count, and marks the folder when holdsSelected finds one of its pictures among
 * selectedMedia by path. It also wires a tap to the listener with that folder's name and pictures.
 */
package com.belranix.shengsheng.pub.imageselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.pub.imageselector.model.LocalMediaFolder;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the selector's dropdown: cover, name and count; a folder holding a selected
 * picture is marked. A tap hands its pictures to the listener.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.FolderHolder> {

    /**
     * Starts empty so getItemCount works before setFolders is called.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Compared by path only, so the selected items may be other LocalMedia objects for the same
     * files.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * May stay null; a tap is then ignored.
     */
    private FolderSelectListener folderSelectListener;

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setSelectedMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        notifyDataSetChanged();
    }

    public void setFolderSelectListener(FolderSelectListener folderSelectListener) {
        this.folderSelectListener = folderSelectListener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        holder.nameText.setText(folder.getName());
        holder.countText.setText(holder.itemView.getContext().getString(R.string.image_selector_folder_count, folder.getImages().size()));
        // firstImagePath stays null until a picture is added, so an empty folder requests no
        // cover.
        if (folder.getFirstImagePath() != null) {
            holder.coverImage.setImageFromFileResized(folder.getFirstImagePath(), 120, 120);
        }
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the folder is
        // marked.
        holder.selectedImage.setVisibility(holdsSelected(folder) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, so a tap always uses the folder now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderSelectListener != null) {
                    folderSelectListener.onItemClick(folder.getName(), folder.getImages());
                }
            }
        });
    }

    /**
     * Compares every selected path with every picture path. The cost per bind is selected count
     * times folder size; for example, 9 selected and 1000 pictures is up to 9000 comparisons.
     */
    private boolean holdsSelected(LocalMediaFolder folder) {
        for (LocalMedia selected : selectedMedia) {
            for (LocalMedia image : folder.getImages()) {
                if (image.getPath().equals(selected.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        final BaseDraweeView coverImage;
        final TextView nameText;
        final TextView countText;
        final ImageView selectedImage;

        FolderHolder(View itemView) {
            super(itemView);
            coverImage = (BaseDraweeView) itemView.findViewById(R.id.imgFolderCover);
            nameText = (TextView) itemView.findViewById(R.id.tvFolderItemName);
            countText = (TextView) itemView.findViewById(R.id.tvFolderItemCount);
            selectedImage = (ImageView) itemView.findViewById(R.id.imgFolderSelected);
        }
    }

    /**
     * Receives the tapped folder's name and its own picture list, not a copy.
     */
    public interface FolderSelectListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }
}

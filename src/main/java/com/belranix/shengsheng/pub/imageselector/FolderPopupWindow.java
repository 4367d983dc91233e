/*
 * Shows a full-screen, focusable popup that lists media folders in a vertical RecyclerView. The
 * constructor inflates the content, sizes the window, turns touch modality off through reflection
 * and then builds the adapter. The setters then forward folders, selected media and the folder
 * listener to the ImageFolderAdapter, so they depend on construction having finished.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.pub.imageselector.adapter.ImageFolderAdapter;
import com.belranix.shengsheng.pub.imageselector.model.LocalMedia;
import com.belranix.shengsheng.pub.imageselector.model.LocalMediaFolder;

import java.lang.reflect.Method;
import java.util.List;

public class FolderPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;

    private RecyclerView folderRecycler;
    private ImageFolderAdapter folderAdapter;

    public FolderPopupWindow(Context context) {
        super();

        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_image_selector_folder, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Passing false asks the hidden setTouchModal method to turn touch modality off; if the
        // reflection fails, the window keeps its default behaviour.
        enableTouchModal(this, false);

        initAdapter();
    }

    /**
     * Every setter below dereferences folderAdapter, so this must run first, and the constructor
     * guarantees that. Calling it again replaces the adapter and drops any folders already set.
     */
    public void initAdapter(){
        folderAdapter = new ImageFolderAdapter();
        folderRecycler = (RecyclerView) contentView.findViewById(R.id.recyFolderList);
        folderRecycler.setLayoutManager(new LinearLayoutManager(context));
        folderRecycler.setAdapter(folderAdapter);
    }

    public void setFolders(List<LocalMediaFolder> folderList) {
        folderAdapter.setFolders(folderList);
    }

    public void setMedia(List<LocalMedia> medias) {
        folderAdapter.setSelectedMedia(medias);
    }

    public void setFolderSelectListener(ImageFolderAdapter.FolderSelectListener listener){
        folderAdapter.setFolderSelectListener(listener);
    }

    // Calls the hidden PopupWindow.setTouchModal via reflection
    public static void enableTouchModal(PopupWindow popupWindow, boolean enabled){
        // A null window is ignored without any message.
        if (popupWindow != null) {
            try {
                // Looked up on PopupWindow itself, by name and by its boolean parameter type.
                Method setTouchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                setTouchModalMethod.setAccessible(true);
                setTouchModalMethod.invoke(popupWindow, enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

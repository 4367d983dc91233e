/*
 * Host settings screen for the live room's introduction and cover image. It loads room info
 * through MyLiveInfoCallback. It opens LiveIntroduceActivity with request code 100 and shows the
 * text that comes back. For the cover it runs a chain: ImageSelector picks an image, PhotoUploader
 * uploads it with this activity as callback, onUploaded turns the first result into JSON, and
 * updateCover posts it with CoverUploadCallback. The error layout's reset button loads the room
 * info again.
 */
package com.belranix.shengsheng.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.UploadImageInfo;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.pub.imageselector.picker.ImageSelector;
import com.belranix.shengsheng.pub.inteface.UploadCallback;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;

import java.util.HashMap;
import java.util.List;

import cn.evterix.lib.utils.ViewUtils;

public class MyLiveActivity extends BaseActivity implements ImageSelector.ImageSelectCallback, UploadCallback {
    private static final String TAG = MyLiveActivity.class.getSimpleName();
    /**
     * Kept as a field because onActivityResult passes each result to it once it has been created.
     */
    private ImageSelector imageSelector;

    BaseDraweeView coverImage;
    TextView introduceText;

    /**
     * Last image picked, kept from onImageSelected.
     */
    Uri coverUri;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyLiveActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylive);
        showTopLeftButton();
        setModuleTitle(R.string.live_my);
        initViews();
        loadIntroduce();
    }

    private void initViews() {
        coverImage = (BaseDraweeView) findViewById(R.id.imgCover);
        introduceText = (TextView) findViewById(R.id.tvIntroduce);
        findViewById(R.id.linIntroduce).setOnClickListener(this);
        findViewById(R.id.relCover).setOnClickListener(this);
    }


    private void loadIntroduce() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.liveRoomInfoUrl, EnumContainer.EnumSecureModule.LIVE)
                .setParams(params).setReadCache(ReadCacheEnum.NEVER_READ_CACHE).build();
        // Cache reads are off, so the introduction always comes from the server.
        RequestSender2.send(build, new MyLiveInfoCallback(this));
    }

    @Override
    protected void onClickedResetButton(View v) {
        super.onClickedResetButton(v);
        // Hides the error layout before reloading, so only a new failure brings it back.
        hideErrorLayout();
        loadIntroduce();
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.relCover:
                selectCover();
                break;

            case R.id.linIntroduce:
                // The text shown now is sent as the starting text, and 100 matches the case in
                // onActivityResult.
                LiveIntroduceActivity.start(this, introduceText.getText().toString(), 100);
                break;
        }

    }

    public void selectCover() {
        ViewUtils.hideSoftInput(this);
        // A new selector is made on each tap and replaces any earlier one.
        imageSelector = new ImageSelector(this, this);
        imageSelector.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in handling is caught and printed. For example, a RESULT_OK with null data
        // ends here instead of crashing.
        try {
            switch (requestCode) {
                case 100:
                    if(resultCode == RESULT_OK){
                        introduceText.setText(data.getStringExtra("INTENT_RESULT_INTRODUCE_TXT"));
                    }
                    break;
            }

            // Every result, code 100 included, also goes to the selector. The selector is null
            // until the cover is first tapped.
            if (imageSelector != null) {
                imageSelector.handleResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //更新封面
    private void updateCover(String coverParam) {
        // coverParam is the JSON string built in onUploaded and is sent as cover_url.
        HashMap<String, String> params = new HashMap<>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("cover_url", coverParam);

        RequestBuild build = new RequestBuild.Builder(ApiUrls.RoomUrls.submitRoomCoverUrl,
                EnumContainer.EnumSecureModule.LIVE)
                .setParams(params).setMethod(HttpMethodEnum.POST).build();
        RequestSender2.send(build, new CoverUploadCallback(this));
    }

    private void showCoverError() {
        showError("更改封面失败");
    }

    /**
     * Also hides the loading bar that onImageSelected showed.
     */
    final void showError(String message) {
        hideLoadingBar();
        makeToast(message);
    }

    @Override
    public void onCancel() {
        // A cancel is reported as a cover failure, which hides the loading bar and shows a toast.
        showCoverError();
    }

    @Override
    public void onUploaded(String url, List<UploadImageInfo> infos) {
        // Only the first uploaded image is used, and a null or empty list sends nothing.
        if (infos != null && !infos.isEmpty()) {
            UploadImageInfo info = infos.get(0);
            if (info != null) {
                // A slash is put in front of the name, so "a.jpg" becomes "/a.jpg". This Gson only
                // writes fields marked with @Expose.
                info.setImgName("/" + info.getImgName());
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String gsonStr = gson.toJson(info);
                updateCover(gsonStr);
            }
        }
    }

    @Override
    public void onImageSelected(Uri imageFile) {
        coverUri = imageFile;
        PhotoUploader uploader = new PhotoUploader(this);
        uploader.setFilePath(coverUri.getPath());
        uploader.setCallback(this);
        uploader.upload();
        // The upload starts first, and the loading bar stays up until showError hides it.
        showLoadingBar(true);
    }



}

/*
 * Presents a full-screen pager over the post image modules passed in the intent, and lets the user
 * save the image on screen. onCreate gives the adapter one cached entry per module and restores
 * the page after recreation. When an image reports it was closed, onImageClosed fills the download
 * popup with a target path and shows it. The popup's download button runs SaveImgTask in the
 * background, which copies the image from the image cache to that path. The result then arrives on
 * the UI thread as a toast and a media scan. Clicks on any other view close the viewer.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.CustomViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.forum.adapter.ForumImageFgAdapter;
import com.belranix.shengsheng.forum.fragment.ImageFragment;
import com.belranix.shengsheng.forum.model.PostGifInfo;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.widget.DownloadImagePopup;

import cn.evterix.lib.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 论坛查看大图activity
 */
public class ForumImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener, ImageFragment.ImageEventListener{

	private ForumImageFgAdapter imageAdapter;
	private ArrayList<PostModuleInfos> imageInfos;
	private CustomViewPager viewPager;
	private int position = 0;
	private View downloadLayout;
	
	private CirclePageIndicator pageIndicator;
	private boolean oneImage; // 仅浏览一张图片，不显示页签
	private DownloadImagePopup downloadPopup;
	/**
	 * The task is kept in a field so onDestroy can hand it to stopAsyncTask.
	 */
	private SaveImgTask saveTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideHeadView();
		setContentView(R.layout.forum_download_image_layout);
		
		Bundle extras = getIntent().getExtras();
		// The list is used directly afterwards, and its size sets the page count.
		imageInfos = (ArrayList<PostModuleInfos>)getIntent().getSerializableExtra("intent_forum_image_list");
		oneImage = getIntent().getBooleanExtra("intent_forum_is_one_image", false);
		
		int defaultPos = extras.getInt("forum_grid_image_position", 0);
		// On recreation the saved page wins over the page given in the intent.
		int currPos = savedInstanceState != null ? savedInstanceState.getInt("STATE_POSITION") : defaultPos;
		
		imageAdapter = new ForumImageFgAdapter(getSupportFragmentManager());
		// The count and the cached entries are set before the adapter reaches the pager, so the
		// first layout sees every page.
		imageAdapter.setCount(imageInfos.size());
		
		for (int i = 0; i < imageInfos.size(); i++) {
			imageAdapter.cacheInfo(i, imageInfos.get(i));
		}
		
		viewPager = (CustomViewPager) findViewById(R.id.forumpager);
	    viewPager.setAdapter(imageAdapter);
	    
	    pageIndicator = (CirclePageIndicator) findViewById(R.id.forumindicator);
	    // Page changes are reported through the indicator, which the pager is bound to in the next
	    // call.
	    pageIndicator.setOnPageChangeListener(this);
	    pageIndicator.setViewPager(viewPager);
	    pageIndicator.setVisibility(oneImage ? View.GONE : View.VISIBLE);
	    
	    // Selecting the page only works after setAdapter, since the pager needs its pages first.
	    viewPager.setCurrentItem(currPos);
	    
	    downloadLayout = findViewById(R.id.image_download_rel);
	    // The download area, the pager and the indicator all use the activity's click listener,
	    // and onClickReal finishes the activity for their ids.
	    downloadLayout.setOnClickListener(this);
	    viewPager.setOnClickListener(this);
	    pageIndicator.setOnClickListener(this);
	    
	    downloadPopup = new DownloadImagePopup(this, this);
	    downloadPopup.setOnDismissListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    // Stores the current page under the key that onCreate reads back.
	    outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		NBSEventTraceEngine.onPageSelectedExit();
	} 
	
	private PostImageInfo getImageInfoAt(int position) {
		// Returns null when the list is absent or the position is past its end, and every caller
		// checks for null.
		if(null != imageInfos && position < imageInfos.size()) {
			return imageInfos.get(position).getPostImageInfo();
		} else {
			return null;
		}
	}
	
	public void startSave() {
		saveTask = new SaveImgTask();
		// The empty Void array means the task takes no input; it reads the current page itself.
		saveTask.execute(new Void[0]);
	}
	
	/** 将sourceFile里面的数据复制到distFile下 */
	private boolean copyFile(File sourceFile, File distFile) {
		// Copies in 4096-byte chunks until read returns -1. For example, a 10,000-byte file is
		// written as 4096, 4096 and 1808 bytes. Any IOException, including one raised while
		// opening either file, returns false.
		try {

			FileOutputStream fout = new FileOutputStream(distFile);
			FileInputStream fin = new FileInputStream(sourceFile);
			byte[] bs = new byte[4096];
			int len;
			while ((len = fin.read(bs)) != -1) {
				fout.write(bs, 0, len);
			}
			fout.close();
			fin.close();
			return true;

		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		stopAsyncTask(saveTask);
		super.onDestroy();		
	}
	
	
	@Override
	public void finish() {
		super.finish();
		// After finishing, the viewer fades out, and the 0 means the next screen has no enter
		// animation.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onImageClosed() {
		try {
			// The background view stays shown while the popup is open; onDismiss hides it again.
			showBackgroundView();
			View contentView = downloadPopup.getContentView();  
			TextView addressText = (TextView) contentView.findViewById(R.id.tvPopDownloadAddress);  
			TextView downloadText = (TextView) contentView.findViewById(R.id.btn_pup_download);  
			
			PostModuleInfos moduleInfos = imageInfos.get(viewPager.getCurrentItem());
			// For a GIF, the path points into the GIF cache and the popup says the image is
			// already saved, so the download button is hidden. Other images get a computed target
			// path and a visible download button.
			if(PostModuleInfos.POST_MODULE_TYPE_GIF == moduleInfos.getModuleType()) {
				PostGifInfo gifInfo = moduleInfos.getPostGifInfo();
				if(null != gifInfo) {
					File savePath = cn.evterix.lib.utils.GifCacheUtils.getGifFile(this, "belranix/gifCache", gifInfo.getGifUrl());					
					if(null != savePath) {
						addressText.setText("已保存图片到：" + savePath.getPath());
						downloadText.setVisibility(View.GONE);
						downloadPopup.showAtLocation(downloadLayout, Gravity.BOTTOM, 0, 0);
					} else {
						showNoSdcardToast();
					}
				}
			} else {
				PostImageInfo infoAt = getImageInfoAt(viewPager.getCurrentItem());
				if(null != infoAt) {
					String uri = infoAt.getImageUrl();
					downloadText.setVisibility(View.VISIBLE);
					// The file name comes from the absolute hash of the URL; a hash of -42 gives
					// "IMG_42.png". SaveImgTask builds the same name, so it writes to the path
					// shown here.
					File savePath = cn.evterix.lib.utils.StorageUtils.getSaveImageFile("IMG_"
						+ Math.abs(uri.hashCode()) + ".png");
		    		
					showSavePath(savePath, addressText);
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void showSavePath(File savePath, TextView addressText) {
		if(null != savePath) {
			addressText.setText("保持图片到：" + savePath.getPath());
			downloadPopup.showAtLocation(downloadLayout, Gravity.BOTTOM, 0, 0);
		} else {
			showNoSdcardToast();
		}
	}
	
	
	private void showNoSdcardToast() {
		makeToast("亲，想下载图片？您的SD卡可能没有连接上哦！");
	}

	private class SaveImgTask extends CustomAsyncTask{

		@Override
		protected Object doInBackground(Object[] params) {
			String resultPath = null;
			// The page is read when the task runs, so the saved image is whichever page is current
			// at that moment.
			PostImageInfo imageInfo = getImageInfoAt(viewPager.getCurrentItem());
			if(imageInfo != null) {
				PostModuleInfos imageData = imageInfos.get(viewPager.getCurrentItem());
				// A GIF module never sets resultPath here, so saving a GIF ends in the failure
				// toast.
				if(PostModuleInfos.POST_MODULE_TYPE_GIF != imageData.getModuleType()) {
					PostImageInfo imageInfo2 = imageData.getPostImageInfo();
					if(null!=imageInfo2) {
						String imageUrl = imageInfo2.getImageUrl();
						File uri = cn.evterix.lib.utils.StorageUtils.getSaveImageFile("IMG_" 
								+ Math.abs(imageUrl.hashCode()) + ".png");
			    		
			    		if( uri != null){ 				        
				            // A file already at the target path counts as a success without
				            // copying.
				            if( uri.exists() ){
				                resultPath = uri.getPath(); 
				            }else{
								// Otherwise the image must already be in the image cache; if that
								// cached file is missing or the copy fails, the result stays null.
								File localFile = cn.evterix.library.widget.image.ImageHelper.getCachedFile(imageUrl);
								if(localFile != null && localFile.exists()) {
									if( copyFile(localFile, uri)) {
										resultPath = uri.getPath();
									}
								}
				            }
			    		}
					}				
				}
			}
			return resultPath;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result arrives on the UI thread as either null or the saved path.
			onSaveResult((String) result);
			super.onPostExecute(result);
		}
		
		protected void onSaveResult(String result) {
			if(null == result) {
				makeToast("图片下载失败", true, Gravity.BOTTOM);
			} else {
				makeToast("图片保存成功！");
				// The saved path goes to BitmapUtils.scanMediaFile after the success toast.
				BitmapUtils.scanMediaFile(ForumImagePagerActivity.this, result);
			}
		}

		

	}

	@Override
	public void onDismiss() {
		// Pairs with showBackgroundView in onImageClosed.
		hideBackgroundView();
	}

	@Override
	protected void onClickReal(View v) {
		switch (v.getId()) {
		case R.id.btn_pup_download:
			// Dismissing the popup first also runs onDismiss, which hides the background before
			// the save starts.
			downloadPopup.dismiss();
			startSave();
			break;
		case R.id.btn_pup_download_cancel:
			downloadPopup.dismiss();
			break;
		default:
			// Taps on the pager, the indicator or the download area land here and close the
			// viewer.
			finish();
			break;
		}
		
	}
}

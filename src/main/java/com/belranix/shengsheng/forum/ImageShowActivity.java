/*
 * Shows a list of images full screen, either as a swipeable gallery in a pager or, when a chat
 * user id is passed, as one zoomable view backed by a chat history loader. The two static starters
 * pack the list, the start position and the mode flags into the intent, and onCreate reads them
 * back. It then restores any saved position and wires the pager, the page marker and the chat
 * loader in that order. The position is shared by all these steps, so it must be final before the
 * view setup and the chat setup read it.
 */
package com.belranix.shengsheng.forum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evmeza.widget.CustomViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.adapter.ImageShowAdapter;
import com.belranix.shengsheng.forum.model.PostImageInfo;
import com.belranix.shengsheng.imchat.history.ChatHistoryLoader;
import com.belranix.shengsheng.widget.fresco.PhotoDraweeView;
import cn.evterix.lib.utils.StringUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Index of the image shown first: taken from the intent, then replaced by the saved value
	 * after recreation.
	 */
	int position;
	ArrayList<PostImageInfo> imageList;
	ImageShowAdapter adapter;
	CustomViewPager viewPager;
    // 页码指示器
    private CirclePageIndicator indicator;
    // 用于区别是多图显示，还是单图显示模式。
    private boolean oneImage;
    private View downloadView;
    private View backgroundView;

	private ChatHistoryLoader imChatSession;
    PhotoDraweeView photoView;
    /**
     * When true, the "n/total" TextView marks the page and the circle indicator stays hidden.
     */
    private boolean textPageMode ;
    TextView pageText;

/*
	*
	* 如果是单图，调用该方法开启.
	*/
	public static void startSingleImage(Context context, ArrayList<String> slist, int starPosition){
		// A null or empty list starts nothing, so the screen never opens with no images.
		if (slist == null || slist.isEmpty()){
			return ;
		}
		Intent intent = new Intent(context, ImageShowActivity.class);
		ArrayList<PostImageInfo> temp = new ArrayList<PostImageInfo>();
		String image = null;
        int size = slist.size();
        // Each URL string is wrapped in a PostImageInfo carrying only its URL, so onCreate reads
        // the same parcelable list that startImageList passes.
        for (int i = 0 ; i < size; i++) {
            image = slist.get(i);
            PostImageInfo postImageInfo = new PostImageInfo();
            postImageInfo.setImageUrl(image);
            temp.add(postImageInfo);
        }
		intent.putExtra("intent_forum_image_list", temp);
		// Only this starter sets the flag; startImageList leaves it out, so it reads as false
		// there.
		intent.putExtra("intent_forum_is_one_image", true);
		intent.putExtra("forum_grid_image_position", starPosition);
		context.startActivity(intent);
	}


	public static void startImageList(Context context, ArrayList<PostImageInfo> imageList,int starPosition,
                                      boolean textPageType, Conversation.ConversationType cType,String cUserId,int messageId){
		Intent intent = new Intent(context, ImageShowActivity.class);
		intent.putExtra("forum_grid_image_position", starPosition);
		intent.putExtra("intent_forum_image_list", imageList);

        intent.putExtra("intent_page_type_number",textPageType);
        // cType must be non-null here; it travels as an int and initImChat turns it back with
        // setValue. A non-empty cUserId switches the screen to the single chat-image view.
        intent.putExtra("intent_im_conversationtype",cType.getValue());
        intent.putExtra("intent_im_chatinguserid",cUserId);
        intent.putExtra("intent_im_messageid",messageId);
        context.startActivity(intent);
	}
	@Override
	protected void setStatusBar() {
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_download_image_layout);
        hideHeadView();

        Bundle bundle = getIntent().getExtras();
        imageList = getIntent().getParcelableArrayListExtra("intent_forum_image_list");
        oneImage = getIntent().getBooleanExtra("intent_forum_is_one_image", false);
        // Start index defaults to 0 when the extra is missing.
        position = bundle.getInt("forum_grid_image_position", 0);
        textPageMode = getIntent().getBooleanExtra("intent_page_type_number", false);

        // After recreation, the saved page takes precedence over the intent's start position.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        adapter = new ImageShowAdapter(getSupportFragmentManager());
        adapter.setImages(imageList);

		viewPager = (CustomViewPager) findViewById(R.id.forumpager);
        viewPager.addOnPageChangeListener(this);

        pageText=(TextView)findViewById(R.id.tvPage);
        indicator = (CirclePageIndicator) findViewById(R.id.forumindicator);

        photoView = (PhotoDraweeView) findViewById(R.id.imgPhotoView);

        // Runs after the adapter and position are ready because it may attach the adapter and
        // select the page; the indicator is set up afterwards so it binds to an already configured
        // pager.
        updateViewVisibility();

        setupIndicator();

        // 底部布局
        downloadView = findViewById(R.id.image_download_rel);
        downloadView.setOnClickListener(this);

        backgroundView = findViewById(R.id.backgroud_view);

        viewPager.setOnClickListener(this);

        initImChat();
	}

    private void updateViewVisibility ()
    {
        String imID= getIntent().getStringExtra("intent_im_chatinguserid");
        // With a chat user id the pager is hidden and never gets the adapter; only the single
        // PhotoDraweeView is used.
        if(StringUtils.isNotEmpty(imID)){
            photoView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }else{
            //画廊
            photoView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            // Selecting the item after setAdapter matters, since the pager has no pages to select
            // before it.
            viewPager.setCurrentItem(position);
        }
    }

    private void setupIndicator (){
        //设置指示器
        if (textPageMode){
            indicator.setVisibility(View.GONE);
        }else{
            pageText.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
            indicator.setOnPageChangeListener(this);
            indicator.setViewPager(viewPager);
            // A single-image launch hides the indicator again, and pageText is already hidden, so
            // no page marker shows.
            indicator.setVisibility(oneImage ? View.GONE : View.VISIBLE);
            indicator.setOnClickListener(this);
        }
    }
    //初始化融云聊天记录.
    private void initImChat ()
    {
		/*标识对话类型*/
        Conversation.ConversationType conversationType = Conversation.ConversationType
                .setValue(getIntent().getIntExtra("intent_im_conversationtype",0));
		/*获取对话ID*/
        String imChatingUserID =getIntent().getStringExtra("intent_im_chatinguserid");
        int imMessageID = getIntent().getIntExtra("intent_im_messageid",0);

        if(StringUtils.isNotEmpty(imChatingUserID)){
            // im messages/history 聊天记录。
            ImageShowPageCallback cb=new ImageShowPageCallback(this);
            imChatSession = new ChatHistoryLoader(conversationType, imChatingUserID,cb,imMessageID);
            imChatSession.loadHistory();

            //默认显示指定位置元素;
            PostImageInfo pinfor=imageList.get(position);
            String imUrl=pinfor.getImageUrl();
            loadImage(photoView,imUrl);
        }
    }

    private void loadImage (PhotoDraweeView imgv ,String source){
        // Any exception from parsing or loading is printed and swallowed, leaving the view as it
        // was.
        try{
            // A null view or empty source leaves the view untouched.
            if(imgv == null|| TextUtils.isEmpty(source))return;
                if (StringUtils.isUrl(source)) {
                    // 网络图片
                    imgv.setImageURI(Uri.parse(source));
                } else if (StringUtils.isNumeric(source)) {
                    // A source made only of digits is taken as a drawable resource id.
                    int resId = Integer.parseInt(source);
                    imgv.setImageResource(resId);
                } else {
                    //如果该图片已经被下载到本地，渲染本地文件。
                    if (source.startsWith("file:/")) {
                        source = source.replaceFirst("file:/*", "");
                    }
                    imgv.loadLocalImage(source, AppSettings.getInstance().getScreenWidth(), AppSettings.getInstance().getScreenHeight());
                }
        }catch (Exception e){e.printStackTrace();}

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // In chat mode the pager has no adapter, so the original position is saved rather than the
        // pager's item 0.
        outState.putInt("STATE_POSITION", viewPager.getAdapter() != null ? viewPager.getCurrentItem() : position);
    }

    @Override
    protected void onClickReal(View v) {}

    @Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
        // The tracing engine's enter and exit calls bracket the page-text update.
        NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
        updatePageText(arg0);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    final void updatePageText (int arg0){
        if(imageList==null||imageList.isEmpty()) return ;
        // The page text is 1-based: index 2 of 5 images shows "3/5". A null or empty list leaves
        // the text unchanged.
        pageText.setText((arg0+1)+"/"+imageList.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade-out and uses no enter animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

}

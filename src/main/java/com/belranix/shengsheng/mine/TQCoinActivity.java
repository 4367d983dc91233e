/*
 * Shows the user's coin balance, avatar and up to two recommendation cards, with links to the coin
 * rules, the task page and the coin detail page. Data is fetched in onResume, so each return to
 * the screen requests fresh details without cache, and TQCoinDetailsCallback handles the response.
 * bindData fills the views from coinDetails. The click handlers read the same coinDetails to open
 * the tapped card's link, and they check it for null because a tap can come before any response.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.TQCoinDetailsInfo;
import com.belranix.shengsheng.mine.model.TQCoinRecommendInfo;
import com.belranix.shengsheng.mine.model.TQCoinTaskInfo;
import com.belranix.shengsheng.mine.model.TaskActivity;
import com.belranix.shengsheng.pub.WebViewActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;
import com.belranix.shengsheng.widget.fresco.BaseDraweeView;
import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 趣币
 */
public class TQCoinActivity extends BaseActivity {
	
    private LinearLayout recommendLayout;
    private RelativeLayout leftRecommendLayout;
    private RelativeLayout rightRecommendLayout;
    private TextView myCoinText;
    private AvatarDraweeView userAvatar;
    private BaseDraweeView shopImage;
    private TextView shopTitle;
    private TextView shopDescription;
    private BaseDraweeView richListImage;
    private TextView richListTitle;
    private TextView richListDescription;
    private TextView coinRuleText;
    private ImageView goTaskImage;
    private ArrayList<TQCoinTaskInfo> taskList=new ArrayList<TQCoinTaskInfo>();
    /**
     * Latest coin details. bindData dereferences this without a check, so it must be set before
     * bindData runs, while the click handlers tolerate null.
     */
    TQCoinDetailsInfo coinDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tq_coin);
        setModuleTitle("趣币");
        showTopLeftButton();
        showTopRightButtonText("明细");
        initViews();

    }

    @Override
    protected void onResume() {
        // Loading on every resume, not once in onCreate, means the balance is fetched again each
        // time the user comes back from a page opened here.
        loadData();
        super.onResume();
    }

    private void initViews() {
        recommendLayout=(LinearLayout)findViewById(R.id.liLayoutTQCoinRecommend);
        leftRecommendLayout=(RelativeLayout)findViewById(R.id.relLeftRecommend);
        leftRecommendLayout.setOnClickListener(this);
        rightRecommendLayout=(RelativeLayout)findViewById(R.id.relRightRecommend);
        rightRecommendLayout.setOnClickListener(this);
        myCoinText=(TextView)findViewById(R.id.tvMyTQCoin);
        userAvatar=(AvatarDraweeView)findViewById(R.id.imgUserAvatar);
        shopImage=(BaseDraweeView)findViewById(R.id.imgTQCoinShop);
        shopTitle=(TextView)findViewById(R.id.tvTQCoinShopTitle);
        shopDescription=(TextView)findViewById(R.id.tvTQCoinShopDescription);
        richListImage=(BaseDraweeView)findViewById(R.id.imgTQRichList);
        richListTitle=(TextView)findViewById(R.id.tvTQRichListTitle);
        richListDescription=(TextView)findViewById(R.id.tvTQRichListDescription);
        coinRuleText=(TextView)findViewById(R.id.tvTQCoinRule);
        coinRuleText.setOnClickListener(this);
        goTaskImage=(ImageView)findViewById(R.id.imgGoTask);
        goTaskImage.setOnClickListener(this);

    }

    private void loadData() {
    	// Always asks for fresh data: false selects NEVER_READ_CACHE in the request below.
    	requestCoinDetails(false);
    }

    /**
     * Sends a GET to the coin-details endpoint with the ticket id. needCache picks
     * READ_CACHE_FIRST when true and NEVER_READ_CACHE when false, and the cache time of 5 is
     * passed either way.
     */
    private void requestCoinDetails(boolean needCache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestSender2.send(new RequestBuild.Builder(ApiUrls.ForumUrls.quCoinDetailsUrl, EnumContainer.EnumSecureModule.FORUM).setHttpMethod(HttpMethodEnum.GET).setParams(
            params).setReadCacheEnum(needCache ? ReadCacheEnum.READ_CACHE_FIRST : ReadCacheEnum.NEVER_READ_CACHE).setCacheTime(5).build(),
            new TQCoinDetailsCallback(this));
    }

    final void bindData() {

    	// An empty coin value hides the balance line; a value such as "120" is shown as
    	// "我的趣币：120个".
    	if(StringUtils.isEmpty(coinDetails.getCoin())){
    		myCoinText.setVisibility(View.GONE);
    	}else{
    		myCoinText.setText(String.format("我的趣币：%s个", coinDetails.getCoin()));
    	}
    	
        userAvatar.setImageFromUrl(AccountPrefs.getInstance().getAvatar());
        ArrayList<TQCoinRecommendInfo> recommendList=coinDetails.getRecommendList();
        // Only indexes 0 and 1 are used: 0 fills the left (shop) card, 1 fills the right (rich
        // list) card, and further entries are ignored. A null or empty list hides the whole
        // recommendation row.
        if(recommendList!=null&&!recommendList.isEmpty()) {
            for (int i = 0; i < recommendList.size(); i++) {
                if(i==0){
                    TQCoinRecommendInfo leftRecommendInfo=recommendList.get(i);
                    if(leftRecommendInfo!=null) {
                        shopImage.setImageFromUrl(leftRecommendInfo.getImgUrl());
                        shopTitle.setText(leftRecommendInfo.getTitle());
                        shopDescription.setText(leftRecommendInfo.getDescription());
                        // -1 means no subtitle color, so the description keeps its layout color;
                        // any other int is applied as a color value.
                        if(leftRecommendInfo.getSubtitleColor()!=-1){
                            shopDescription.setTextColor(leftRecommendInfo.getSubtitleColor());
                        }
                    }else{
                        recommendLayout.setVisibility(View.GONE);
                    }
                }
                else if(i==1){
                    TQCoinRecommendInfo rightRecommendInfo=recommendList.get(i);
                    if(rightRecommendInfo!=null) {
                        richListImage.setImageFromUrl(rightRecommendInfo.getImgUrl());
                        richListTitle.setText(rightRecommendInfo.getTitle());
                        richListDescription.setText(rightRecommendInfo.getDescription());
                        if(rightRecommendInfo.getSubtitleColor()!=-1){
                            richListDescription.setTextColor(rightRecommendInfo.getSubtitleColor());
                        }
                    }else{
                        // INVISIBLE rather than GONE keeps the right card's space in the row.
                        rightRecommendLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
       		// With one entry the loop never reaches index 1, so the right card is hidden here. For
       		// example, a list with one shop card shows it on the left with an empty slot on the
       		// right.
       		if(recommendList.size()==1){
       			rightRecommendLayout.setVisibility(View.INVISIBLE);
       		}
        }else{
        	recommendLayout.setVisibility(View.GONE);
        }
        
    }


    @Override
    protected void onClickReal(View v) {
       // The rule page opens in the web view with a fixed title, and no ticket-id flag is passed.
       if(v.getId()==R.id.tvTQCoinRule){
    	   Intent aboutIntent = new Intent(this, WebViewActivity.class);
           aboutIntent.putExtra("webview_url", ApiUrls.ForumUrls.quCoinRuleDetailUrl);
           aboutIntent.putExtra("webview_top_title", "趣币规则");
           startActivity(aboutIntent);
       }else if(v.getId()==R.id.relLeftRecommend){
           // The left card opens the first entry's getRelaction target through ActivityRouter.
           // Nothing happens if the details, the list, the entry or the target is missing or
           // empty.
           if(coinDetails!=null){
               ArrayList<TQCoinRecommendInfo> recommendList=coinDetails.getRecommendList();
               if(recommendList!=null&&!recommendList.isEmpty()){
                  TQCoinRecommendInfo recommendInfo= recommendList.get(0);
                   if(recommendInfo!=null&&StringUtils.isNotEmpty(recommendInfo.getRelaction())){
                       ActivityRouter.openUrlWithTransition(this,recommendInfo.getRelaction(),true);
                   }
               }
           }
       }else if(v.getId()==R.id.relRightRecommend){
           if(coinDetails!=null){
               ArrayList<TQCoinRecommendInfo> recommendList=coinDetails.getRecommendList();
               // The right card opens index 1 only when the list has exactly two entries; with any
               // other size a tap does nothing.
               if(recommendList!=null&&recommendList.size()==2){
                  TQCoinRecommendInfo recommendInfo= recommendList.get(1);
                   if(recommendInfo!=null&&StringUtils.isNotEmpty(recommendInfo.getRelaction())){
                       ActivityRouter.openUrlWithTransition(this,recommendInfo.getRelaction(),true);
                   }
               }
           }
       }else if (v.getId()==R.id.imgGoTask){
         Intent taskIntent=new Intent(this,TaskActivity.class);
           taskIntent.putExtra("intent_from","任务详情");
           startActivity(taskIntent);
       }
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
    	// The detail page opens in the web view with "webview_need_tickid" set to true, which the
    	// rule page does not set.
    	Intent aboutIntent = new Intent(this, WebViewActivity.class);
        aboutIntent.putExtra("webview_url", ApiUrls.ForumUrls.quCoinTaskListUrl);
        aboutIntent.putExtra("webview_need_tickid", true);
        aboutIntent.putExtra("webview_top_title", "明细");
        startActivity(aboutIntent);
    }

    @Override
    protected void onClickedResetButton(View v) {
        // Reset hides the error layout and sends the same uncached request that onResume sends.
        hideErrorLayout();
       loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

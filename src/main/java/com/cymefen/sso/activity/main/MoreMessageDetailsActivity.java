/*
 * Displays a remote web page in a WebView and bridges it to native features. Through the
 * JSInterface bridge the page can hide the header, block the back button, request a GPS fix, open
 * a share sheet and start single or multi-image uploads. Start-up depends on the "type" extra:
 * type 3 loads the url at once, type 2 first asks HomePresent for a tick and loads apploginUrl
 * with it in callSuccessViewLogic, and any other value closes the activity. Uploads run as a
 * chain: a chooser dialog opens the camera or gallery, onActivityResult fills imagesList, and each
 * image is compressed and uploaded one at a time. Each presenter callback then either moves
 * curIndex to the next image or reports the collected URLs back to the page through javascript:
 * calls. The upload fields (uploadType, urlUpload, maxIndex, curIndex, size, notify) are shared by
 * the bridge methods, the result handler and the callbacks, so a bridge method must set them
 * before the picker result arrives.
 */
package com.cymefen.sso.activity.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymefen.sso.R;
import com.cymefen.sso.activity.photo.bean.ImageFolderBean;
import com.cymefen.sso.bean.home.BuildShopUploadImgBean;
import com.cymefen.sso.bean.home.TickModel;
import com.cymefen.sso.common.base.AppContext;
import com.cymefen.sso.common.base.BaseViewLayerInterface;
import com.cymefen.sso.common.base.IBaseActivity;
import com.cymefen.sso.common.constant.MainConstant;
import com.cymefen.sso.common.dialog.UIChooseDialog;
import com.cymefen.sso.common.http.EventTypeBundle;
import com.cymefen.sso.common.present.HomePresent;
import com.cymefen.sso.common.widget.DragViewFrame;
import com.cymefen.sso.utils.AMapToJson;
import com.cymefen.sso.utils.AnimationUtils;
import com.cymefen.sso.utils.DataCleanManager;
import com.cymefen.sso.utils.FileSizeUtil;
import com.cymefen.sso.utils.ImageUtils;
import com.cymefen.sso.utils.ImgHelperUtils;
import com.cymefen.sso.utils.LogUtil;
import com.cymefen.sso.utils.PictureUtils;
import com.cymefen.sso.utils.ProgressDialogUtil;
import com.cymefen.sso.utils.StringUtils;
import com.cymefen.sso.utils.ToastUtil;
import com.cymefen.sso.utils.WebViewSettings;
import com.cymefen.sso.utils.XXPermissionsUtils;
import com.cymefen.sso.utils.amap.LocationCallBack;
import com.cymefen.sso.utils.amap.MapLocationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.OnCompressListener;

public class MoreMessageDetailsActivity extends IBaseActivity implements View.OnClickListener, BaseViewLayerInterface {
	private static final String tag = "MoreMessageDetailsActivity";
	private String apploginUrl;
	private String url;
	private String title;
	private int type;
	private ImageView img_back;
	private ImageView img_main;
	private ImageView img_chat;
	private ImageView img_back1;
	private ImageView img_main1;
	private ImageView img_chat1;
	private DragViewFrame drag_add;
	private AMapLocation aMapLocation;
	/**
	 * Middle floating button. It stays disabled except for the moment when a tap on drag_add that
	 * is not a drag enables it and clicks it.
	 */
	public static ImageView img_add;
	private boolean isAdd;
	private HomePresent homePresent;
	private PromptDialog alertDialog;
	private int typeNum;
	private int index;
	/**
	 * Batch counter that starts at 1000 in initUI and is raised by each multi-image bridge call,
	 * so judge and resultPhoto can keep results of one batch apart from those of earlier batches.
	 */
	private int notify;
	private int tagType;
	private List<String> khFromList;
	/**
	 * URLs returned by plain uploads (businessType 10012), collected in upload order and sent to
	 * the page once the batch is done.
	 */
	private ArrayList<String> stringArrayList;
	/**
	 * Beans returned by after-sale and file uploads (businessType 10015), filtered later by type
	 * and notify.
	 */
	private ArrayList<BuildShopUploadImgBean> stringArrayListNew;
	/**
	 * Paths of the picked images; curIndex walks this list one upload at a time.
	 */
	private ArrayList<ImageFolderBean> imagesList;
	/**
	 * Tick from the 10007 response; it stays null on the type 3 path, where no tick is requested.
	 */
	private String tick;
	private TextView titleTv;
	private LinearLayout lr;
	private String select;
	private int messageSelect;
	private int messageid;
	private String appId;
	private ProgressBar progressBar;

	public MoreMessageDetailsActivity() {
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_message_details);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); /**透明状态栏 */
		progressBar = (ProgressBar)findViewById(R.id.progress_circular);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		apploginUrl = getIntent().getStringExtra("apploginUrl");
		appId = getIntent().getStringExtra("appId");
		type = getIntent().getIntExtra("type",0);
		messageid = getIntent().getIntExtra("messageid", 0);
		select = getIntent().getStringExtra("select");
		messageSelect = getIntent().getIntExtra("messageSelect",0);
		isAdd = false;
		// The first URL intercepted after this point is stored as contentUrl, which the back
		// handling uses as the page where going back closes the activity.
		isFirst = true;
		initUI();
		// For type 3 the header bar is hidden only when the url carries isHideNavigation=0; for
		// example "...?isHideNavigation=0" gives GONE, while a missing value or "1" keeps it
		// visible.
		if (type == 3) {
			showDate(url);
			LinearLayout layout = (LinearLayout) findViewById(R.id.lr);
			String value = StringUtils.readValueFromUrlStrByParamName(url, "isHideNavigation");
			if (!TextUtils.isEmpty(value) && "0".equals(value)) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
		} else if (type == 2) {
			if (homePresent == null) {
				homePresent = new HomePresent(this);
			}
			homePresent.sendTickRequest1(this, appId,"",url);
		} else {
			finish();
		}

	}
	
	
	
	private WebView webView;
	public void initUI() {

		titleTv = (TextView) findViewById(R.id.amw_title_tv);
		webView = (WebView) this.findViewById(R.id.web_message);
		lr = (LinearLayout) findViewById(R.id.lr);
		// Returning true consumes the long press, so the WebView's default long-press handling,
		// such as text selection, never starts.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		drag_add = (DragViewFrame) findViewById(R.id.view_touch);
		img_add = (ImageView) findViewById(R.id.img_function_add);
		img_back = (ImageView) findViewById(R.id.img_function_back);
		img_main = (ImageView) findViewById(R.id.img_function_main);
		img_chat = (ImageView) findViewById(R.id.img_function_chat);
		img_back1 = (ImageView) findViewById(R.id.img_function_back1);
		img_main1 = (ImageView) findViewById(R.id.img_function_main1);
		img_chat1 = (ImageView) findViewById(R.id.img_function_chat1);
		img_back.setOnClickListener(this);
		img_main.setOnClickListener(this);
		img_chat.setOnClickListener(this);
		img_add.setOnClickListener(this);
		drag_add.setOnClickListener(this);
		// img_add starts disabled so it reacts only through drag_add's click handler and not to
		// direct touches.
		img_add.setClickable(false);
		img_add.setEnabled(false);
		drag_add.setEnabled(true);
		drag_add.setClickable(true);
		findViewById(R.id.ammd_back_iv).setOnClickListener(this);
		//自定义3个值(主要用来检测 自定义_导航_上传)
		stringArrayListNew = new ArrayList<>();
		// Base value for notify; every batch bridge call increments it, so the first batch uses
		// 1001.
		notify = 1000;
		stringArrayList = new ArrayList<>();
		imagesList = new ArrayList<>();
	}
	
	private String contentUrl;
	/**
	 * Configures the WebView, attaches the progress and navigation clients, loads the url, exposes
	 * the bridge and reports the message's read status; an empty url only shows a toast.
	 */
	public void showDate(String url){
		Log.d("message", url);
		if(!StringUtils.isEmpty(url)){
			// initUI must have run first; without a bound WebView the method returns silently.
			if (webView == null) {
				return;
			}

			WebViewSettings.setting(webView, null);
			WebSettings webSettings = webView.getSettings();
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			// getDimension returns pixels, so the default font size follows the screen density of
			// the sp_10 resource.
			int fontSize = (int) getResources().getDimension(R.dimen.sp_10);
			Log.i("ex","initView: fontSize = "+fontSize);
			webSettings.setDefaultFontSize(fontSize);
			webSettings.setSupportZoom(false);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //使用默认缓存模式
			webSettings.setAllowFileAccess(true);  //设置可以访问文件
			/**------设置WebView允许混合内容---------start*/
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setAppCacheEnabled(true);

			/**-------------------------end*/
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
					super.onProgressChanged(view, newProgress);
				}
			});

			webView.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(
						WebView view, final String url) {
					LogUtil.e("abc", "---------1---onSuccess-----" + url);
					// Only the first URL the page navigates to is kept as contentUrl; later
					// navigations leave it unchanged.
					if(isFirst){
						contentUrl = url;
						isFirst = false;
					}
                    try{
                    	// baidumap links are handed to an external activity through ACTION_VIEW.
                    	// If starting it throws, for example when no app handles the scheme,
                    	// returning false lets the WebView handle the link itself.
                    	if(url.startsWith("baidumap://")){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							return true;
						}
                    }catch (Exception e){
                        return false;
                    }
					// Links that openedOutside does not claim are loaded in this same WebView;
					// returning true in either case means the WebView never navigates on its own.
					if (!WebViewSettings.openedOutside(mContext, url)) {
						view.loadUrl(url);
					}
					return true;

				}
			});
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			if (Build.VERSION.SDK_INT >= 19) {
				// Remote debugging of the page is turned on only when the app is built as
				// debuggable.
				webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);  /**支持h5调试*/
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// 为了让js和加载的页面中的图片等资源混合使用。
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			webView.loadUrl(url);
			// Page scripts reach JSInterface under the name jsi_zhibang.
			webView.addJavascriptInterface(new JSInterface(),"jsi_zhibang");
			showNotifyMessage();
		}else{
			ToastUtil.i(this,"暂无外链详情");
		}
	}

	/**
	 * Sends messageid to the presenter only when the select extra is "0" or "2"; any other value,
	 * including null, only logs. The presenter is created lazily because the type 3 path does not
	 * create it in onCreate.
	 */
	private void showNotifyMessage() {
		if (!TextUtils.isEmpty(select) && ("0".equals(select) || "2".equals(select))) {
			if (homePresent == null) {
				homePresent = new HomePresent(this);
			}
			Log.i(tag, "未读消息统计");
			homePresent.sendNotifyMessageRequest(messageid);
		} else {
			Log.i(tag, "已读消息统计");
		}
	}

	/**
	 * Request code matched in onRequestPermissionsResult for the fine-location request.
	 */
	private final int READ_REQUEST_CONTACTS = 100;
	/**
	 * Image count of the current batch; it is compared with the number of results to decide when
	 * the batch is finished.
	 */
	private int size = 0;
	private boolean suspendFlag = false;

	/**
	 * On API 23 and above, fine location is requested at runtime when not yet granted, and the
	 * answer arrives in onRequestPermissionsResult. Below 23 it is granted at install, so location
	 * starts at once. mapLocationHelper must already exist, which initHelp ensures before calling
	 * this.
	 */
	private void checkPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			int boo = ContextCompat.checkSelfPermission(MoreMessageDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
			if (boo != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(MoreMessageDetailsActivity.this,
						new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
						READ_REQUEST_CONTACTS);
			} else {
				isHavePermission = true;
				mapLocationHelper.startMapLocation(); /**-开始定位*/
			}
		}else{
			isHavePermission = true;
			mapLocationHelper.startMapLocation();  /**-开始定位*/
		}
	}

	private MapLocationHelper mapLocationHelper;
	private boolean isHavePermission,isFirst;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A grant starts location. An empty result, as when the dialog is cancelled, or a denial
		// sets isHavePermission to false and shows a toast.
		if (requestCode == READ_REQUEST_CONTACTS) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (grantResults[0] !=PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(MoreMessageDetailsActivity.this, "请允许高德地图定位权限后再试", Toast.LENGTH_SHORT).show();
				} else {
					isHavePermission = true;
					mapLocationHelper.startMapLocation(); /**-开始定位*/
				}
			} else {
				isHavePermission = false;
				Toast.makeText(MoreMessageDetailsActivity.this, "高德地图定位授权被禁止", Toast.LENGTH_SHORT).show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**初始化定位类*/
	private void initHelp() {
		// The helper is built once and reused, but every call runs checkPermission again, so each
		// getGPSInfo call from the page starts a new fix.
		if (mapLocationHelper == null) {
			mapLocationHelper = new MapLocationHelper(mContext, new LocationCallBack() {
				@Override
				public void onCallLocationSuc(AMapLocation aMapLocation1) {
					// A fix with an address replaces the cached one. A fix without an address is
					// swapped for the last cached fix, so the page still gets an address when one
					// was seen before.
					if (aMapLocation1 != null) {
						if (!TextUtils.isEmpty(aMapLocation1.getAddress())) {
							aMapLocation = aMapLocation1;
						} else {
							if (aMapLocation != null) {
								aMapLocation1 = aMapLocation;
							}
						}
						// The fix is turned into JSON and passed as a literal argument to the
						// page's getAppGPSInfo function.
						final String json = AMapToJson.transformation(aMapLocation1);
						// Skips the page call once the activity is finishing; WebView calls must
						// also run on the UI thread, hence the runOnUiThread and post hops.
						if (!isFinishing()) {
							if(webView != null){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										webView.post(new Runnable() {
											@Override
											public void run() {
												webView.loadUrl("javascript:getAppGPSInfo(" + json + ")");
											}
										});
									}
								});
							}
						}
					}
				}

				@Override
				public void onError(String errorStr) {
					Toast.makeText(mContext, errorStr, Toast.LENGTH_SHORT).show();
				}
			});
		}
		checkPermission();
	}

	private final class JSInterface implements PlatformActionListener{
		/**js交互注册菜单*/
		@JavascriptInterface
		public void navigationDisplay(String headNavig, String buttomNavig, String headCloseButton, String buttomBack, String tip){
			/**isHideNavigation———后面拼接字段控制头部导航显示*/
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// headNavig "0" hides the header and "1" shows it; any other value leaves it
					// as it is.
					if ("0".equals(headNavig)) {
						lr.setVisibility(View.GONE);
					} else if ("1".equals(headNavig)) {
						lr.setVisibility(View.VISIBLE);
					}
				}
			});
			// An empty tip keeps the previous text, which at first is the default in mTip.
			if (!TextUtils.isEmpty(tip)) {
				mTip = tip;
			}
			//是否禁用返回[0:否,1:是]
			if ("0".equals(headCloseButton)) {
				// headCloseButton "1" blocks both the back key and the header back icon, which
				// then show mTip; "0" unblocks them and other values change nothing.
				isCantBack = false;
			} else if ("1".equals(headCloseButton)) {
				isCantBack = true;
			}

		}
		/**js交互获取定位*/
		@JavascriptInterface
		public void getGPSInfo(){
			// The fix is not returned here; it reaches the page later through getAppGPSInfo.
			initHelp();
		}
		/**js交互获取分享*/
		@JavascriptInterface
		public void share(String title,final String content, String imgurl, String weburl){
			showShare(title, content, imgurl, weburl);
		}
		private void  singleShare(String title,final String content, String imgurl, String weburl){
			Platform wechatmoments = ShareSDK.getPlatform (Wechat.NAME);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			if(!TextUtils.isEmpty(title)){
				sp.setTitle("分享分享");  //分享标题
			}else {
				sp.setTitle(getString(R.string.app_name));
			}
			sp.setText(content + "");   //分享文本
			if(!TextUtils.isEmpty(imgurl)){
				sp.setImageUrl(imgurl);//网络图片rul
			}
			sp.setUrl("http://baidu.com");   //网友点进链接后，可以看到分享的详情
			//执行图文分享
			wechatmoments.share (sp);
		}
		private void showShare(String title,final String content, String imgurl, String weburl) {
			// Builds a OnekeyShare panel whose outcome is reported to this object's onComplete,
			// onError and onCancel.
			final OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			// Every platform picked in the panel receives the content as a web page share.
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					//分享类型设为网页
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				}
			});
			// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
			if(!TextUtils.isEmpty(title)){
				oks.setTitle(title+"");
			}else {
				oks.setTitle(getString(R.string.app_name));
			}
			// titleUrl是标题的网络链接，仅在人人网、QQ和QQ空间使用
			oks.setTitleUrl(weburl+"");
			// text是分享文本，所有平台都需要这个字段
			oks.setText(content+"");   //分享文本
			// The share image is the app's launcher icon, read as a bitmap.
			ImgHelperUtils.saveBitmapToFile(R.mipmap.ic_launcher,"launcher");

				oks.setImageData(ImgHelperUtils.readBitMap(AppContext.getApplication(), R.mipmap.ic_launcher));
			// url仅在微信（包括好友和朋友圈）中使用
			if (!TextUtils.isEmpty(weburl)){
				if (weburl.length() < 5 ){
					oks.setUrl("www.baidu.com"); //分享的连接，仅在微信使用
				}else {
					oks.setUrl(weburl+""); //分享的连接，仅在微信使用
				}
			}else {
				oks.setUrl("www.baidu.com"); //分享的连接，仅在微信使用
			}

			// 启动分享GUI
			oks.setCallback(this);
			oks.show(mContext);
		}
		@JavascriptInterface
		public void onBack(){
			finish();
		}
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			ToastUtil.i(mContext, "分享成功");
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			ToastUtil.i(mContext, "分享失败");
		}

		@Override
		public void onCancel(Platform platform, int i) {
			ToastUtil.i(mContext, "分享取消");
		}
		/**返回*/
		@JavascriptInterface
		public void goTopPage(){
			Log.d("backweb", "收到返回上一页");
			finish();
		}
		/**去首页*/
		@JavascriptInterface
		public boolean gohome(){
			// Opens the main screen in a new task and returns true to the calling script.
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return true;
		}
		/**获取tick*/
		@JavascriptInterface
		public String getTick(){
			// Returns null until a tick has been received on the type 2 path.
			return tick;
		}

		@JavascriptInterface
		public boolean uploadFileCount(String url , int count ,int type ,int tag){
			// Starts a file-count batch: uploadType 3, a new notify value, count as the gallery
			// limit, and type and tag stored to be echoed back in uploadFileCountSucess.
			hideInputKeyboard(); //关闭键盘
			uploadType = 3;
			tagType = tag;
			urlUpload = url;
			notify++;
			maxIndex = count;
			maxType = type;
			// A fresh list means the picLuban callbacks treat this as a multi-image batch and use
			// its size as the upload position.
			stringArrayListNew =  new ArrayList<>();
			Log.d("DMLog", "上传信息----typeNum"+typeNum+"---index"+index+"---tagType"+tagType);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initDialog();
				}
			});
			return true;
		}

		/**拍照*/
		@JavascriptInterface
		public void camerauploadImg(String url){
			// Opens the camera directly with uploadType 1, skipping the chooser dialog and its
			// permission checks.
			urlUpload = url;
			imagesList = new ArrayList<>();
			uploadType = 1;
			curIndex = 0;
			PictureUtils.openCamera(MoreMessageDetailsActivity.this);
		}
		/**图片上传*/
		@JavascriptInterface
		public boolean uploadImg(String url) {
			urlUpload = url;
			imagesList = new ArrayList<>();
			// maxIndex 0 lets the gallery pick up to 9 images in initDialog.
			curIndex = 0;
			maxIndex = 0;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uploadType = 1;
					initDialog();
				}
			});
			return true;
		}
		/**多图上传*/
		@JavascriptInterface
		public boolean uploadImgCount(String url, int count , int type){
			// Multi-image batch: uploadType 2, the page's count as the gallery limit, and type
			// echoed back in uploadImgCountSucess.
			uploadType = 2;
			urlUpload = url;
			notify++;
			maxIndex = count;
			maxType = type;
			stringArrayListNew =  new ArrayList<>();
			Log.d("DMLog", "上传信息----typeNum"+typeNum+"---index"+index+"---index"+notify);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initDialog();
				}
			});
			return true;
		}
		/**售后上传*/
		@JavascriptInterface
		public boolean afterSaleUploadImg(String url , int types, int indexs){
			// After-sale batch: uploadType 0, with types and indexs kept in typeNum and index,
			// sent with every upload and echoed back in imgNumber and afterSaleUploadImgSuccess.
			uploadType = 0;
			urlUpload = url;
			typeNum = types;
			index = indexs;
			notify++;
			maxIndex = 0;
			stringArrayListNew =  new ArrayList<>();
			Log.d("DMLog", "上传信息----typeNum"+typeNum+"---index"+index+"---index"+notify);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initDialog();
				}
			});
			return true;
		}
	}

	private UIChooseDialog uiChooseDialog; //选择拍照,相册提示框
	/**
	 * Shows the camera or gallery chooser; the option list is built once, and any earlier dialog
	 * is dismissed and dropped first so only one is shown.
	 */
	private void initDialog() {
		if (khFromList == null) {
			khFromList = new ArrayList<>();
			khFromList.add("拍照");
			khFromList.add("相册");
		}
		if (uiChooseDialog != null) {
			if (uiChooseDialog.isShowing()) {
				uiChooseDialog.dismiss();
			}
			uiChooseDialog = null;
		}
		uiChooseDialog = new UIChooseDialog(this, khFromList);
		uiChooseDialog.setClickListener(new UIChooseDialog.ClickListener() {
			@Override
			public void onClicked(String content) {
				if (content.equals("相册")) {
					// The gallery needs read/write permission; if it is missing, a permission
					// dialog is shown and nothing is picked, so the page has to start the upload
					// again.
					boolean flag = XXPermissionsUtils.checkP(MoreMessageDetailsActivity.this, AppContext.readWritePermission);
					if (!flag) {
						XXPermissionsUtils.showDialog(MoreMessageDetailsActivity.this, MainConstant.readerWriter, AppContext.readWritePermission);
						return;
					}

					// maxIndex 0 means no limit was given, so 9 images are allowed; otherwise the
					// page's count is the limit.
					if (maxIndex == 0){
						PictureUtils.chooseMultiplePic(MoreMessageDetailsActivity.this,9,null);
					}else {
						PictureUtils.chooseMultiplePic(MoreMessageDetailsActivity.this,maxIndex,null);
					}


				} else if (content.equals("拍照")) {
					// The camera needs camera permission; without it, a permission dialog is shown
					// and the camera is not opened.
					boolean flag = XXPermissionsUtils.checkP(MoreMessageDetailsActivity.this, AppContext.cameraPermission);
					if (!flag) {
						XXPermissionsUtils.showDialog(MoreMessageDetailsActivity.this, MainConstant.cameraStr, AppContext.cameraPermission);
						return;
					}

					PictureUtils.openCamera(MoreMessageDetailsActivity.this);
				}
			}
		});
		uiChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (uiChooseDialog != null) {
					TextUtils.isEmpty(uiChooseDialog.getContent());
				}
			}
		});
		// Cancel dismisses the dialog and clears the reference, so the next initDialog builds a
		// new one.
		uiChooseDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uiChooseDialog != null) {
					uiChooseDialog.dismiss();
					uiChooseDialog = null;
				}
			}
		});
		uiChooseDialog.show();
	}

	/**
	 * maxType is echoed back to the page; uploadType is 0 for after-sale, 1 for single images, 2
	 * for multi-image and 3 for file-count uploads.
	 */
	private int maxType;
	private int uploadType;
	private String urlUpload;
	private int maxIndex;
	private int curIndex;
	/**
	 * Request code whose result is read as a list of picked images.
	 */
	private final static int PHOTO_REQUEST_TAKEPHOTO = 188;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Created lazily because the type 3 path never creates the presenter in onCreate.
		if (homePresent == null) {
			homePresent = new HomePresent(this);
		}
		if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
			// Copies typeNum and index for the imgNumber call below.
			final int finalType = typeNum;
			final int finalType2 = index;
			if (stringArrayList != null) {
				// Cleared so a new batch reports only its own URLs.
				stringArrayList.clear();
			}
			switch (resultCode) {
				// Only RESULT_OK is handled; a cancelled pick leaves all state unchanged.
				case RESULT_OK:
					if (imagesList != null){
						imagesList.clear();
					}else {
						imagesList = new ArrayList<>();
					}
					curIndex = 0;
					try {
						List<LocalMedia> picturePath1 = PictureSelector.obtainMultipleResult(intent );
						if (picturePath1 != null && picturePath1.size()>0){
							//逐个添加选中的图片
							for (LocalMedia loc : picturePath1){
								ImageFolderBean bean = new ImageFolderBean();
								bean.path = loc.getPath();
								imagesList.add(bean);
							}
						}
						// Only the first image is compressed and uploaded here; each later one is
						// started from callSuccessViewLogic or callFailedViewLogic as curIndex
						// advances. With 3 images, image 0 starts here and images 1 and 2 follow
						// on later results.
						if (imagesList != null && imagesList.size()>0 ) {
							size = imagesList.size();

							// uploadLoad tells the page that uploading has begun, before the
							// blocking progress dialog appears.
							webView.loadUrl("javascript:uploadLoad()");
                                    ProgressDialogUtil.getInstance().showProgressDialog(this, false);
                                    if (uploadType == 0) {
										// For after-sale uploads the page first receives the batch
										// size with typeNum and index; for example 3 images with
										// type 2 and index 5 give imgNumber(3,2,5).
										webView.loadUrl("javascript:imgNumber(" + size + "," + finalType + "," + finalType2 + ")");
										picCompress(imagesList.get(0).path);
									} else {
                                        picCompress(imagesList.get(0).path);
                                    }
						} else {
							ToastUtil.i(this, "没有选择图片哦");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}else if (requestCode == 111){
			if (stringArrayList != null) {
				stringArrayList.clear();
			}
			switch (resultCode) {
				case RESULT_OK:
					try {
						List<LocalMedia> picturePath1 = PictureSelector.obtainMultipleResult(intent );
						if (picturePath1 != null && picturePath1.size()>0 && !TextUtils.isEmpty(picturePath1.get(0).getPath())){
							imagesList = new ArrayList<>();
							curIndex = 0;
							String picturePath = picturePath1.get(0).getPath();
							if (!TextUtils.isEmpty(picturePath1.get(0).getAndroidQToPath()))
								picturePath = picturePath1.get(0).getAndroidQToPath();
							ImageFolderBean bean = new ImageFolderBean();
							bean.path = picturePath1.get(0).getPath();
							imagesList.add(bean);
							Log.d("cameraPhoto","保存picturePath:"+picturePath);
							picCompress2(picturePath);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Logs the original size and hands the file to picLuban; picCompress2 is the single-image
	 * counterpart.
	 */
	private void picCompress(String path) {
		File file = new File(path);
		Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
		picLuban(file,path);
	}

	private void picLuban(File file1, final String path) {
		// The compressed file's path is uploaded; when the file is null or its path fails,
		// ImageUtils.getCompressImg produces a fallback from the original path.
		PictureUtils.compressImage(MoreMessageDetailsActivity.this, file1, new OnCompressListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(File file) {
				String path1 = path;
				if (file != null) {
					try {
						path1 = file.getPath();
					} catch (Exception e) {
						e.printStackTrace();
						path1 = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
					}
				} else {
					path1 = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
				}
				Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(path1));
				Log.d("DMLog", "压缩后圖片:" + path1);
				// For after-sale uploads the number of results so far is sent as this image's
				// position; for example, after 2 results the third image is sent with position 2,
				// along with notify, typeNum, index and the batch size. Other upload types use the
				// plain upload request.
				if (stringArrayListNew != null) {  //(如果是多图上传)
					if (uploadType == 0) {
						homePresent.sendPhotoUploadShopRequest1(path1, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
					} else {
						homePresent.sendPhotoUploadShopRequest(path1, urlUpload);
					}
				} else {
					if (uploadType == 0) {
						homePresent.sendPhotoUploadShopRequest1(path1, urlUpload, notify, typeNum, index, curIndex, size);
					} else {
						homePresent.sendPhotoUploadShopRequest(path1, urlUpload);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				// If compression fails, the getCompressImg fallback is uploaded instead, so one
				// bad image does not stop the chain.
				String compressImg = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
					if (stringArrayListNew != null) {
						if (uploadType == 0) {
							homePresent.sendPhotoUploadShopRequest1(compressImg, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
						} else {
							homePresent.sendPhotoUploadShopRequest(compressImg, urlUpload);
						}
					}else {
						if (uploadType == 0) {
							homePresent.sendPhotoUploadShopRequest1(compressImg, urlUpload, notify, typeNum, index, stringArrayListNew.size(), size);
						} else {
							homePresent.sendPhotoUploadShopRequest(compressImg, urlUpload);
						}
					}
			}
		});
	}

	private void picCompress2(String path) {
		File file = new File(path);
		Log.d("DMLog", "压缩前圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(file.getAbsolutePath()));
		picLuban2(path,file);
	}

	/**
	 * Single-image path: after compression it tells the page the upload has started, sets size to
	 * 1, and for after-sale sends imgNumber(1,typeNum,index) and uploads with position 0; the
	 * progress dialog is shown here instead of in onActivityResult.
	 */
	private void picLuban2(final String path, File file1) {
		PictureUtils.compressImage(MoreMessageDetailsActivity.this, file1, new OnCompressListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(File file) {
				String path1 = path;
				if (file != null) {
					try {
						path1 = file.getPath();
					} catch (Exception e) {
						e.printStackTrace();
						path1 = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
					}
				} else {
					path1 = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
				}
				Log.d("DMLog", "压缩后圖片大小:" + FileSizeUtil.getAutoFileOrFilesSize(path1));
				Log.d("DMLog", "压缩后圖片:" + path1);
				webView.loadUrl("javascript:uploadLoad()");
				size = 1;
				if (uploadType == 0) {
					webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
					homePresent.sendPhotoUploadShopRequest1(path1, urlUpload, notify, typeNum, index,0,size);
				} else {
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
					homePresent.sendPhotoUploadShopRequest(path1, urlUpload);
				}
			}

			@Override
			public void onError(Throwable e) {
				// Compression failure uploads the getCompressImg fallback, following the same page
				// calls as success.
				String compressImg = ImageUtils.getCompressImg(path,MoreMessageDetailsActivity.this);
					webView.loadUrl("javascript:uploadLoad()");
					size = 1;
					if (uploadType == 0) {
						webView.loadUrl("javascript:imgNumber(" + size + "," + typeNum + "," + index + ")");
						ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
						homePresent.sendPhotoUploadShopRequest1(compressImg, urlUpload, notify, typeNum, index,0,1);
					} else {
						ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
						homePresent.sendPhotoUploadShopRequest(compressImg, urlUpload);
					}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_function_back:   /*-------返回*/
				showBack();
				break;
			case R.id.img_function_main:  /*-------主页*/
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.img_function_chat: /*-------消息*/
				Intent mIntent = new Intent(this, MainActivity.class);
				mIntent.putExtra("select", "1");
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				break;
			// Toggles the menu and animates it, then disables img_add again so it only responds
			// through drag_add.
			case R.id.img_function_add: /*-------中间大按钮*/
				if(isAdd){
					isAdd = false;
				}else {
					isAdd = true;
				}
				showAdd();
				img_add.setEnabled(false);
				img_add.setClickable(false);
				img_add.setFocusable(false);
				break;
			case R.id.view_touch:
				// DragViewFrame reports whether the touch moved it: a plain tap enables and clicks
				// img_add, while a drag leaves it disabled so moving the button does not toggle
				// the menu.
				if(!drag_add.isDrag()){
					img_add.setEnabled(true);
					img_add.setClickable(true);
					img_add.setFocusable(true);
					img_add.performClick();
				}else{
					img_add.setEnabled(false);
					img_add.setClickable(false);
					img_add.setFocusable(false);
				}
				break;
			case R.id.ammd_back_iv:
				// When the page has blocked going back, the header back icon only shows mTip.
				if (isCantBack) {
					Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * isAdd true runs the start animations for the back, chat and main button pairs; false runs
	 * the matching end animations.
	 */
	public void showAdd() {
		if(isAdd){
			AnimationUtils.getInstance().showBackAnimationStart(img_back1, img_back);
			AnimationUtils.getInstance().showChatAnimationStart(img_chat1, img_chat);
			AnimationUtils.getInstance().showMainAnimationStart(img_main1, img_main);
		}else {
			AnimationUtils.getInstance().showBackAnimationEnd(img_back1, img_back);
			AnimationUtils.getInstance().showChatAnimationEnd(img_chat1, img_chat);
			AnimationUtils.getInstance().showMainAnimationEnd(img_main1, img_main);
		}
	}

	@Override
	public void callSuccessViewLogic(Object result, int businessType) {
		// Appends the tick with the right separator: "a?" becomes "a?tick=T", "a?x=1" becomes
		// "a?x=1&tick=T" and "a" becomes "a?tick=T"; an empty tick closes the activity.
		if (businessType == 10007) {
			TickModel tickModel = (TickModel) result;
			tick = tickModel.getData();
			if (!StringUtils.isEmpty(tick)) {
				if (apploginUrl.indexOf("?") != -1) {	//判断链接是否带有 "?" 有 -> true,没有-> false
					String lastStr = apploginUrl.substring(apploginUrl.length() - 1, apploginUrl.length());
					if ("?".equals(lastStr)) {
						showDate(apploginUrl + "tick=" + tick);
					} else {
						showDate(apploginUrl + "&tick=" + tick);
					}
				} else {
					showDate(apploginUrl + "?tick=" + tick);
				}
			} else {
				ToastUtil.i(this, "暂时无法访问");
				finish();
			}
		} else if (businessType == 10012) {
			if (stringArrayList == null){
				stringArrayList = new ArrayList<>();
			}
			suspendFlag = false;
			BuildShopUploadImgBean bean = JSON.parseObject(String.valueOf(result), BuildShopUploadImgBean.class);
			stringArrayList.add(bean.getData());

			// The batch ends when results match size or the last image was reached; for example
			// size 3 and curIndex 2 gives 2+1>=3. uploadType 2 reports via uploadImgCountSucess, 3
			// via uploadFileCountSucess with the JSON quoted as a string plus maxType and tagType,
			// and others via uploadSuccess.
			if (stringArrayList.size() == size || curIndex + 1 >= imagesList.size()) {
				ProgressDialogUtil.getInstance().closeProgressDialog();
					if (uploadType == 2) {
						webView.loadUrl("javascript:uploadImgCountSucess("+ JSON.toJSONString(stringArrayList) + "," + maxType + ")");
					}else if(uploadType == 3){
						webView.loadUrl("javascript:uploadFileCountSucess('"+JSON.toJSONString(stringArrayList) + "'," + maxType + "," + tagType + ")");
					}else {
						webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
					}
			}else {
				Log.d("DMLog", "正在上传:" + stringArrayList.size());
				curIndex++;
				picCompress(imagesList.get(curIndex).path);
			}
		} else if (businessType == 10015) {
			suspendFlag = false;
			BuildShopUploadImgBean bean = (BuildShopUploadImgBean) result;
			stringArrayListNew.add(bean);
			Log.d("DMLog", "type:" + bean.getType() + "------size:" + stringArrayListNew.size());
			if (judge(stringArrayListNew,bean.getType(),bean.getNotify()) == bean.getSize() || curIndex + 1 >= imagesList.size()) {
				Log.d("DMLog", "成功:" + bean.getType());
				ProgressDialogUtil.getInstance().closeProgressDialog();
				webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(resultPhoto(stringArrayListNew,bean.getType(),bean.getNotify())) + "," + bean.getType() + "," + bean.getIndex() + ")");
				if (imagesList.size() > stringArrayListNew.size()) {
					webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - stringArrayListNew.size()) + "," + bean.getType() + "," + bean.getIndex() + ")");
				}
			}else{
				Log.d("DMLog", "正在上传:" + stringArrayListNew.size());
				curIndex++;
				picCompress(imagesList.get(curIndex).path);

			}
		}
	}

	/**--判断上传几次--post通知不同，但标记那几张相同------*/
	private int judge(ArrayList<BuildShopUploadImgBean> stringArrayListNew,int type1,int nofity) {
		int count = 0;
		if (stringArrayListNew == null || stringArrayListNew.size() == 0) return count;
		for (BuildShopUploadImgBean bean : stringArrayListNew){
			if (bean.getType() == type1 && bean.getNotify() == nofity){ //notify 为了区分同一张，但不同次数的上传，因为每个post上传的notify值不同
				count++;
			}
		}
		return count;
	}
	/**--按类型和notify筛选上传结果-----*/
	private ArrayList<String> resultPhoto(ArrayList<BuildShopUploadImgBean> stringArrayListNew, int type1, int nofity) {
		ArrayList<String> result = new ArrayList<>();
		for (BuildShopUploadImgBean bean : stringArrayListNew){
			if (bean.getType() == type1 && bean.getNotify() == nofity){
				result.add(bean.getData());
			}
		}
		return result;
	}

	@Override
	public void callFailedViewLogic(String error, int businessType) {
		// A failed tick request shows the error and closes, since there is no page to load.
		if (businessType == 10007) {
			ToastUtil.i(this, ""+error);
			finish();
		}else if (businessType == 10012) {
			if (stringArrayList == null){
				stringArrayList = new ArrayList<>();
			}
			if (imagesList != null && imagesList.size() > 0) {
				curIndex += 1;  //下一张
				if (imagesList.size() > curIndex) {
					size = imagesList.size();
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
					picCompress(imagesList.get(curIndex).path);
				}else{
					Log.d("DMLog","当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
					ProgressDialogUtil.getInstance().closeProgressDialog();

					suspendFlag = false;
					if (uploadType == 2) {
						webView.loadUrl("javascript:uploadImgCountSucess(" + JSON.toJSONString(stringArrayList) + "," + maxType + ")");
					} else {
						webView.loadUrl("javascript:uploadSuccess(" + JSON.toJSONString(stringArrayList) + ")");
					}

					ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
					return;
				}
			}else {
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
			}
		}else if (businessType == 10015) {
			ProgressDialogUtil.getInstance().closeProgressDialog();
			if (stringArrayListNew == null){
				stringArrayListNew = new ArrayList<>();
			}
			if (imagesList != null && imagesList.size() > 0) {
				curIndex += 1;  //下一张
				if (imagesList.size() > curIndex) {
					size = imagesList.size();
					ProgressDialogUtil.getInstance().showProgressDialog(mContext, false);
					picCompress(imagesList.get(curIndex).path);
				}else{
					Log.d("DMLog","当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！====");
					ProgressDialogUtil.getInstance().closeProgressDialog();

					suspendFlag = false;
					ArrayList<String> dataUrls = new ArrayList<>();
					for (BuildShopUploadImgBean s : stringArrayListNew){
						dataUrls.add(s.getData());
					}
					webView.loadUrl("javascript:afterSaleUploadImgSuccess(" + JSON.toJSONString(dataUrls) + "," + typeNum + "," + index + ")");
					webView.loadUrl("javascript:afterSaleUploadImgError(" + (imagesList.size() - dataUrls.size()) + "," + typeNum + "," + index + ")");
					ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
					return;
				}
			}else {
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.i(this, "当前手机网速不佳无法上传照片，请确保信号稳定较强时或连接高速wifi，再重新上传！");
			}
		}
	}

	@Override
	public void callSuccessViewLogic(Object result, int businessType, int select) {

	}

	@Override
	protected void onDestroy() {
		// File deletion runs before super.onDestroy, and its exceptions are caught so the activity
		// is still destroyed.
		try {
			DataCleanManager.deleteFilesByDirectory(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// messageSelect 1 posts EventTypeBundle(6); any other value posts EventTypeBundle(1).
		if(messageSelect == 1){
			EventBus.getDefault().post(new EventTypeBundle(6));
		}else{
			EventBus.getDefault().post(new EventTypeBundle(1));
		}
	}

	/**
	 * Steps back in history only while the current page differs from contentUrl. On contentUrl
	 * itself, or when no link was ever intercepted and contentUrl is empty, the activity closes.
	 */
	private void showBack() {
		if (webView == null){
			finish();
			return;
		}
		if(!TextUtils.isEmpty(contentUrl) && !contentUrl.equals(webView.getUrl())){
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
		}else{
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A blocked back only shows mTip and consumes the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (isCantBack) {
				Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
				return true;
			}
			// If the page URL is the same as at the previous back press, goBack had no effect and
			// the activity closes. For example, a press on B stores B and goes back to A; the next
			// press on A stores A and closes at once if A is contentUrl.
			if(webView != null && webView.canGoBack() ){
				String nowUrl = webView.getOriginalUrl();
				if(originalUrl == null){
					originalUrl = nowUrl;
				}else{
					if(originalUrl.equals(nowUrl)){
						finish();
						return true;
					}else{
						originalUrl = nowUrl;
					}
				}
				if(nowUrl != null && nowUrl.equals(contentUrl)){//当网页点击返回，又返回到push内容页面，直接关闭
					finish();
					return true;
				}
				webView.goBack();
				return true;
			}else{
				// With no history left, the default back handling closes the activity.
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Page URL seen at the last back-key press, used to detect a goBack that did not move.
	 */
	private String originalUrl;
	/**开关是否禁用返回*/
	private boolean isCantBack;
	/**自定义_导航——提示语*/
	private String mTip = "禁用返回";
}

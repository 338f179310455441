/*
 * Hosts a Cocos2d-x game in an Android activity and bridges it to billing, ads, consent, sign-in
 * and analytics through native calls in both directions. Requests reach MyHandler as message codes
 * and are sent on to the payment, ad, sign-in and link helpers. Results go back through the static
 * done* native methods, mostly doneIntMessage keyed by a J_ type code. onCreate sets the static
 * mAct that the static helpers dereference, sets up billing and the language code, and leaves ad
 * setup to init_admob. init_admob reads IAB TCF consent from shared preferences, passes it to the
 * mediation networks and Firebase, then builds the ad objects after MobileAds finishes
 * initializing.
 */
package com.evvolia.bbp2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.door.callShop;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseAsyncListener;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.AdjustManager;
import com.evvolia.util.AgreeManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Only the task-root instance initializes anything; every static helper below works through mAct,
 * so none of them may run before onCreate has assigned it.
 */
public class bbp2 extends Cocos2dxActivity{

	/**
	 * Sent as the n argument of a J_ABTEST message by InitializeAndFetchRemoteConfig.
	 */
	static final int ABTEST_TYPE_A = 0;
	static final int ABTEST_TYPE_B = 1;
	static final int MESSAGE_LEN = 13;
	/**
	 * These unit ids are handed to EvvoliaAdMob in init_admob for the reward, middle and
	 * full-screen ads.
	 */
	private static final String ADREWARD_UNIT_ID 	= "YOUR_ADREWARD_UNIT_ID";
	private static final String MY_MIDAD_UNIT_ID = "YOUR_MIDAD_UNIT_ID";
	private static final String MY_INTERAD_UNIT_ID 	= "YOUR_INTERAD_UNIT_ID";

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    /**
     * Assigned only in onCreate of the task-root instance; static methods use it without a null
     * check.
     */
    public static bbp2 mAct = null;
    /**
     * Shared by showWaitDialog and dismissWaitDialog; non-null means a dialog was requested and
     * not yet dismissed, which blocks a second one.
     */
    static ProgressDialog waitDialog = null;

	/**
	 * These codes are the type argument of doneIntMessage, so the native side can tell events
	 * apart; the meaning of n, msg1 and msg2 depends on the code.
	 */
	public static final byte J_ONREWARDED 	 = 100;    
	public static final byte J_REWARDED_ADLOADED 	 = 99;    
	public static final byte J_INAPPFAIL 	 = 102;    
	public static final byte J_ABTEST = 116;
	public static final byte J_ERROR = 117;
	public static final byte J_GOO = 112;
	public static final byte J_PURCHASE = 122;

	// internal message 
	public static final int MSG_GORETRACT = 98;
	/**
	 * These are msg.what values for MyHandler; they are a separate channel from the J_ codes, so
	 * shared numbers such as 102 or 122 do not collide, and a code with no case in the switch has
	 * no effect.
	 */
	public static final int MSG_GOOLOGIN = 40;
	public static final int MSG_GOOLOGOUT = 41;
	public static final int MSG_ACHIEVEMENTS_VIEW = 71;
	public static final int MSG_ACHIEVEMENTS_RECORD = 78;
	public static final int MSG_ADREWARD_SHOW = 86;
	public static final int MSG_SHOWMIDAD = 80;
	public static final int MSG_HIDEMIDAD = 81;
	public static final int MSG_SHOWAD = 82;
	public static final int MSG_HIDEAD = 83;
	public static final int MSG_FULLAD = 84;
    public static final int MSG_CHARGE = 51;
	public static final int MSG_INAPPCONSUME = 52;
	public static final int MSG_MOREGAMES = 103;
	public static final int MSG_FACEBOOK_LINK = 90;
	public static final int MSG_SHARELINK = 92;
	public static final int MSG_HELP = 94;
	public static final int MSG_RECOMMEND = 101;
	public static final int MSG_REVIEW = 102;
	public static final int MSG_REMOTECONFIG_INIT = 111;
	public static final int MSG_ADJUST_MSG = 110;
	public static final int MSG_FIREBASE_EVENT = 120;
	public static final int MSG_FIREBASE_HEAD = 121;
	public static final int MSG_VER = 122;

	/**
	 * Sent to doneLangageCode by the locale mapping in onCreate.
	 */
	public final int NATIONKIND_ENG=0;
	public final int NATIONKIND_KR=1;
	public final int NATIONKIND_JP=2;
	public final int NATIONKIND_ZH_TW=3;
	public final int NATIONKIND_ES=4;
	public final int NATIONKIND_RU=5;
	public final int NATIONKIND_PT=6;
	public final int NATIONKIND_DE=7;
	public final int NATIONKIND_FR=8;
	public final int NATIONKIND_ZH_CN=9;
	public final int NATIONKIND_IT=10;
	public final int NATIONKIND_TH=11;
	public final int NATIONKIND_IN=12;
	public final int NATIONKIND_VI=13;
	public final int NATIONKIND_HI=14;
	public final int NATIONKIND_TR=15;	
	/**
	 * Gates my_debug; while false no handleMessage or dialog tracing is logged.
	 */
	public  static final boolean DEBUG_ON = false;
/*******************************
	 *   jni part
	 *******************************/
	static {    
		// The library loads when the class is initialized, before any native method below can be
		// called.
		try {
			// [1] 동적 라이브러리를 로드 한다.            
			System.loadLibrary("MyGame");
		}
		catch (Exception e) {
			// [2] 예외처리 부분            
			e.printStackTrace();
		}
	}

	/**
	 * Generic event channel to native code: for J_PURCHASE n is the item index and msg1 the
	 * result, for J_ONREWARDED n is the reward amount, and for J_ABTEST n is the A/B type.
	 */
	public native static void doneIntMessage(byte type, int n, int msg1, int msg2);
    public native static void doneGooPlayMessage(byte[] state);
	public native static void doneLangageCode(int n);
	public native static void doneCountryCode(int n);
	public native static void doneUID(String str);
	public native static void doneVerCode(String str);
	/**
	 * Receives the '|'-joined price list built in the product-details callback.
	 */
	public native static void doneInappList(String strList);
	

	public GdprManager gdprManager = null;
	public AgreeManager agrManager;
	public MoreManager moreManager;
	public googlePlayServiceHelper mGooglePlayHelper = null;

	public AdjustManager adjustManager = null;
	public String m_strLanguage=null;
	public String strCountry="";
	public String mstrPid=null;
	public boolean mPlayPass = false;
	EvvoliaAdMob myAdmob = null;
	public boolean bLoadAdmob = false;

	/**
	 * Array positions are the contract with native code: MSG_CHARGE picks an item by position, and
	 * purchase success reports the position back; there are 11 entries, positions 0 to 10.
	 */
	public static String ITEM_CODE[] = {"bbp2_ruby_3300","bbp2_ruby_5500","bbp2_ruby_11000","bbp2_ruby_33000","bbp2_ruby_55000","bbp2_ruby_110000","bbp2_startpack_3300","bbp2_normpack_33000","bbp2_silverpack_55000","bbp2_goldpack_110000","bbp2_vip30d_9900"};
	public static String ITEM_CODE_PLAYPASS = "bbp2_google_playpass";
	/**
	 * Both indexes sit above the ITEM_CODE range, so a J_PURCHASE with n of 20 or 21 reports pass
	 * status and never a regular item.
	 */
	public static int INAPP_PLAYPASS_INDEX = 20;
	public static int INAPP_NONPLAYPASS_INDEX = 21;

	/**
	 * Created along with the activity, so it is bound to the looper of the thread that builds the
	 * activity, normally the main thread.
	 */
	public MyHandler mHandler = new MyHandler(this);
	public class MyHandler extends Handler{
	/**
	 * A weak reference keeps queued messages from holding a finished activity in memory.
	 */
	private final WeakReference<bbp2> mActivity;
 
	public MyHandler(bbp2 _activity){
	mActivity = new WeakReference<bbp2>(_activity);  
	}  
 
	@Override  
	public void handleMessage(Message msg){    
		final bbp2 activity = mActivity.get();  
		// Once the activity has been collected the message is dropped.
		if (activity != null){    
			super.handleMessage(msg);     
			my_debug("handleMessage ="+msg.what+","+msg.arg1+","+msg.arg2);  
      		// Every exception is swallowed. This includes an out-of-range arg1 for
      		// MSG_ACHIEVEMENTS_RECORD or MSG_CHARGE, so such a message has no effect.
      		try{    
	    		switch (msg.what){    
				case MSG_GOOLOGIN:
					mGooglePlayHelper.signIn();
					break;
				case MSG_ACHIEVEMENTS_VIEW:
					my_debug("MSG_ACHIEVEMENTS_VIEW"+mGooglePlayHelper.m_bConnected+"/"+mGooglePlayHelper.isSignedIn());
					// Viewing needs a connected, signed-in session; otherwise the request is
					// recorded in mSigninNextAction[0] and a wait dialog covers the sign-in.
					if(mGooglePlayHelper.m_bConnected==false ||mGooglePlayHelper.isSignedIn()==false){
						mGooglePlayHelper.mSigninNextAction[0]=MSG_ACHIEVEMENTS_VIEW;
						mAct.showWaitDialog();
						mGooglePlayHelper.signIn();
					}else{
						mGooglePlayHelper.showAchievement();
					}
					break;
				case MSG_ACHIEVEMENTS_RECORD:
			    {
					// arg1 selects a key by position: arg1 0 is the 3-stage achievement, arg1 2
					// the 30-stage one, and valid values run from 0 to 9.
					String[] strKey = {
						mAct.getString(R.string.achievement_3_stages_clear),
						mAct.getString(R.string.achievement_10_stages_clear),
						mAct.getString(R.string.achievement_30_stages_clear),
						mAct.getString(R.string.achievement_50_stages_clear),
						mAct.getString(R.string.achievement_100_stages_clear),
						mAct.getString(R.string.achievement_200_stages_clear),
						mAct.getString(R.string.achievement_300_stages_clear),
						mAct.getString(R.string.achievement_500_stages_clear),
						mAct.getString(R.string.achievement_700_stages_clear),
						mAct.getString(R.string.achievement_1000_stages_clear),//10							
					};	
					my_debug("MSG_ACHIEVEMENTS_RECORD"+strKey[msg.arg1]+" "+msg.arg1);
					mGooglePlayHelper.unlockAchievement(strKey[msg.arg1]);
					break;
                }
	    		case MSG_ADREWARD_SHOW:
				    if(myAdmob != null) {                       				
						myAdmob.showRewardAd();
					}
					break;
	    		case MSG_SHOWMIDAD:
	    			showmidAd();
					break;
				case MSG_HIDEMIDAD:
					hidemidAd();
					break;
				case MSG_SHOWAD:
					showAd();
					break;	
					case MSG_HIDEAD:
					hideAd();
					break;
				case MSG_FULLAD:
					doFullAdOn();
					break;
				case MSG_CHARGE:
				    // For example arg1 6 starts the purchase of bbp2_startpack_3300; the outcome
				    // comes back through the PurchaseListener given in onCreate.
				    PaymentManager.getInstance(mAct).purchase(ITEM_CODE[msg.arg1]);
					break;
				case MSG_INAPPCONSUME:
				    PaymentManager.getInstance(mAct).setinappConsume();
					break;			
				case MSG_MOREGAMES:
					// Opens the store page for mstrPid, using the Intent that callShop builds.
					mAct.startActivity(callShop.shopProductGoogle(mAct.mstrPid));
					break;
				case MSG_FACEBOOK_LINK:
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));   
						mAct.startActivity(intent);
					}
					break;
				case MSG_SHARELINK:
				{
					// The share step has its own catch, so a failure there prints a stack trace
					// and does not reach the outer catch.
					try {
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
						intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n" + "https://play.google.com/store/apps/details?id="+mAct.getPackageName() + "\n");
	
								// m_strLanguage comes from onCreate; only Japanese gets a
								// localized chooser title, and every other language uses the
								// English one.
								if(m_strLanguage.equals("ja")) {
									mAct.startActivity(Intent.createChooser(intent, "共有"));
								}
								else {
									mAct.startActivity(Intent.createChooser(intent, "Share via"));
								}
	
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case MSG_HELP:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.studio.example/lang/game/?game_idx=229"));	
					mAct.startActivity(intent);
				}
				break;
				case MSG_GORETRACT:
				{
					Intent intent = new Intent (Intent.ACTION_VIEW , Uri.parse("http://www.studio.example/refundkr.html"));
					mAct.startActivity(intent);
				}
				break;
				
				case MSG_RECOMMEND:
				{
					// shopDeveloperSiteGoogle returns null when no app can open the page.
					Intent intent = shopDeveloperSiteGoogle(mAct);
					mAct.startActivity(intent);
				}
				break;
				case MSG_REVIEW:
				{
					// Opens this app's own store page, found by its package name.
					mAct.startActivity(callShop.shopProductGoogle(getPackageName()));
				}
				break;		
				case MSG_REMOTECONFIG_INIT:
				{
					InitializeAndFetchRemoteConfig();
				}
				break;

				case MSG_ADJUST_MSG:
				 	// arg1 is passed through unchanged; its meaning is up to AdjustManager.
				 	adjustManager.setAdjustMSG(msg.arg1);		
				 	break;

				case MSG_VER:
				{
					// Reports name and code together; versionName 1.2 with versionCode 15 gives
					// "1.2(15)".
					PackageInfo i = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(),    PackageManager.GET_META_DATA);
					doneVerCode(i.versionName + "(" + Integer.toString(i.versionCode) + ")");	     
				}
				break;	
	    	}
	    }catch(Exception e){
	    }
	    }
	}
	}

	/*******************************
	 *   Android life cycle part
	 *******************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {       
        super.onCreate(savedInstanceState);		  

		// Must follow super.onCreate, which sets up the Cocos2d-x surface that this setting
		// applies to.
		super.setEnableVirtualButton(false);
		// A non-root instance finishes and returns before mAct is set. mAct keeps pointing at the
		// first instance, and this one initializes nothing.
		if (!isTaskRoot()) {
			finish();
			return;
		}
		bbp2.mAct = this;

		// The consent managers are built before billing and ads; a failure in either is ignored,
		// and onCreate goes on.
		try {
			gdprManager = new GdprManager();
			gdprManager.init(this);
			agrManager = new AgreeManager();
			agrManager.init(this);
		} catch (Exception e){
		}

    
		// Billing gets three callbacks: setup completion, which loads product lists and checks for
		// the pass; product details, which build the price list; and purchase results.
		PaymentManager.getInstance(mAct).initialize(new BillingClientStateListener() {
				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					// Product lists and queries are set up only after a successful connection; the
					// pass id goes into a list separate from the ITEM_CODE ids.
					if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
						ArrayList<String> list = new ArrayList<>();
						list.add(ITEM_CODE_PLAYPASS);
						PaymentManager.getInstance(mAct).resetmNoConsumeSkuIdList(list);
						PaymentManager.getInstance(mAct).resetmSkuIdList(Arrays.asList(ITEM_CODE));
						PaymentManager.getInstance(mAct).queryPurchases();
						PaymentManager.getInstance(mAct).querySubPurchases();
						PaymentManager.getInstance(mAct).getSkuDetailsAsync();

						// Looks through the existing purchases for the pass; the query runs after
						// the product lists are reset above.
						PaymentManager.getInstance(mAct).getQueryPurchasesAsync(new PurchaseAsyncListener() {
							@Override
							public void onResponse(BillingResult result, List<Purchase> purchases) {
								// checks the query result and the state of each purchase
								if (result != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

									for (int i = 0; i < purchases.size(); i++) {
										// Pending or other non-purchased states are ignored, so
										// only a completed pass purchase counts.
										if (purchases.get(i).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
											continue;
										}
										for(String sku : purchases.get(i).getProducts()) {
											if(sku.equals(ITEM_CODE_PLAYPASS)){
												mAct.mPlayPass = true;
												chargeResult(INAPP_PLAYPASS_INDEX, 1);
												// The break only leaves the product loop, so each
												// completed purchase that contains the pass sends
												// chargeResult(20, 1) once.
												break;
											}
										}
									}
								}

								// Also runs when the query failed or returned null; it is skipped
								// if mPlayPass was already set, either here or in the
								// product-details callback.
								if(!mAct.mPlayPass) {
									chargeResult(INAPP_NONPLAYPASS_INDEX, 1);
								}
							}
						});

					}
				}

				@Override
				public void onBillingServiceDisconnected() {
				}
			}
			,new ProductDetailsResponseListener() {
				@Override
				public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
					// A failed or empty details response sends no price list to native code.
					if (billingResult.getResponseCode() !=  BillingClient.BillingResponseCode.OK) {
						return;
					}
					if(productDetailsList == null) {
						return;
					}

					ProductDetails skudetails = null;
					String skuProductId = null;
					String skuPrice = null;
					
					// One slot longer than ITEM_CODE; the matching loop fills only positions 0 to
					// 10, so the last of the 12 slots always stays empty.
					String strChargePrice[] = new String[ITEM_CODE.length+1];
					for(int k=0;k<(ITEM_CODE.length+1);k++){
						strChargePrice[k] = "";
					}	
						
					for (int i = 0; i < productDetailsList.size(); i++) {
						skudetails = productDetailsList.get(i);
						skuProductId = skudetails.getProductId();
						// Only one-time in-app products with a one-time offer get a price;
						// anything else leaves its slot as an empty string.
						if (!skudetails.getProductType().equals(BillingClient.ProductType.INAPP)) continue;
						if(skudetails.getOneTimePurchaseOfferDetails() == null) continue;
						skuPrice = skudetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
						for(int j=0;j<ITEM_CODE.length;j++){
							// A product id that matches no ITEM_CODE entry is skipped; duplicates
							// overwrite the same slot.
							if(skuProductId.equals(ITEM_CODE[j])){
								strChargePrice[j] = skuPrice;
								break;
							}
						}
					}

					// Joins all 12 slots with '|': prices p0 to p10 give "p0|p1|...|p10|", with a
					// trailing empty field, and missing prices appear as empty fields such as
					// "p0||p2...".
					String strtempPrice ="";
					try{
						for(int k=0;k<(ITEM_CODE.length+1);k++){
							if(k==0) {
								strtempPrice = strChargePrice[k];
							} else {
								strtempPrice += ("|"+strChargePrice[k]);
							}
						}
						my_debug("strtempPrice "+strtempPrice);
						my_debug("strChargePrice "+strChargePrice);
						onInappList(strtempPrice);
						// Only a first price whose text parses as the integer 0 marks the pass;
						// any other non-empty text either differs from 0 or throws
						// NumberFormatException into the empty catch.
						if(!strChargePrice[0].isEmpty()){
							if(Integer.parseInt(strChargePrice[0])==0) {
								mAct.mPlayPass = true;
								chargeResult(INAPP_PLAYPASS_INDEX, 1);
							}
						}
					}catch(Exception e){
					}		
				}
			}
		,new PurchaseListener()
            {
            	
                @Override
                public void onSuccess(Purchase purchase)
                {
					// For each product in the purchase, the matching ITEM_CODE position is
					// reported with result 0, and a revenue event follows only if the product also
					// appears in mSkuDetailsList_item.
					boolean bFind = false;
					for(String sku : purchase.getProducts()) {
						bFind = false;
						// Holds the matched position; for example a bbp2_goldpack_110000 purchase
						// gives 9.
						int nCharge = 0;
						for (int j = 0; j < ITEM_CODE.length; j++) {
							if (sku.equals(ITEM_CODE[j])) {
								chargeResult(j, 0);		
								bFind = true;
								nCharge = j;							
								break;
							}
						}
						// A failure in the revenue lookup is swallowed and does not undo the
						// chargeResult already sent.
						try {
							if (bFind) {
								if(PaymentManager.getInstance(mAct).mSkuDetailsList_item!=null) {
									for(int k=0;k<PaymentManager.getInstance(mAct).mSkuDetailsList_item.size();k++) {
										if(PaymentManager.getInstance(mAct).mSkuDetailsList_item.get(k).getProductId().equals(sku)) {
											adjustManager.sendRevenueEvent(nCharge, ITEM_CODE[nCharge], purchase.getPurchaseToken());
											break;
										}
									}
								}
							}						
						} catch (Exception e) {
						}
					}
                }

                @Override
                public void onFail()
                {
					// Every failure produces the same message with zero arguments, so native code
					// cannot tell one failure cause from another.
					doneIntMessage(J_INAPPFAIL,  0, 0, 0);
                }
            }
        );

    try{
			// A failed sign-in helper setup is ignored; MyHandler cases that use mGooglePlayHelper
			// then throw into its catch-all.
			mGooglePlayHelper = new googlePlayServiceHelper();
			mGooglePlayHelper.init(false);
		}catch(Exception e){
		}
	
		
		// Maps the system language to a NATIONKIND code, with English as the fallback for anything
		// unlisted.
		m_strLanguage = Locale.getDefault().getLanguage();	
		if ( m_strLanguage.equals("ko")){
			doneLangageCode(NATIONKIND_KR);
		}else if ( m_strLanguage.equals("ja")) {
			doneLangageCode(NATIONKIND_JP);
		}else if ( m_strLanguage.equals("zh")) {
			// Chinese counts as simplified for zh_CN or any locale whose string names the Hans
			// script, for example zh_SG_#Hans; every other Chinese locale, such as zh_TW, counts
			// as traditional.
			if(Locale.getDefault().toString().equals("zh_CN")) {
				doneLangageCode(NATIONKIND_ZH_CN);
			}
			else {
				if(Locale.getDefault().toString().contains("Hans")) {
					doneLangageCode(NATIONKIND_ZH_CN);
				}
				else {
					doneLangageCode(NATIONKIND_ZH_TW);
				}
			}
		}else if ( m_strLanguage.equals("es")) {
			doneLangageCode(NATIONKIND_ES);
		}else if ( m_strLanguage.equals("ru")) {
			doneLangageCode(NATIONKIND_RU);
		}else if ( m_strLanguage.equals("pt")) {
			doneLangageCode(NATIONKIND_PT);
		}else if ( m_strLanguage.equals("de")) {
			doneLangageCode(NATIONKIND_DE);
		}else if ( m_strLanguage.equals("fr")) {
			doneLangageCode(NATIONKIND_FR);
		}else if ( m_strLanguage.equals("it")) {
			doneLangageCode(NATIONKIND_IT);
		}else if ( m_strLanguage.equals("th")) {
			doneLangageCode(NATIONKIND_TH);
		}else if ( m_strLanguage.equals("in")) {
			doneLangageCode(NATIONKIND_IN);
		}else if ( m_strLanguage.equals("vi")) {
			doneLangageCode(NATIONKIND_VI);
		}else if ( m_strLanguage.equals("hi")) {
			doneLangageCode(NATIONKIND_HI);
		}else if ( m_strLanguage.equals("tr")) {
			doneLangageCode(NATIONKIND_TR);
		}else{
			doneLangageCode(NATIONKIND_ENG);
		}	  

		// Keeps the display awake for as long as this activity's window is shown.
		keepScreenOn();
	
		// more	  
		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1);	  		
		// The GL surface handles a single touch point at a time.
		Cocos2dxGLSurfaceView.getInstance().setMultipleTouchEnabled(false);
		adjustManager = new AdjustManager();
		adjustManager.init(this,"production");
		
		// From Android Q the callbacks forward resume and pause for every activity in the app, in
		// addition to the direct calls in onResume and onPause.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {			
			this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
		}
		
    }

	/**
	 * Logs only when DEBUG_ON is true, so release builds pay just the string concatenation at each
	 * call.
	 */
	public static void my_debug(String str){
		if(DEBUG_ON){
			Log.d("bbp2", str);
		}
	}

	/**
	 * Static and stateless, so it holds no reference to any activity.
	 */
	private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityStopped(Activity activity) {}

		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {}

		@Override
		public void onActivityDestroyed(Activity activity) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

		@Override
		public void onActivityStarted(Activity activity) {}
	}

	@Override
    protected void onResume() {
		my_debug("onResume1~~~~~~~~~~~~~~~~~~~~~~~~~~");
        super.onResume();	    
		Adjust.onResume();
		IronSource.onResume(mAct);
		// Focus goes back to the GL view so the game keeps getting input after resuming.
		if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
			Cocos2dxGLSurfaceView.getInstance().requestFocus();		
		}	

		if(myAdmob != null) {
			myAdmob.resume();
		}

		if(mGooglePlayHelper != null) {
			mGooglePlayHelper.onResume();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();		
		Adjust.onPause();	
		IronSource.onPause(this);
		my_debug("onPause2~~~~~~~~~~~~~~~~~~~~~~~~~~");		
		if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {			
			Cocos2dxGLSurfaceView.getInstance().requestFocus();			
		}
		my_debug("onPause3~~~~~~~~~~~~~~~~~~~~~~~~~~");
		if(myAdmob != null) {             
			myAdmob.pause();
		}
		if(mGooglePlayHelper != null) {
			mGooglePlayHelper.onPause();
		}
	}

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in helper sees the result first; the superclass gets it only when there is no
        // helper or the helper does not handle the request.
        if (mGooglePlayHelper == null || !mGooglePlayHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {    
    	super.onStart();
		my_debug("onStart~~~~~~~~~~~~~~~~~~~~~~~~~~");	
    }

    @Override
    public void onStop() {
    	super.onStop();
    }

    @Override
    protected void onDestroy(){    	
		my_debug("onDestroy~~~~~~~~~~~~~~~~~~~~~~~~~~"); 
		if(myAdmob != null) {             
			myAdmob.destroy();     	
		}
		// destroy is skipped when PaymentManager never finished initializing, and by an instance
		// other than mAct, which never initialized it.
		if(PaymentManager.bInitialized && mAct == this){
			PaymentManager.getInstance(mAct).destroy();
		}
        super.onDestroy();
    }

    /**
     * Runs at most once: bLoadAdmob is set before any work, so a second call returns even while
     * MobileAds is still initializing and myAdmob is still null.
     */
    public void init_admob(){
	

		if(bLoadAdmob) return;
			bLoadAdmob=true;
		if(myAdmob != null) return;

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mAct);
			// IAB TCF values in default shared preferences; gdprApplies defaults to 0, and then no
			// consent calls are made here and the ads start straight away.
			int gdprApplies = prefs.getInt("IABTCF_gdprApplies",0);

			if (gdprApplies == 1) {
				try {

					String IABTCF_PurposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
					// The consent string has one '0' or '1' per purpose, starting at position 0;
					// for example "1011001" gives storage true, personalization true (positions 2
					// and 3) and bAnalytics true (position 6).
					if(!IABTCF_PurposeConsents.isEmpty()) {
						//init Mediation
						setinitAdmobMediation(String.valueOf(IABTCF_PurposeConsents.charAt(0)).equals("1"), IABTCF_PurposeConsents);

						boolean bAnalytics = false;

						//Analytics, Adjust
						//0: Cookies, device identifiers, or other information can be stored or accessed on your Device to serve personalized ads and/or non-personalized ads and/or ad measurement.
						//2: Create a personalized ads profile.
						//3: Select personalized ads.
						//6: Measure ad performance.
						if (String.valueOf(IABTCF_PurposeConsents.charAt(0)).equals("1")) {
							// The length checks keep charAt within range; a string shorter than 7
							// characters leaves bAnalytics false.
							if (IABTCF_PurposeConsents.length() > 6 && String.valueOf(IABTCF_PurposeConsents.charAt(6)).equals("1")) {
								bAnalytics = true;
							}
						}
						//init Analytics, Adjust
						setconsentAnalytics(String.valueOf(IABTCF_PurposeConsents.charAt(0)).equals("1"), (IABTCF_PurposeConsents.length() > 3 && String.valueOf(IABTCF_PurposeConsents.charAt(2)).equals("1") && String.valueOf(IABTCF_PurposeConsents.charAt(3)).equals("1")), bAnalytics);

						setconsentAdjust((IABTCF_PurposeConsents.length() > 3 && String.valueOf(IABTCF_PurposeConsents.charAt(2)).equals("1") && String.valueOf(IABTCF_PurposeConsents.charAt(3)).equals("1")), bAnalytics);

					}
				} catch(Exception e){
				}
			}

		// Ad objects are created only after the SDK reports completion, and creation is posted to
		// the UI thread.
		MobileAds.initialize( this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

				 mAct.runOnUiThread( new Runnable() {	
					 @Override
					public void run() {
					try{
	
					// Once this assignment is made, the show and hide helpers stop being no-ops.
					myAdmob = new EvvoliaAdMob(mAct);	

					//AdMob bigBanner
					myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, MY_MIDAD_UNIT_ID);

					myAdmob.createFullAd(MY_INTERAD_UNIT_ID);	
					
					
		 			myAdmob.createRewardAd(ADREWARD_UNIT_ID, new EvvoliaAdMob.adRewardListenerCallback() {							
								@Override
								public void onRewarded(int amount) {
									// amount is passed through as the n argument.
									doneIntMessage(J_ONREWARDED,  amount, 0, 0);
								}	

			 					@Override			
								public void onRewardedVideoAdLoaded() {														
									doneIntMessage(J_REWARDED_ADLOADED,  0, 0, 0);	
								}
															
			 					@Override			
								public void onAnalyticsLogEvent(String itemname, String format, String network) {	
									if(AdjustManager.mFirebaseAnalytics!=null) {	
										Bundle bundle = new Bundle();
										bundle.putString( "format", format);
										bundle.putString( "network", network);

										// Each logged event sets the user id and a server property
										// from mPlayPass as it stands when the event fires, so a
										// pass detected later changes later events only.
										adjustManager.mFirebaseAnalytics.setUserId(adjustManager.mFirebaseAnalytics.getFirebaseInstanceId());
								     	if(mPlayPass){
											adjustManager.mFirebaseAnalytics.setUserProperty("server","Pass");
										}else {
											adjustManager.mFirebaseAnalytics.setUserProperty("server","Live");
										}
									 	adjustManager.mFirebaseAnalytics.logEvent(itemname, bundle);																		
									}				
								}	
															
								@Override	
								public void onPaidLogEvent(String itemname, String valueMicro, String currencyCode, String precisionType, String adUnitId, String network) {
									if(AdjustManager.mFirebaseAnalytics!=null) {	
										Bundle bundle = new Bundle();
										bundle.putString( "valuemicros", valueMicro);
										bundle.putString( "currency", currencyCode);
										bundle.putString( "precision", precisionType);
										bundle.putString( "adunitid", adUnitId);
										bundle.putString( "network", network);
										
										adjustManager.mFirebaseAnalytics.setUserId(adjustManager.mFirebaseAnalytics.getFirebaseInstanceId());
								     	if(mPlayPass){
											adjustManager.mFirebaseAnalytics.setUserProperty("server","Pass");
										}else {
											adjustManager.mFirebaseAnalytics.setUserProperty("server","Live");
										}
									 	adjustManager.mFirebaseAnalytics.logEvent(itemname, bundle);
									}
								}											
			 	
					}
					// end callBack-------------------------------------------
					);   
	
					}catch (Exception e){			
					e.printStackTrace();	
					} 
					}
				}
				);   

			}

		}
		 
		); 
  

    }

	//Mediation init
	private void setinitAdmobMediation(boolean bAgreeAll, String consentString){

		//IronSource
			IronSource.setConsent(bAgreeAll);
		//Unity
			MetaData gdprMetaData=new MetaData(this);
			gdprMetaData.set("gdpr.consent",bAgreeAll);
			gdprMetaData.commit();
		//Mintegral
			MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
			if(bAgreeAll)
				sdk.setConsentStatus(this, 1);
			else
				sdk.setConsentStatus(this, 0);

		//Fyber
			InneractiveAdManager.setGdprConsent(bAgreeAll);
			InneractiveAdManager.setGdprConsentString(consentString);
		//Vungle
			VunglePrivacySettings.setGDPRStatus(bAgreeAll, "1.0.0");
	}
   
    /**
     * These static helpers need mAct set and do nothing until init_admob has created myAdmob.
     */
    public static void showAd(){  
    	if(mAct.myAdmob != null) {         
			mAct.myAdmob.bannerOnlyView(true); 
		}
    }
    
    public static void hideAd(){ 
    	if(mAct.myAdmob != null) {            
    		mAct.myAdmob.bannerOnlyView(false); 
    	}
    }
    
    public static void showmidAd(){  
		if(mAct.myAdmob != null) {          
			// showmidAd and hidemidAd differ only in the second argument passed to admobsView.
			mAct.myAdmob.admobsView(false, true, false); 
		}
    }
    
    public static void hidemidAd(){ 	
		if(mAct.myAdmob != null) {                
			mAct.myAdmob.admobsView(false, false, false); 
		}
    }

	public static void doFullAdOn(){
		if(mAct.myAdmob != null) {  	
			mAct.myAdmob.fullOnlyView();   
		}
	}

	/**
	 * Maps each flag to GRANTED or DENIED for Firebase; any failure, such as a missing analytics
	 * instance, is swallowed.
	 */
	public void setconsentAnalytics(boolean ad_storage, boolean ad_personalization, boolean ad_user_data) {		  
		try {
			Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> map = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
			map.put(FirebaseAnalytics.ConsentType.AD_STORAGE, ad_storage? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
			map.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, ad_personalization? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
			map.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, ad_user_data? FirebaseAnalytics.ConsentStatus.GRANTED:FirebaseAnalytics.ConsentStatus.DENIED);
			adjustManager.mFirebaseAnalytics.setConsent(map);
		} catch (Exception e){
		}
	}

	// consent is not forwarded to Adjust here
	public void setconsentAdjust(boolean bAdjust, boolean bAnalytics)
	{
	}

    /**
     * Called once from onCreate; the flag stays on the window for its whole lifetime.
     */
    void keepScreenOn() {
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	}

    /**
     * Creation is posted to the UI thread, so this method can be called from any thread.
     */
    public void showWaitDialog() {
		if(waitDialog!=null) return;
    	mAct.runOnUiThread(new Runnable(){
    		public void run() {
        		waitDialog =  ProgressDialog.show(
    	                mAct, "",   mAct.getResources().getString(R.string.please_wait), true);							        		            	    	    
            }
    	});
    }    

    /**
     * Dismissal is posted to the UI thread; setting waitDialog back to null lets a later
     * showWaitDialog show a new dialog.
     */
    public void dismissWaitDialog() {
		if(waitDialog==null) return;
		my_debug("dismissWaitDialog0 ========");

		mAct.runOnUiThread(new Runnable(){
    		public void run() {					       
				mAct.runOnUiThread(new Runnable(){
					public void run() {
						if(waitDialog!=null) {
							if(waitDialog.isShowing()==true) {
								waitDialog.dismiss(); 								
							}
						}
						waitDialog=null;
					}
				});
			}
		});
    }

    // google bill
	public static void chargeResult(int idx, int result) {
	     doneIntMessage(J_PURCHASE, idx, result, 0);
	}

	/**
	 * The price list is handed over on the Cocos2d-x GL thread rather than on the billing callback
	 * thread.
	 */
	public  void onInappList(String strList) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	doneInappList(strList );
            }
        });
   	}
	
	/**
	 * Returns null when no installed app can handle the developer page, or when the lookup throws.
	 */
	public static final Intent shopDeveloperSiteGoogle(Activity activity) {
		Uri uri = Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	
		try {
			final ComponentName componentName = intent.resolveActivity(mAct.getPackageManager());
			if (componentName == null) return null;
		}
		catch (Exception e) {
			return null;
		}
		return intent;
	}

	/**
	 * Picks the A/B group: a remote value of "A" or "B" is used as given, and anything else, or a
	 * failed fetch, falls back to a coin flip that nothing here stores.
	 */
	void InitializeAndFetchRemoteConfig() {
		try {
			FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			mFirebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener(new OnCompleteListener<Boolean>() {
					@Override
					public void onComplete(Task<Boolean> task) {
						if (task.isSuccessful()) {
							boolean updated = task.getResult();
							Log.d(TAG, "Config params updated: " + updated);

							String strBal = mFirebaseRemoteConfig.getValue("MapBalanceTest").asString();

							if (strBal.equals("A")) {
								doneIntMessage(J_ABTEST, ABTEST_TYPE_A, 0, 0);
							} else if (strBal.equals("B")) {
								doneIntMessage(J_ABTEST, ABTEST_TYPE_B, 0, 0);
							} else {
								Random rand = new Random();
								if (rand.nextBoolean()) {
									doneIntMessage(J_ABTEST, ABTEST_TYPE_A, 0, 0);
								} else {
									doneIntMessage(J_ABTEST, ABTEST_TYPE_B, 0, 0);
								}
							}
						} else {
							Log.e(TAG, "Fetch failed");
							Random rand = new Random();
							if (rand.nextBoolean()) {
								doneIntMessage(J_ABTEST, ABTEST_TYPE_A, 0, 0);
							} else {
								doneIntMessage(J_ABTEST, ABTEST_TYPE_B, 0, 0);
							}
						}
					}
				});
		}catch (Exception e){
		}
	}

	/**
	 * Only obtains the Remote Config instance and discards it; fetching happens in
	 * InitializeAndFetchRemoteConfig.
	 */
	public void FirebaseRemoteConfig() {
		FirebaseRemoteConfig.getInstance();
	}
}

/*
 * Hosts the Cocos2d-x game and bridges its native code to the GameCombSDK login, payment and
 * update calls. Native code calls public methods such as doCharge, doLogin, doUpdateApp,
 * openBrowser and doOperation; each packs its arguments into a Message and posts it to JniHandler,
 * which calls GameCombSDK or starts a browser Intent. BwHandler is passed to the SDK's init and
 * switches on GameCombCode values. It forwards login and charge outcomes to the native methods
 * through runOnGLThread and shows a toast for any non-empty tip. gcUserName is set in BwHandler
 * and read by JniHandler, so it is state shared by both handlers.
 */
package com.belrinix.BloodyBomb.ld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.bw.gamecomb.ledou.GameCombCode;
import com.bw.gamecomb.ledou.GameCombSDK;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.EJRendererListener;

public class LDBloodyBomb extends Cocos2dxActivity implements EJRendererListener{
	
	/**
	 * Message.what codes for JniHandler; they only need to differ from one another, since in the
	 * shown code only this class posts to that handler.
	 */
	private final static int DO_CHARGE	= 0x01;//do charge
	private final static int DO_LOGIN	= 0x02;//do login
	private final static int DO_UPDATE	= 0x03;//检测更新
	private final static int DO_INIT    = 0x04;
	private final static int DO_NOTIFYGAMESERVER = 0x05;
	private final static int DO_OPEN_BROWSER = 0x06;

	private static String TAG = "ej";
	
	/**
	 * Download URL taken from the last GC_UPDATE_UPDATE message; the update button reads it at
	 * click time, so it must be set before doUpdateApk shows the dialog.
	 */
	private String  m_upAddrUrl  = null;
	
	private BwHandler hand;
	private Context mCon = this;
	private String bwGameId;
	private String bwChannelId;
	
    private JniHandler m_jniHandler = null;
    /**
     * Set only on GC_LOGIN_SUCCESS; while it is still null, DO_NOTIFYGAMESERVER shows a login
     * prompt and stops.
     */
    private String gcUserName = null;
    
    static{
    	// Runs when the class loads, so the library behind the native methods is present before
    	// onCreate can call nativeInit.
    	System.loadLibrary("game");

    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
    	return new LuaGLSurfaceView(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
    	super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Both handlers are built here, on the thread running onCreate, so their handleMessage
        // runs on that thread whichever thread sends to them. They must exist before the SDK init
        // below receives hand and before any bridge method posts to m_jniHandler.
        hand = new BwHandler();
        m_jniHandler = new JniHandler();
        // The ids go to the SDK as strings and are parsed back with Integer.valueOf for
        // nativeInit, so each one goes int to String to Integer.
        bwGameId = String.valueOf(getMetaDataInt("bwgameid"));
        bwChannelId = String.valueOf(getMetaDataInt("bwchannelid"));
        Log.i(TAG,"versionName:"+getVersionName());
        Log.i(TAG,"versionCode:"+getVersionCode());
        Log.i(TAG,"bwGameId:"+bwGameId);
        Log.i(TAG,"bwChannelId:"+bwChannelId);
        boolean isqhpay = false;
        GameCombSDK.getInstance().init(mCon, hand, bwGameId, bwChannelId, isqhpay ,"YOUR_APP_KEY","YOUR_APP_SECRET");
        GameCombSDK.getInstance().doActivation(mCon);
        
        // Runs after the SDK has been initialised and activated.
        nativeInit(Integer.valueOf(bwChannelId),Integer.valueOf(bwGameId));
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    private void doUpdateApk() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("软件更新");
		builder.setMessage("发现新版本是否更新");
		// The listener reads m_upAddrUrl when the button is pressed, not when the dialog is built.
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(m_upAddrUrl));   
				startActivity(intent);
			}
		});
		builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining the update ends the whole app process, not just the dialog.
				Process.killProcess(Process.myPid());
			}
		});
		
		AlertDialog ad=builder.create();
		ad.show();
		
	}
	
	
    /**
     * Maps each GameCombCode value to a tip text and, for login and charge results, to a native
     * callback. Codes that need no toast set the tip to "", and codes not listed fall through to a
     * generic error-code toast.
     */
    private class BwHandler extends Handler{  	
	   @Override
	   public void handleMessage(Message msg)
		{ 
		   	int  msgWhat = msg.what;
		   	Bundle b = msg.getData();
	   		String tip = null;

		 	if( msgWhat == GameCombCode.GC_LOGIN_SUCCESS ){
		 		Log.i(TAG, "login success");
		   		// Stored in the field rather than a local so that a later DO_NOTIFYGAMESERVER can
		   		// check it; the runnable below also reads the field only when it runs on the GL
		   		// thread.
		   		gcUserName = b.getString("gcUserName");
		   		final int userNumId = b.getInt("userNumId");
		   		final String sign = b.getString("sign");
	   			Log.i(TAG, "登陆成功,gcUserName =  " + gcUserName + "        userNumId = " + userNumId);

				// The native callbacks go through runOnGLThread so the game receives results on
				// its render thread instead of this handler's thread.
				runOnGLThread(new Runnable()
				{
					@Override
					public void run() {
						nativeLoginSucceed(gcUserName, userNumId, sign);
					}
				});
		 		tip = "";
		 	} else if(msgWhat == GameCombCode.GC_LOGIN_CANCEL ){
				runOnGLThread(new Runnable()
				{
					@Override
					public void run() {
						nativeLoginFail();
					}
				});
				Log.i(TAG,"用户取消登录");
				tip = "取消登录";
		 							
		 	}else if(msgWhat == GameCombCode.GC_LOGIN_NOT_EXIST){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_REG_ALREADY_EXIST){
		 		Log.i(TAG,"b = " + b);
		 		tip = b.getString("msg");
		 		Log.i(TAG,"tip = " + tip);
		 		
		 	}else if(msgWhat == GameCombCode.GC_LOGIN_PASSWORD_ERROR){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_LOGIN_FREEZED){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_LOGIN_FAIL){
		 		tip = b.getString("msg");
		 		Log.i(TAG, "设备注册数超过限制");
		 		
		 	}else if(msgWhat == GameCombCode.GC_CONSUME_SUCCESS){
		 		tip = "";
		 		
	 		}else if(msgWhat == GameCombCode.GC_CONSUME_FAIL){
                    
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_CHARGE_SUCCESS){
		 		tip = b.getString("msg");   
		 		Log.i(TAG, "充值处理中");
					runOnGLThread(new Runnable()
					{
						@Override
						public void run() {
							nativeChargeSucceed();
						}
					});
		 	}else if(msgWhat == GameCombCode.GC_CHARGE_FAIL){
		 		tip = b.getString("msg");
		 		Log.i(TAG, "下单失败");
					runOnGLThread(new Runnable()
					{
						@Override
						public void run() {
							nativeChargeFail();
						}
					});

		 	}else if(msgWhat == GameCombCode.GC_CHARGE_CANCEL){  
		 		
		 		tip = "取消支付";
		 		
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_CONFIRM){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_CANCEL){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_NON_UPDATE){
		 		tip = b.getString("msg");
		 		Log.i(TAG, "无更新下载");
		 		
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_PERCENT){
                // Progress arrives in msg.obj as a String, not in the Bundle that the other
                // branches read.
                String strPercent = (String)msg.obj;
                tip = "正在下载中，已下载：" + strPercent;
                Log.i(TAG, "已下载： " + strPercent );			
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_COMPLETE){//下载成功
		 		tip = "下载完成";
		 		Log.i(TAG, "下载完成");

		 	}else if(msgWhat == GameCombCode.GC_UPDATE_FAIL){//下载失败
		 		tip = "下载失败"; 
		 		Log.i(TAG, "下载失败");
		 		
		 	}else if(msgWhat == GameCombCode.GC_ZONE_LOGIN_OK){
		 		tip = "";
		 		
		 	}else if(msgWhat == GameCombCode.GC_ZONE_LOGIN_FAIL){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_ZONE_LOGIN_ERROR){
		 		tip = b.getString("msg");
		 		
		 	}else if(msgWhat == GameCombCode.GC_UPDATE_UPDATE){
		 		// The URL has to be stored before doUpdateApk because the dialog's update button
		 		// reads the field.
		 		m_upAddrUrl = b.getString("downloadUrl"); 
		 		tip = b.getString("msg");
		 		doUpdateApk(); 
		 	}else if(msgWhat == GameCombCode.GC_ACTIVE_OK){
		 		
		 		tip = "";
		 	}else{
		 		// Any code not matched above ends up here; if the bundle lacks "msg" the log shows
		 		// null, and the toast carries the raw code, so code 99 gives a toast ending in 99.
		 		Log.i(TAG, b.getString("msg") + " code = " + msgWhat);
		 		tip = "错误代码: " + msgWhat;
		 	}
		 	
		 	// The branches meant to stay silent assign "": an empty tip, like a null one, shows no toast.
		 	if(tip != null && tip.length() > 0 )
		 	{
				Log.i(TAG, tip);
		 		Toast.makeText(mCon, tip, Toast.LENGTH_SHORT).show();
		 	}
		}  
    }
    
    /**
     * Only posts the values to JniHandler, which then calls the SDK on its own thread. The Bundle
     * keys written here must match the ones the DO_CHARGE branch reads.
     */
    public void doCharge( int serverid, int itemid, int money, int gold) {  	
		Log.i(TAG,"in java doCharge   " + money + " serverid->" + serverid + " itemid-->" + itemid);
    	Message msg = new Message();
    	Bundle data = new Bundle();
    	data.putInt("money", money);
    	data.putInt("serverid", serverid);
    	data.putInt("itemid", itemid); 
    	data.putInt("gold", gold);
    	msg.setData(data);
    	msg.what = DO_CHARGE;
    	m_jniHandler.sendMessage(msg);
    }
    
    public void doLogin() {
    	Message msg = new Message();
    	msg.what = DO_LOGIN;
    	m_jniHandler.sendMessage(msg);
    	
    }
    
    /**
     * The current version name travels in the Bundle and becomes the second argument of the SDK's
     * doUpdate.
     */
    public void doUpdateApp() {
    	Message msg = new Message();
    	Bundle data = new Bundle();
    	data.putString("version", this.getVersionName());
    	msg.setData(data);
    	msg.what = DO_UPDATE;
    	m_jniHandler.sendMessage(msg);
    }
    
    /**
     * The URL travels in msg.obj, and the DO_OPEN_BROWSER branch casts it back to String.
     */
    public void  openBrowser( String url ){
		Message msg = new Message();
		msg.what = DO_OPEN_BROWSER;
        msg.obj = url;
		m_jniHandler.sendMessage(msg);  	
    }
    
    private class JniHandler extends Handler{ 
    	public JniHandler( ) {
    		
    	}
    	@Override
    	public void handleMessage(Message msg)
		{
		    int msgWhat = msg.what;
		    
			if(msgWhat == DO_CHARGE)  {
				Bundle data = msg.getData();
				int money = data.getInt("money");
				int serverid = data.getInt("serverid");
				int itemid = data.getInt("itemid");
				int gold = data.getInt("gold");
				Log.i(TAG,"handler do charge message money: " + money + "\r\nserverid :" + serverid +"\r\nitemid :" + itemid + "\r\ngold :" + gold + "\r\n");
		    	// The SDK receives money as the amount, a label made of gold plus a fixed suffix
		    	// (gold 60 gives "60个元宝"), and the server and item ids as strings.
		    	GameCombSDK.getInstance().doCharge((Activity)mCon,money, gold + "个元宝",""+serverid,""+itemid);

			} else if (msgWhat == DO_LOGIN) {
				GameCombSDK.getInstance().doLogin((Activity)mCon, "");
			} else if(msgWhat == DO_UPDATE)
			{
				String version = msg.getData().getString("version");
				GameCombSDK.getInstance().doUpdate((Activity)mCon, version);
				
			} else if(msgWhat == DO_NOTIFYGAMESERVER)
			{
				//把gcUserName提交给游戏服务器
				if( gcUserName == null )
				{
		    		// The request is dropped after the toast; nothing queues it for after login.
		    		Toast.makeText(mCon, "请先登录！", Toast.LENGTH_SHORT).show();
		    		return;
				}
					
				String gameserver = msg.getData().getString("gameserver");
				Log.i(TAG,"Do notify gameserver,gcUserName is " + gcUserName + " gameserver is " + gameserver);
				GameCombSDK.getInstance().doGameServerLogin(mCon, gameserver);
			} else if(msgWhat == DO_OPEN_BROWSER )
			{
				  // The URL opens through an ACTION_VIEW intent, so Android picks the app that
				  // handles it.
				  String url = (String)msg.obj;
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));   
					startActivity(intent);
			}
		}
    }

	@Override
	public void onCreateCallback()
	{
		Message msg = new Message();
		msg.what = DO_INIT;		
		m_jniHandler.sendMessage(msg);
	}
	
	@Override
	public void onSizeChangeCallback()
	{
		
	}
	
	@Override
	public void onDrawFrameCallback()
	{
		
	}
	
	/**
	 * StringTokenizer skips runs of spaces, so "openBrowser   x" yields ["openBrowser", "x"]; an
	 * empty or all-space string yields an empty list.
	 */
	private ArrayList<String> parseOperationTypeAndParam( String operation)
	{
		
		StringTokenizer st = new StringTokenizer( operation, " " );
		ArrayList<String> vec = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			vec.add(st.nextToken());
		}
		return vec;
	}
	
	/**
	 * Text command entry point: the first token selects the operation, the second is its argument,
	 * and any further tokens are ignored. Every path returns null, success included.
	 */
	public String doOperation(String operation)
	{

		ArrayList<String> vec = parseOperationTypeAndParam(operation);
		
		if( vec.size() < 1 )
		{
			Log.i(TAG, "Invalid param in doOperation--->" + operation );
			return null;
		}
		
		String operationType = vec.get(0);
		
		Message msg = new Message();
		// For example, "notifygclogingameserver s1" posts DO_NOTIFYGAMESERVER with gameserver
		// "s1", while a bare "notifygclogingameserver" is rejected by the size check below.
		if(operationType.equals("notifygclogingameserver"))
		{
			if( vec.size() < 2 )
			{
				Log.i(TAG, "do notifygclogingameserver Invalid param :" + operation);
				return null;
			}

			msg.what = DO_NOTIFYGAMESERVER;
			String gameserver = vec.get(1);
			Bundle data = new Bundle();
	    	data.putString("gameserver", gameserver);
	    	msg.setData(data);
	        m_jniHandler.sendMessage(msg);
		}
		else if(operationType.equals("openBrowser")){
			if( vec.size() < 2 )
			{
				Log.i(TAG, "do openBrowser Invalid param :" + operation);
				return null;
			}
				
			// Reuses openBrowser, so the URL is opened on JniHandler's thread rather than the
			// caller's.
			openBrowser(vec.get(1)); 
		}
		else
		{
			Log.i(TAG, "Invalid operation type--->" + operation );
		}
		return null;
		
	}
    
    
    
    /**
     * Implemented in the library loaded in the static block; each Java signature must match its
     * native counterpart, or the call fails at runtime with UnsatisfiedLinkError.
     */
    public native void nativeInit( int channelId,int gameId);
    public native void nativeLoginSucceed(String gcUserName,int userNumId,String sign);
    public native void nativeLoginFail();
    public native void nativeChargeSucceed();
    public native void nativeChargeFail();
	public native void nativeUpdateSucceed();
	public native void nativeUpdateFail();
}

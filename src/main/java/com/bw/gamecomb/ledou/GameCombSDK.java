/*
 * Drives the platform login, order and charge, update check, activation and game-server login
 * flows from one shared instance. Every outcome goes to the game's Handler as a Message whose what
 * is a GameCombCode value and whose bundle carries "msg" plus flow-specific extras. init must run
 * first because it stores the handler and ids and sets up SdkConfig and Skynet. doLogin shows the
 * Skynet login view and hands the session to verifyLogin, which sets gcUserName, and doCharge and
 * doGameServerLogin refuse to run until that name exists. Server work runs in task objects whose
 * callbacks all end in dispatchResult.
 */
package com.bw.gamecomb.ledou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bw.gamecomb.MessageCenter;
import com.bw.gamecomb.ledou.util.Logger;
import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.OrderInfo;
import com.bw.gamecomb.lite.api.PayOrder;
import com.bw.gamecomb.lite.task.LoginTask;
import com.bw.gamecomb.lite.task.PayTask;
import com.bw.gamecomb.lite.task.PaymentTask;
import com.bw.gamecomb.lite.task.QueryTask;
import com.bw.gamecomb.lite.task.RedeemTask;
import com.bw.gamecomb.lite.task.UpdateTask;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;

import java.util.HashMap;
import java.util.Map;

public final class GameCombSDK {
	/**
	 * Created on the first getInstance call and never replaced, so the fields below carry login
	 * state from one flow to the next.
	 */
	private static GameCombSDK instance = null;
	
	/**
	 * Set by init through initConfig. dispatchResult and the Skynet callbacks send on it without a
	 * null check, so init must come before any other call.
	 */
	private Handler handler;

	/** 开发者在乐逗平台申请的游戏ID */
	private String gameId;
	/** 乐逗平台分配的渠道ID */
	private String channelId;
	private boolean testMode;
	
	/** 乐逗用户ID */
	private int gcUserId;
	/** 乐逗用户名 */
	private String gcUserName;
	
	/** 渠道用户ID */
	private String channelUserId;
	/** 渠道用户名 */
	private String channelUserName;
	
	/**
	 * Skynet app key stored by init and reused as the "appSecret" login parameter in doLogin.
	 */
	private String appKey;
	
	private GameCombSDK() {
		// Constructor
	}
	
	/**
	 * 获取GameCombSDK全局唯一实例
	 */
	public final static GameCombSDK getInstance() {
		if (null == instance) {
			instance = new GameCombSDK();
		}
		return instance;
	}
	
	/**
	 * 自定义Handler分发SDK的操作结果的回调消息
	 * @param what
	 * @param data
	 */
	void dispatchResult(int what, Bundle data) {
		// Builds a fresh Message for each result, with what set to the result code. The bundle is
		// attached only when one is given, so receivers must allow for messages with no data, such
		// as the charge-cancel ones.
		Message msg = new Message();
		msg.what = what;
		if (null != data) {
			msg.setData(data);
		}
		
		handler.sendMessage(msg);
	}
	
	/**
	 * @param payType
	 * @param callback
	 */
	void startPayment(Activity activity, String payType, int amount,
			String gameAttr, String gameArea, String expando, Map<String, String> payInfo,
			final PaymentTask.PaymentCallback callback) {
		// 创建订单对象
		PayOrder payOrder = new PayOrder();
		// Fills the order from shared state: game and channel ids come from init, and user id and
		// name come from gcUserName, which verifyLogin must already have set.
		payOrder.gameId = gameId;
		payOrder.channelId = channelId;
		payOrder.userId = gcUserName;
		// The order id is the plain concatenation of game id, user name and the current time in
		// milliseconds, e.g. "g1" + "ld_42" + "1234567" gives "g1ld_421234567".
		payOrder.orderId = gameId + gcUserName + String.valueOf(System.currentTimeMillis());
		//充值金额，单位为分
		payOrder.consumeAmount = amount * 100;
		payOrder.product = gameAttr;
		payOrder.extra = expando;
		payOrder.gameServerZone = gameArea;
		payOrder.payInfo = payInfo;
		payOrder.userName = gcUserName;
		payOrder.productName = gameAttr;
		payOrder.productId = expando;
		payOrder.extInfo = gameArea;
		payOrder.extraParams = payInfo;
		
		// 向服务端发起订单请求
		PayTask paymentTask = new PayTask(activity, null, payOrder,
				new PayTask.DefaultPayListener(payType, callback) {
			
			// Consume results go straight to the handler with the server message; the balance
			// argument is not forwarded.
			@Override
			public void onConsumeResult(int result, String finalMessage, int balance) {
				Bundle data = new Bundle();
				data.putString("msg", finalMessage);
				
				dispatchResult(result, data);
			}
			
			@Override
			public void onPaymentCancelled(OrderInfo payOrder) {
				dispatchResult(GameCombCode.GC_CHARGE_CANCEL, null);
			}
		});
		paymentTask.execute();
	}

	
	/**
	 * @param handler
	 */
	void initConfig(Context context, Handler handler, 
			String gameId, String channelId, boolean debug) {
		// handler to message back sdk status
		this.handler = handler;
		// MessageCenter gets the same handler, so messages from both routes reach the game on one
		// Handler.
		MessageCenter.getInstance().setHandler(handler);

		// These fields are set before SdkConfig.init validates its arguments, so an
		// IllegalArgumentException there still leaves them changed.
		this.gameId = gameId;
		this.channelId = channelId;
		this.testMode = debug;

		// 初始化SDK配置
		SdkConfig.getInstance().init(context, gameId, channelId, debug);
	}
	
	
	/**
	 * 乐逗平台账户登录验证
	 * @param context
	 * @param channelUserId
	 * @param channelUserName
	 * @param channelParams 渠道登录参数(channelType, appId, appSecret, token)
	 */
	void verifyLogin(Context context, String channelUserId, String channelUserName,
			Map<String, String> channelParams) {
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
		
		// The platform user name is derived here, not returned by the server: channel id "abc"
		// gives "ld_abc". It is set before the request, so it stays non-empty even if verification
		// fails, and that non-empty value is what doCharge and doGameServerLogin check.
		gcUserName = "ld_" + channelUserId;
		
		// 向我方服务端发起登录验证
		final LoginTask loginTask = new LoginTask(context, 
				new LoginTask.LoginCallback() {
					
					@Override
					public void onFinished(int resultCode, 
						String message, 
						String userName,
						int userId, 
						String sign,
						Map<String, String> result) {
						// userId is stored whatever the result code, so a failed login can still
						// change gcUserId.
						gcUserId = userId;
						
						Bundle dataBundle = new Bundle();
						dataBundle.putString("msg", message);
						if (GameCombCode.GC_LOGIN_SUCCESS == resultCode) {
							dataBundle.putInt("gcUserId", gcUserId);
							dataBundle.putString("gcUserName", gcUserName);
							dataBundle.putInt("userNumId", userId);
							dataBundle.putString("sign", sign);
						}
						
						dispatchResult(resultCode, dataBundle);
					}
				}, 
				channelParams);
		loginTask.execute(gcUserName, gcUserName);
	}
	
	public void doActivation(Context context) {
		QueryTask queryTask = new QueryTask(context, 
				new QueryTask.QueryCallback() {
							
					@Override
					public void onFinished(int resultCode, String message) {
						Bundle dataBundle = new Bundle();
						dataBundle.putString("msg", message);
						
						dispatchResult(resultCode, dataBundle);
					}
		});
		queryTask.execute();
	}

	/**
	 * 充值
	 * @param payAmount 充值金额
	 * @param productName 商品名称
	 * @param gameSvrName 游戏服
	 * @param extraData 透传数据
	 */
	public void doCharge(final Activity context,
			final int payAmount,
			final String productName, 
			final String gameSvrName,
			final String extraData) {
		// Without a user name from verifyLogin, the charge is refused with GC_ERROR_EXCEPTION and
		// no bundle.
		if (gcUserName == null || gcUserName.length() == 0) {
			dispatchResult(GameCombCode.GC_ERROR_EXCEPTION, null);
			return;
		}
		
		String payType = "iDSClient";
		startPayment(context, payType, payAmount, productName, gameSvrName, extraData, new HashMap<String, String>(), 
				new PaymentTask.PaymentCallback() {
			// Stays null until Skynet reports a created order. onChargePageFinished uses it to
			// tell a page closed early from a completed charge.
			String chargeOrderId = null;
			@Override
			public void onFinished(int resultCode, 
					String finalMessage, 
					String bwOrderId, 
					String notifyUrl, 
					Map<String, String> params) {
				// Only a successful order (20, which PayApi maps from server code 0) opens the
				// Skynet charge page with the server order id. Any other code is forwarded with
				// its message.
				if (GameCombCode.GC_CHARGE_SUCCESS == resultCode) {
					Logger.info("下单状态 = " + resultCode);
					Logger.info("下单信息 = " + finalMessage);
					Logger.info("bw订单号 = " + bwOrderId);
					
					Skynet.showChargePage(
							payAmount, 
							productName, 
							bwOrderId, 
							gameSvrName, 
							new Skynet.ChargeCallback() {
								@Override
								public void onOrderCreated(String productName, String price, String orderId) {
									Logger.info("extraInfo = " + productName);
									Logger.info("serverId = " + price);
									Logger.info("orderId = " + orderId);
									
									chargeOrderId = orderId;
									// On this path the game receives GC_CHARGE_SUCCESS only here,
									// as an empty message, once Skynet has created its order.
									handler.sendEmptyMessage(GameCombCode.GC_CHARGE_SUCCESS);
								}
								
								@Override
								public void onChargePageFinished() {
									// Closing the page before any order was created counts as a
									// cancel. After an order, closing sends nothing more.
									if (chargeOrderId == null) {
										handler.sendEmptyMessage(GameCombCode.GC_CHARGE_CANCEL);
									}
								}
							});
				} else {
					Bundle dataBundle = new Bundle();
					dataBundle.putString("msg", finalMessage);
					dispatchResult(resultCode, dataBundle);
				}
			}
		});
	}
	
	/**
	 * 选服，登陆游戏服务器
	 * @param gameSvrName
	 */
	public void doGameServerLogin(Context context, String gameSvrName) {
		if (gcUserName == null || gcUserName.length() == 0) {
			dispatchResult(GameCombCode.GC_ERROR_EXCEPTION, null);
			return;
		}
		
		RedeemTask redeemTask = new RedeemTask(context,
				new RedeemTask.RedeemCallback() {
					@Override
					public void onFinished(int resultCode, String finalMessage) {
						Bundle dataBundle = new Bundle();
						dataBundle.putString("msg", finalMessage);
						
						dispatchResult(resultCode, dataBundle);
					}
				});
		redeemTask.execute(gcUserName, gameSvrName);
	}
	
	/**
	 * 初始化配置，游戏初始化时调用
	 * @param gameId		游戏于乐逗平台申请的ID
	 * @param channelId		渠道编号
	 * @param debugMode		调试模式
	 */
	public void init(
			Context context, Handler handler,
			String gameId,
			String channelId, 
			boolean debugMode,
			String skynetAppId,
			String skynetAppKey) {
		// appKey is stored first so doLogin can use it. context must be an Activity because of the
		// cast below, and Skynet is initialised only after initConfig has passed SdkConfig's
		// argument checks.
		appKey = skynetAppKey;
		initConfig(context, handler, gameId, channelId, debugMode);
		Skynet.initialize((Activity)context, new SkynetSettings(skynetAppId, skynetAppKey));
	}
	
	/**
	 * 探测更新
	 * @param version 游戏版本号
	 */
	public void doUpdate(final Activity context, String version) {
		UpdateTask updateTask = new UpdateTask(context, 
			new UpdateTask.UpdateCallback() {
			
			@Override
			public void onFinished(int resultCode, String finalMessage, String downUrl) {
				Bundle data = new Bundle();
				data.putString("msg", finalMessage);
				// Only the has-update code (7) carries the download URL in the bundle.
				if (GameCombCode.GC_UPDATE_UPDATE == resultCode) {
					data.putString("downloadUrl", downUrl);
				}
				
				dispatchResult(resultCode, data);
			}
		});
		updateTask.execute(version);
	}
	
	/**
	 * 登录乐逗账户
	 */
	public void doLogin(final Activity context, final String gameServer) {
		Skynet.showLoginView(context, gameServer, new Skynet.LoginListener() {
			
			@Override
			public void onUserLoggedIn(Bundle bundle) {
				String player_id = bundle.getString("playeid");
				String game_id = bundle.getString("game_id");
				Logger.info("player_id = " + player_id);
				Logger.info("game_id = " + game_id);
				Logger.info("open_id = " + bundle.getString("open_id"));
				
				// The Skynet session becomes the channel login parameters: game_id as appId,
				// session_id as token, and the stored appKey as appSecret, which is null if init
				// has not run.
				String appId = bundle.getString("game_id");
				String sessionId = bundle.getString("session_id");
				String openId = bundle.getString("open_id");
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("channelType", "ld");
				params.put("appId", appId);
				params.put("appSecret", appKey);
				params.put("token", sessionId);
				
				// open_id serves as both the channel user id and the channel user name, so it also
				// fixes gcUserName.
				verifyLogin(context, openId, openId, params);
			}
			
			@Override
			public void onLoginCanceled() {
				Logger.info("用户取消登录 = ");
				
				handler.sendEmptyMessage(GameCombCode.GC_LOGIN_CANCEL);
			}
		});
	}
	
	/**
	 * 注销乐逗账户
	 */
	public void doLogout(final Activity context) {
		// Do Nothing
	}

	/**
	 * 获取乐逗游戏ID
	 */
	public String getGameId() {
		return gameId;
	}
	
	/**
	 * 获取渠道ID
	 */
	public String getChannelId() {
		return channelId;
	}
	
	/**
	 * 是否为测试模式
	 */
	public boolean isTestMode() {
		return testMode;
	}
	
	/**
	 * 获取乐逗用户ID
	 */
	public int getGcUserId() {
		return gcUserId;
	}
	
	/**
	 * 获取乐逗用户名
	 */
	public String getGcUserName() {
		return gcUserName;
	}
	
	/**
	 * 获取渠道用户ID
	 */
	public String getChannelUserId() {
		return channelUserId;
	}
	
	/**
	 * 获取渠道用户名
	 */
	public String getChannelUserName() {
		return channelUserName;
	}
}

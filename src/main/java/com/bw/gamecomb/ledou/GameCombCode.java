/*
 * Collects the integer result codes that GameCombSDK delivers as Message.what to the game's
 * Handler, grouped by flow: update, errors and cancels, login, charge, consume, activation and
 * game-server login. All groups share one value space, so every value must stay unique. Some
 * numbers are also written as literals in the api classes (UpdateApi sets -4 and 7, PayApi sets
 * 20), so changing a constant here means changing the matching literal too.
 */
package com.bw.gamecomb.ledou;

public class GameCombCode {
	/************************ Update Code  BEGIN**************************/
	public static final int GC_UPDATE_CANCEL = -3;//更新退出取消;
	/**
	 * UpdateApi returns -4 when the server gives no download URL or the text "null", and doUpdate
	 * then sends it with only a message.
	 */
	public static final int GC_UPDATE_NON_UPDATE = -4;//无更新;
	public static final int GC_UPDATE_CONFIRM = 3;//更新信息提示
	public static final int GC_UPDATE_PERCENT = 4;//更新百分比
	public static final int GC_UPDATE_COMPLETE = 5;//更新完成
	public static final int GC_UPDATE_FAIL = 6;//更新失败
	/**
	 * doUpdate adds the "downloadUrl" entry to the bundle only for this code.
	 */
	public static final int GC_UPDATE_UPDATE = 7;//有可用更新
	/**************************** Update Code END*************************/

	/*************************Exception Code BEGIN************************/
	public static final int GC_ERROR_EXCEPTION  = -1;//异常
	/**
	 * doLogin sends this as an empty message when the user closes the login view.
	 */
	public static final int GC_LOGIN_CANCEL = -2;//登录窗口取消
	/***************************Exception Code END*************************/
	
	/*************************** Login Code  BEGIN**************************/
	public static final int GC_LOGIN_FAIL= 10010;                  //登录失败 
	public static final int GC_REG_ALREADY_EXIST = 10011;               //账号已存在 
	public static final int GC_REG_PORTALS_ERROR = 10013;//平台账号注册参数不完整 
	public static final int GC_LOGIN_NOT_EXIST= 10021;                  //用户不存在
	public static final int GC_LOGIN_PASSWORD_ERROR= 10022;                  //密码错误
	/**
	 * verifyLogin attaches gcUserId, gcUserName, userNumId and sign to the bundle only when the
	 * server answers with this code.
	 */
	public static final int GC_LOGIN_SUCCESS= 10023;               //登陆成功
	public static final int GC_LOGIN_FREEZED= 10024;               //用户被冻结
	public static final int GC_LOGIN_VISITOR_SUCCESS = 10025;               //以游客身份登录成功 
	public static final int GC_GET_USERNUMID_SUCCESS = 10029; //获取用户数字ID成功
	public static final int VISITORTOREG_DUPLICATE = 10072; //游客转正时出现重复账号错误
	public static final int GC_INFROMATION_CHANGE_SUCCESS= 10027;               //信息修改成功
	public static final int GC_INFROMATION_CHANGE_FAIL= 10028;                  //信息修改失败 
	/**************************** Login Code  END**************************/
	
	/*************************** Charge Code  BEGIN**************************/
	public static final int GC_CHARGE_CANCEL = 29; //关闭充值取消
	public static final int GC_CHARGE_FAIL = 21;                       //充值失败
	/**
	 * PayApi maps a server code of 0 to 20, and doCharge opens the charge page only for it; the
	 * success message that follows is sent without a bundle.
	 */
	public static final int GC_CHARGE_SUCCESS = 20;                    //充值成功
	/****************************Charge Code END**************************/
	
	/***************************Consume Code BEGIN************************/
	public static final int GC_CONSUME_FAIL = 10051;                   //消费失败 
	public static final int GC_CONSUME_SUCCESS = 10052;                  //消费成功 
	/*****************************Consume Code END************************/
	
	/**************************Active User Code BEGIN*********************/
	public static final int GC_ACTIVE_OK = 10062;					  //激活成功
	/** 游戏服登录 */
	public static final int GC_ZONE_LOGIN_OK = 10090;    //角色登录成功
	public static final int GC_ZONE_LOGIN_FAIL = 10091;   //角色登录失败
	public static final int GC_ZONE_LOGIN_ERROR = 10092;  //角色登录异常
	/***************************Active User Code END**********************/
}

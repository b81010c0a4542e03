/*
 * Gathers integer resource identifiers under nested classes named after Android resource types, in
 * the same shape as Android's generated R class, so code in this package can refer to strings,
 * layouts, view ids, drawables, colors and styles by name through BwR. Every field is public
 * static but not final, so the values are not compile-time constants: each use reads the field at
 * run time, and any code can overwrite a value before it is used. The numbers must match the
 * identifiers the resources carry in the packaged app, or a lookup fails or resolves to a
 * different resource.
 */
package com.bw.gamecomb.activity;

public class BwR {

	/**
	 * Text resource identifiers, one per named string, for calls that take a string resource id.
	 */
	public static final class string {

		public static int app_name = 2131034113;
		public static int cancel = 2131034116;
		public static int cancel_install_alipay = 2131034123;
		public static int cancel_install_msp = 2131034122;
		public static int confirm_title = 2131034114;
		public static int content_description_icon = 2131034117;
		public static int download = 2131034120;
		public static int download_fail = 2131034121;
		public static int ensure = 2131034115;
		public static int hello = 2131034112;
		public static int processing = 2131034119;
		public static int redo = 2131034124;
		public static int refresh = 2131034118;
	}

	/**
	 * Layout identifiers, for places that expect a layout resource, such as setContentView or
	 * inflating a view.
	 */
	public static final class layout {

		public static int alipay = 2130903040;
		public static int alipay_title = 2130903041;
		public static int dialog_alert = 2130903042;
	}

	/**
	 * View identifiers, used to find individual views such as buttons, titles and web views once a
	 * layout has been inflated.
	 */
	public static final class id {

		public static int AlipayTitle = 2131165186;
		public static int btn_refresh = 2131165187;
		public static int dialog_button_group = 2131165192;
		public static int dialog_content_view = 2131165191;
		public static int dialog_divider = 2131165189;
		public static int dialog_message = 2131165190;
		public static int dialog_split_v = 2131165194;
		public static int dialog_title = 2131165188;
		public static int left_button = 2131165193;
		public static int mainView = 2131165184;
		public static int right_button = 2131165195;
		public static int webView = 2131165185;
	}

	/**
	 * Drawable identifiers for backgrounds, dividers, icons and button states.
	 */
	public static final class drawable {

		public static int dialog_bg_click = 2130837504;
		public static int dialog_bg_normal = 2130837505;
		public static int dialog_button_colorlist = 2130837506;
		public static int dialog_button_submit = 2130837507;
		public static int dialog_cut_line = 2130837508;
		public static int dialog_split_h = 2130837509;
		public static int dialog_split_v = 2130837510;
		public static int ic_launcher = 2130837511;
		public static int popup_bg = 2130837512;
		public static int refresh = 2130837513;
		public static int refresh_button = 2130837514;
		public static int refresh_push = 2130837515;
		public static int title = 2130837516;
		public static int title_background = 2130837517;
	}

	/**
	 * Color resource identifiers; these are ids to resolve through Resources, not the ARGB color
	 * values themselves.
	 */
	public static final class color {
		public static int TextColorBlack = 2130968576;
		public static int TextColorGray = 2130968578;
		public static int TextColorWhite = 2130968577;
		public static int ToastBgColor = 2130968579;
		public static int bgColor = 2130968584;
		public static int btnColor = 2130968580;
		public static int dialog_tiltle_blue = 2130968590;
		public static int downLoadBackFocus = 2130968588;
		public static int downLoadBackNomal = 2130968587;
		public static int downLoadBackPressed = 2130968589;
		public static int downLoadTextNomal = 2130968585;
		public static int downLoadTextPressed = 2130968586;
		public static int secondbtntextColor = 2130968582;
		public static int textColorforCheckBox = 2130968583;
		public static int textColorforItemTitle = 2130968581;
	}

	public static final class style {
		public static int AlertDialog = 2131099649;
		public static int Theme_UPPay = 2131099648;
	}

	/**
	 * Declares no fields, so no attribute can be referenced through this group.
	 */
	public static final class attr {

	}

}

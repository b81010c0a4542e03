/*
 * Builds the screens of a multi-step password recovery flow and sends its two network requests.
 * Each build method clears the panel and adds a fresh set of views, so only one step shows at a
 * time. The steps are the account-name form, a customer-service tip, a verification-code form and
 * a security-question form. The click listeners and the delay handler are created once in the
 * constructor with a reference back to this panel, and every rebuilt step reuses them. The panel's
 * string fields and protectInfo are the shared state that submitPasswordReset turns into request
 * fields.
 */
package com.dornero.android.user.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.s1.lib.internal.BaseModel;
import com.s1.lib.internal.RequestSender;
import com.s1.lib.util.DrawableUtils;
import com.dornero.android.user.impl.UserPlugin;
import com.dornero.android.user.util.UiTool;
import com.dornero.android.user.widget.ClearEditText;

import java.util.HashMap;

/**
 * The constructor shows the account-name step. initFirstStep and buildFirstStep can rebuild that
 * same step, and the other build methods switch to the later steps.
 */
public final class FindBackPwdPanel extends RelativeLayout {

	/**
	 * Sent as the "code" field of a "mobile" reset by submitPasswordReset.
	 */
	String verifyCode;
	
	/**
	 * Sent as "mobile" in a "mobile" reset and as "name" in an "mb" reset, so the same value
	 * serves as phone number or account name depending on type.
	 */
	String accountName;
	
	/**
	 * Sent as "security_answer" in an "mb" reset.
	 */
	String securityAnswer;
	
	/**
	 * Sent as "password" for both reset types.
	 */
	String newPassword;
	
	/**
	 * Reply model of the protect-info request. buildSecurityStep tolerates null here, but
	 * validatePhoneNumber and an "mb" submitPasswordReset dereference it, so it must be set before
	 * those run.
	 */
	ProtectInfo protectInfo;
	
	/**
	 * Replaced by a new ClearEditText each time buildSecurityStep runs, so it only refers to the
	 * security step's answer field after that step is built.
	 */
	ClearEditText answerInputView;
	
	/**
	 * Recreated on every buildCodeStep call; holds the get-code button of the most recently built
	 * code step.
	 */
	Button getCodeButton;
	
	
	String logTag = "FindBackPwdPanel";
	
	/**
	 * Interpreted as sp, because every setTextSize call here passes COMPLEX_UNIT_SP.
	 */
	private final int contentTextSize = 15;
	
	private final int buttonTextSize = 16;
	
	/**
	 * Attached only to getCodeButton, and triggered programmatically when the code step is built.
	 */
	View.OnClickListener getCodeClickListener;
	
	/**
	 * Shared by every other button the panel creates (next, back and both set-password buttons),
	 * so one listener receives clicks from views that differ only by id.
	 */
	View.OnClickListener actionClickListener;
	
	LoginDialog loginDialog;
	
	
	/**
	 * Vertical gap between stacked rows: 20 scaled by uiTool once in the constructor and reused by
	 * every step.
	 */
	int margin;
	
	/**
	 * Receives the messages queued by sendDelayedMessage, each carrying a method id in arg1.
	 */
	Handler delayHandler;
	
	UserPlugin userPlugin;
	
	UiTool uiTool;

	/**
	 * Fixed view ids let RelativeLayout rules such as BELOW, LEFT_OF and RIGHT_OF find sibling
	 * views. Ids only need to be unique among the views of one step, since each step clears the
	 * previous one.
	 */
	private static final int titleLayoutId = 10120;

	static final int nextButtonId = 10121;

	private static final int tipTextId = 10122;
	/**
	 * The ids without private are the ones given to buttons that share actionClickListener, or the
	 * ids passed into uiTool row builders, so other classes in the package can refer to them.
	 */
	static final int backButtonId = 10123;

	
	// 没有安全码
    private static final int codeRowId = 10125;
    static final int accessCodeRowId = 10126;
	private static final int getCodeButtonId = 10106;
	private static final int newPwdRowId = 10124;
	static final int codeSetPwdButtonId = 10129;
	static final int codeNewPwdRowId = 10130;

	// 有安全码
	private static final int answerRowId = 10117;

	static final int safeNewPwdRowId = 10127;
	static final int safeSetPwdButtonId = 10128;
	private static final int safeQuestionRowId = 10115;
	private static final int safeQuestionLabelId = 10116;
	private static final int answerLabelId = 10118;
	
	/**
	 * Passed to createLimitedInputRow for the account-name row, while the row layout itself is
	 * given titleLayoutId.
	 */
	static final int titleRowId = 10119;
	
	
		
    /**
     * Order matters: the listeners and handler exist before any button is wired, and uiTool is
     * fetched before margin is scaled and the views are laid out.
     */
    public FindBackPwdPanel(Context context,LoginDialog dialog) {
        super(context);
        getCodeClickListener = new GetCodeClickListener(this);
        delayHandler = new DelayHandler(this);
        actionClickListener = new ActionClickListener(this);
        userPlugin = UserPlugin.getInstance();
        uiTool = userPlugin.getUiTool();
        margin = uiTool.scaleToScreen(20);
        loginDialog = dialog;
        // The panel fills its parent, so ALIGN_PARENT_BOTTOM on the tip row places it at the
        // bottom of the whole panel area.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));

        this.removeAllViews();

        RelativeLayout.LayoutParams layoutParams;
        
        // 填写用户名
        LinearLayout inputAccountView = uiTool.createLimitedInputRow(
                userPlugin.getString("dgc_find_back_text"),
                titleRowId,
                userPlugin.getString("dgc_reg_new_pwd_hint"), false, 20);
        // The row gets titleLayoutId after creation so nextButton's BELOW rule can anchor under
        // it. The limit of 20 and the hint are applied inside createLimitedInputRow.
        inputAccountView.setId(titleLayoutId);
        inputAccountView.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A top offset of 40 scaled units, larger than margin, separates the first row from the
        // panel top.
        layoutParams.topMargin = uiTool.scaleToScreen(40);
        this.addView(inputAccountView, layoutParams);

        
        Button nextButton = new Button(getContext());
        nextButton.setId(nextButtonId);
        nextButton.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
        		userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        nextButton.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
        nextButton.setText(userPlugin.getString("dgc_find_back_next"));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        // BELOW titleLayoutId stacks the next button under the account row with margin between
        // them.
        layoutParams.addRule(RelativeLayout.BELOW, titleLayoutId);
        this.addView(nextButton, layoutParams);
        nextButton.setOnClickListener(actionClickListener);
        
        
        LinearLayout tipRowLayout = new LinearLayout(this.getContext());
        tipRowLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The tip block is pinned to the bottom independently of the top stack, so it stays put
        // whatever height the rows above take.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(tipRowLayout, layoutParams);
        ImageView tipRowLineImageView = new ImageView(this.getContext());
        tipRowLineImageView.setBackgroundDrawable(userPlugin.getDrawable("dgc_login_line.png"));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The divider image comes first in the vertical LinearLayout, so it sits above the tip
        // text.
        tipRowLayout.addView(tipRowLineImageView, linearLayoutParams);
        TextView tipTextView = new TextView(this.getContext());
        tipTextView.setText(userPlugin.getString("dgc_tip_find_back_pwd"));
        tipTextView.setTextColor(Color.parseColor("#999999"));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 12 dp gap is measured from the divider line above the tip text.
        linearLayoutParams.topMargin = uiTool.dipToPx(12);
        tipRowLayout.addView(tipTextView, linearLayoutParams);
    }
    
    /* 系统后退键监听　*/
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true on the first Back press (repeat count 0) consumes it, so super never sees
		// it. Held-key repeats and other keys fall through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
     	
    /**
	 * 第一步 填写用户名, 返回前一步
	 */
    void initFirstStep(){
    	// Unlike buildFirstStep, this re-applies fill-parent layout params first, which matters if
    	// the panel's params were changed while another step was shown.
    	this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        
        RelativeLayout.LayoutParams layoutParams;
        // Clearing the children first is what lets this step replace whichever step was on screen.
        // The views it adds reuse the same ids as the constructor's first step.
        this.removeAllViews();

        // 填写用户名
        LinearLayout inputAccountView = uiTool.createLimitedInputRow(
                userPlugin.getString("dgc_find_back_text"),
                titleRowId,
                userPlugin.getString("dgc_reg_new_pwd_hint"), false, 20);
        inputAccountView.setId(titleLayoutId);
        inputAccountView.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = uiTool.scaleToScreen(40);;
        this.addView(inputAccountView, layoutParams);

        
        Button nextButton = new Button(getContext());
        nextButton.setId(nextButtonId);
        nextButton.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
        		userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        nextButton.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
        nextButton.setText(userPlugin.getString("dgc_find_back_next"));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, titleLayoutId);
        this.addView(nextButton, layoutParams);
        nextButton.setOnClickListener(actionClickListener);
        
        
        LinearLayout tipRowLayout = new LinearLayout(this.getContext());
        tipRowLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(tipRowLayout, layoutParams);
        ImageView tipRowLineImageView = new ImageView(this.getContext());
        tipRowLineImageView.setBackgroundDrawable(userPlugin.getDrawable("dgc_login_line.png"));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipRowLayout.addView(tipRowLineImageView, linearLayoutParams);
        TextView tipTextView = new TextView(this.getContext());
        tipTextView.setText(userPlugin.getString("dgc_tip_find_back_pwd"));
        tipTextView.setTextColor(Color.parseColor("#999999"));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = uiTool.dipToPx(12);
        tipRowLayout.addView(tipTextView, linearLayoutParams);
        
        
        
    }

    /**
	 * 第一步 填写用户名, 不重设本面板的布局参数
	 */
    private void buildFirstStep(){
        // Rebuilds the same three views as the constructor: the account row, the next button below
        // it and the bottom tip block.
        this.removeAllViews();

        RelativeLayout.LayoutParams layoutParams;

        // 填写用户名
        LinearLayout inputAccountView = uiTool.createLimitedInputRow(
                userPlugin.getString("dgc_find_back_text"),
                titleRowId,
                userPlugin.getString("dgc_reg_new_pwd_hint"), false, 20);
        inputAccountView.setId(titleLayoutId);
        inputAccountView.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = uiTool.scaleToScreen(40);
        this.addView(inputAccountView, layoutParams);

        Button nextButton = new Button(getContext());
        // The fresh button keeps nextButtonId, so actionClickListener sees the same id whichever
        // builder produced it.
        nextButton.setId(nextButtonId);
        nextButton.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
        		userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
        nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        nextButton.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
        nextButton.setText(userPlugin.getString("dgc_find_back_next"));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, titleLayoutId);
        this.addView(nextButton, layoutParams);
        nextButton.setOnClickListener(actionClickListener);

        LinearLayout tipRowLayout = new LinearLayout(this.getContext());
        tipRowLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(tipRowLayout, layoutParams);
        ImageView tipRowLineImageView = new ImageView(this.getContext());
        tipRowLineImageView.setBackgroundDrawable(userPlugin.getDrawable("dgc_login_line.png"));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipRowLayout.addView(tipRowLineImageView, linearLayoutParams);
        TextView tipTextView = new TextView(this.getContext());
        tipTextView.setText(userPlugin.getString("dgc_tip_find_back_pwd"));
        tipTextView.setTextColor(Color.parseColor("#999999"));
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        linearLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = uiTool.dipToPx(12);
        tipRowLayout.addView(tipTextView, linearLayoutParams);
    }


	/**
	 * 第三步－第1-1 步 输入错误提示客服电话
	 */
	void buildWrongTipStep() {
		// Replaces the current step with a tip line and a back button. It uses two localized
		// strings: the tip text and a customer-service number.
		this.removeAllViews();
		
		String tip = userPlugin.getString("dgc_find_back_wf_tip");
		final String mobile =userPlugin.getString("dgc_find_back_kf_mobile");

		TextView tipText = new TextView(getContext());
		tipText.setId(tipTextId);

		// Html.fromHtml lets one TextView show the tip in grey and the number in orange. Both
		// strings are concatenated into the markup unchanged.
		tipText.setText(Html
				.fromHtml("<font color='#999999'>" + tip
						+ "</font><font color='#e6710a'>" + mobile
						+ "</font>"));
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// No position rule is added, so the tip sits at the panel's top-left, 40 dp down.
		params.topMargin = uiTool.dipToPx(40);
		
		this.addView(tipText, params);
		
		
		Button btn = new Button(getContext());
		btn.setId(backButtonId);
		btn.setBackgroundDrawable(DrawableUtils.createSelector(
				userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
				userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
		btn.setTextColor(Color.parseColor("#FFFFFF"));
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
		btn.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
		btn.setText(userPlugin.getString("chat_back"));
		LayoutParams params1 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params1.topMargin = uiTool.dipToPx(40);
		// The back button hangs BELOW tipTextId, which is why the TextView was given an id before
		// being added.
		params1.addRule(RelativeLayout.BELOW, tipTextId);
		
		this.addView(btn, params1);
		// The back button reuses actionClickListener and is told apart by backButtonId.
		btn.setOnClickListener(actionClickListener);
		
	}

	/**
	 * 第三步－没有安全码  
	 */
	void buildCodeStep() {
		// Builds a row with the code input and a get-code button, then a new-password row and a
		// set-password button.
		this.removeAllViews();
		
		// 带验证码的获取密码
        RelativeLayout inputPhoneRowLayout = new RelativeLayout(getContext());
        inputPhoneRowLayout.setId(codeRowId);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                uiTool.scaleToScreen(62));
        layoutParams.topMargin = margin;
        addView(inputPhoneRowLayout, layoutParams);
        getCodeButton = new Button(getContext());
        getCodeButton.setId(getCodeButtonId);
        // The three-state selector gives the button a separate drawable when it is disabled, in
        // addition to normal and pressed.
        getCodeButton.setBackgroundDrawable(DrawableUtils.createSelectorWithDisabled(
        		userPlugin.getDrawable("dgc_obtain_normal.9.png"),
        		userPlugin.getDrawable("dgc_obtain_press.9.png"),
        		userPlugin.getDrawable("dgc_btn_getcode_disable.9.png")));
        getCodeButton.setTextColor(Color.parseColor("#fe9500"));
        getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        getCodeButton.setText(userPlugin.getString("dgc_string_get_code_againt"));
        layoutParams = new RelativeLayout.LayoutParams(
        		uiTool.scaleToScreen(116),
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.leftMargin = uiTool.scaleToScreen(3);
        inputPhoneRowLayout.addView(getCodeButton, layoutParams);
        getCodeButton.setOnClickListener(getCodeClickListener);
        // performClick runs getCodeClickListener immediately, so entering this step starts a code
        // request without the user tapping. It runs before the input row and password row are
        // added.
        getCodeButton.performClick();

        LinearLayout inputVerificationCodeRowLayout = uiTool.createInputRow(
        		userPlugin.getString("title_access_code"), accessCodeRowId,
        		userPlugin.getString("dgc_reg_input_code_hint"),false);
        inputVerificationCodeRowLayout.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.rightMargin = uiTool.scaleToScreen(10);
        // LEFT_OF getCodeButtonId lets the input take all remaining width without running under
        // the fixed-width button, with 10 scaled units of spacing.
        layoutParams.addRule(RelativeLayout.LEFT_OF, getCodeButtonId);
        inputPhoneRowLayout.addView(inputVerificationCodeRowLayout, layoutParams);
        
        // 输入密码
        LinearLayout inputPwdView = uiTool.createLimitedInputRow(
        		userPlugin.getString("string_new_pwd"), codeNewPwdRowId,
        		userPlugin.getString("dgc_reg_new_pwd_hint"),
        		false, 20);
        // The row layout gets newPwdRowId for okButton's BELOW rule. codeNewPwdRowId is the
        // separate value given to createLimitedInputRow.
        inputPwdView.setId(newPwdRowId);
        inputPwdView.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        // BELOW codeRowId stacks the password row under the code row.
        layoutParams.addRule(RelativeLayout.BELOW, codeRowId);
        this.addView(inputPwdView, layoutParams);

        Button okButton = new Button(getContext());
        // Given codeSetPwdButtonId so that, under the shared listener, it is distinguishable from
        // the security step's set-password button.
        okButton.setId(codeSetPwdButtonId);
        okButton.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
        		userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
        okButton.setTextColor(Color.parseColor("#FFFFFF"));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        okButton.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
        okButton.setText(userPlugin.getString("dgc_find_back_set_pwd"));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, newPwdRowId);
        this.addView(okButton, layoutParams);
        okButton.setOnClickListener(actionClickListener);
	}

	/**
	 * 第三步－有安全码
	 */
	void buildSecurityStep() {
		// Builds a question label and text, an answer row, a new-password row and a set-password
		// button.
		this.removeAllViews();
		// 安全问题
        RelativeLayout securityQuestionRowLayout = new RelativeLayout(getContext());
        securityQuestionRowLayout.setId(safeQuestionRowId);
        
        // A 10 dp left padding aligns the question label with the answer label, which gets the
        // same padding below.
        securityQuestionRowLayout.setPadding(userPlugin.getUiTool().dipToPx(10), 0, 0, 0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = uiTool.scaleToScreen(40);
        addView(securityQuestionRowLayout, layoutParams);
        TextView securityQuestionLabelView = new TextView(getContext());
        securityQuestionLabelView.setId(safeQuestionLabelId);
        securityQuestionLabelView.setTextColor(Color.parseColor("#999999"));
        securityQuestionLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        securityQuestionLabelView.setText(userPlugin.getString("string_safe_question"));
        layoutParams = createLabelParams();
        securityQuestionRowLayout.addView(securityQuestionLabelView, layoutParams);

        // 内容
        TextView securityQuestionTextView = new TextView(getContext());
        securityQuestionTextView.setTextColor(Color.parseColor("#999999"));
        securityQuestionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        // When protectInfo has not arrived, the question text is simply left empty rather than
        // failing.
        if(protectInfo!=null){
            securityQuestionTextView.setText(protectInfo.security_question);
            
        }
        
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The question text is placed RIGHT_OF the label and vertically centred in the row, so the
        // label and the question read as one line.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, safeQuestionLabelId);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        securityQuestionRowLayout.addView(securityQuestionTextView, layoutParams);

        RelativeLayout answerRowLayout = new RelativeLayout(getContext());
        answerRowLayout.setId(answerRowId);
        answerRowLayout.setBackgroundDrawable(userPlugin.getDrawable("dgc_input_bg.9.png"));
        answerRowLayout.setPadding(userPlugin.getUiTool().dipToPx(10), 0, 0, 0);

        // The answer row has a fixed height of 45.333333 dp, and its drawable background provides
        // the visible input frame.
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                userPlugin.getUiTool().dipToPx(45.333333f));
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, safeQuestionRowId);
        addView(answerRowLayout, layoutParams);
        TextView answerLabelView = new TextView(getContext());
        answerLabelView.setId(answerLabelId);
        answerLabelView.setTextColor(Color.BLACK);
        answerLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        answerLabelView.setText(userPlugin.getString("string_safe_answer"));
        layoutParams = createLabelParams();
        answerRowLayout.addView(answerLabelView, layoutParams);
        // The new field is stored in answerInputView so the answer can still be read after this
        // method returns.
        answerInputView = createAnswerInput();
        answerInputView.setHint(userPlugin.getString("dgc_input_hint_answer"));
        layoutParams = createAnswerInputParams(10005);
        answerRowLayout.addView(answerInputView, layoutParams);

        LinearLayout inputPwdView = uiTool.createLimitedInputRow(
        		userPlugin.getString("string_new_pwd"), safeNewPwdRowId,
        		userPlugin.getString("dgc_reg_new_pwd_hint"),
        		false, 20);
        // The row reuses newPwdRowId from the code step. That is safe because removeAllViews ran
        // first and only one step's views exist at a time.
        inputPwdView.setId(newPwdRowId);
        inputPwdView.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_item_bg_normal.9.png"),
        		userPlugin.getDrawable("dgc_item_bg_press.9.png")));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, answerRowId);
        this.addView(inputPwdView, layoutParams);

        Button okButton = new Button(getContext());
        // safeSetPwdButtonId distinguishes this set-password button from the code step's one under
        // the shared listener.
        okButton.setId(safeSetPwdButtonId);
        okButton.setBackgroundDrawable(DrawableUtils.createSelector(
        		userPlugin.getDrawable("dgc_confirm_btn_normal.9.png"),
        		userPlugin.getDrawable("dgc_confirm_btn_press.9.png")));
        okButton.setTextColor(Color.parseColor("#FFFFFF"));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        okButton.setPadding(0, uiTool.dipToPx(8), 0, uiTool.dipToPx(8));
        okButton.setText(userPlugin.getString("dgc_find_back_set_pwd"));
        layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        layoutParams.addRule(RelativeLayout.BELOW, newPwdRowId);
        this.addView(okButton, layoutParams);
        okButton.setOnClickListener(actionClickListener);
	}

	//显示软键盘
	private void showSoftKeyboard(){
		// toggleSoftInput with showFlags 0 and HIDE_NOT_ALWAYS flips the keyboard's state instead
		// of forcing it open, so calling it while the keyboard is shown hides it. Any exception is
		// swallowed and never reaches the caller.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		try{
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}catch(Exception e) {
		}
	}
	
	
	private RelativeLayout.LayoutParams createAnswerRowParams(int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                userPlugin.getUiTool().dipToPx(45.333333f));
        params.topMargin = margin;
        params.addRule(RelativeLayout.BELOW, safeQuestionRowId);
        return params;
    }

    /**
     * Fills the width to the right of the answer label, vertically centred, with a 10 dp gap after
     * the label.
     */
    private RelativeLayout.LayoutParams createAnswerInputParams(int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = userPlugin.getUiTool().dipToPx(10);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF,
                answerLabelId);
        return params;
    }

    /**
     * Static because it needs no panel state. A new object is returned each call because one
     * LayoutParams instance carries the rules for one child.
     */
    private static RelativeLayout.LayoutParams createLabelParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }


    /**
	 * 一秒后发送消息
	 * @param methodId
	 */
	void sendDelayedMessage(int methodId){
         
		// obtainMessage takes a pooled Message already targeted at delayHandler. arg1 carries the
		// caller's method id, and the message is delivered about 1000 ms later.
		Message message = delayHandler.obtainMessage();
		message.arg1 = methodId;
		delayHandler.sendMessageDelayed(message, 1000);
		
	}
    
	/**
	 * MOBILE 方式 或 用户直接向服务端请求重置密码的　mb 方式
	 * @param type  mb 或mobile
	 */
    void submitPasswordReset(final String type) {
        // Builds form fields by type. For "mobile" the fields are mobile, code, password and
        // type=mobile. For "mb" they are step=4, security_question, security_answer, name,
        // password and type=mb. Any other string sends only type.
        HashMap<String, String> fields = new HashMap<String, String>();
        if (type.equals("mobile")) {
            fields.put("mobile", accountName);
            fields.put("code", verifyCode);
            fields.put("password", newPassword);
        }else if(type.equals("mb")){
            fields.put("step", "4");
            // protectInfo is dereferenced here, so an "mb" reset before the protect-info reply
            // arrives would throw a NullPointerException.
            fields.put("security_question", protectInfo.security_question);
            fields.put("security_answer", securityAnswer);
            fields.put("name", accountName);
            fields.put("password", newPassword);
        }
        fields.put("type",  type );

        // A POST to accounts/getPassword with no result class. The reply goes to
        // GetPasswordCallback, which is given this panel.
        RequestSender.send("POST", "accounts/getPassword", fields, 0x1100, null, new GetPasswordCallback(this));
    }

    boolean validatePhoneNumber() {
        // TextUtils.isEmpty treats both null and "" as empty, showing the empty-number toast and
        // returning false. protectInfo itself must be non-null.
        if (TextUtils.isEmpty(protectInfo.mobile)) {
        	userPlugin.makeToast(userPlugin.getString("dgc_phone_num_is_empty"));
            return false;
        } else if (!protectInfo.mobile.matches("^((13)|(15)|(18))?\\d{9}$")) {
        	userPlugin.makeToast(userPlugin.getString("dgc_error_phone_number"));
            return false;
        }
        return true;
    }

    private ClearEditText createAnswerInput() {
        // Sets up a single-line field with black text, clear-button drawables and a transparent
        // background so the answer row's frame shows through. The 7 dp padding is applied on all
        // four sides.
        ClearEditText editText = new ClearEditText(getContext());
        editText.setClearDrawables(userPlugin.getDrawable("dgc_edit_clear.png"), userPlugin.getDrawable("dgc_edit_clear_action.png"));
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setSingleLine(true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        editText.setPadding(userPlugin.getUiTool().dipToPx(7), userPlugin.getUiTool().dipToPx(7), userPlugin.getUiTool().dipToPx(7), userPlugin.getUiTool().dipToPx(7));
        return editText;
    }
    

    void requestProtectInfo(String user) {
        // Only the account name is sent, passed as given without trimming or validation.
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("name",user);

        // The reply is parsed into ProtectInfo and handed to FindBackPwdCallback.
        RequestSender.send("GET", "account/getProtectInfo", fields, 0x101, ProtectInfo.class, new FindBackPwdCallback(this));
    }
    
    /**
     * An inner, non-static class, so every instance is tied to a FindBackPwdPanel. It is the
     * result type for the protect-info request.
     */
    class ProtectInfo extends BaseModel {

        /**
         * Checked by validatePhoneNumber for presence and format.
         */
        public String mobile;

        /**
         * Shown by buildSecurityStep and echoed back as security_question in an "mb" reset.
         */
        public String security_question;

        /**
         * The private constructor stops code outside FindBackPwdPanel from creating instances
         * directly; the enclosing class can still call it.
         */
        private ProtectInfo() {
        }

    }

	
}

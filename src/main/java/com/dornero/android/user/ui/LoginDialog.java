/*
 * Builds a full-screen, translucent login dialog whose pages (login, registration by account id,
 * phone-number entry, code-and-password entry, password recovery) are all drawn in code into one
 * shared content panel. setParams must run after construction and before any page switch, because
 * it creates the scaler, stores the resource manager and module list, builds the centred window
 * with its title bar and content panel, and then shows the login page. Each page builder empties
 * the content panel and rebuilds its views, positioning them with RelativeLayout rules keyed to
 * the id constants. currentPage records the page shown, and the back key returns to the login page
 * from any other page.
 */
package com.dornero.android.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dornero.android.user.util.UiTool;
import com.dornero.android.user.bean.LedouAccounts;
import com.dornero.android.user.widget.ClearEditText;
import com.dornero.android.user.impl.UserPlugin;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class LoginDialog extends Dialog implements com.dornero.android.user.impl.UserDialog
{
  protected static final int CODE_LOGIN_CHECK = 161;
  protected static final int CODE_SPLASH = 151;
  protected static final int CODE_LOGIN_TITLE = 171;
  protected static final int CODE_REGISTER_TITLE = 181;
  private String tag = "LoginDialog";
  /**
   * Stays -1 until the first page is built; the page builders then set 1 for login, 2 for
   * registration and 4 for password recovery, and onBackPressed compares against 1.
   */
  protected int currentPage = -1;
  private final int pageLeftPadding = 15; 
  private final int pageTopPadding = 16; 
  /**
   * These two codes are the switch values in switchRegisterPage: 11 selects the account-id
   * registration page and 12 the phone-number page, so switchPage(2) passes loginCode to reach the
   * account-id page.
   */
  private final int loginCode = 11;
  private final int registerCode = 12;
  protected static final int HEAD_VIEW_ID = 10010 ;
  /**
   * Works out to 10100. The content panel is placed BELOW the view carrying HEAD_VIEW_ID, so the
   * title bar must keep that id.
   */
  protected static final int CONTENT_VIEW_ID = HEAD_VIEW_ID + 90;
  private RelativeLayout contentLayout;

  Activity activity;
  private UserPlugin userPlugin;
  float density;
  protected UiTool scaler;
  /**
   * One handler from the LoginController singleton, attached as the click listener of several
   * views across pages (the forget-password text, the get-code button, the resend button and the
   * phone submit button).
   */
  com.dornero.android.user.impl.LoginController.ClickHandler loginManager;
  com.dornero.android.user.util.AccountStore accountStore;
  private com.s1.lib.view.TitleBar headView;  

  public LoginDialog(Activity activity) {
    // The translucent full-screen theme lets the dialog cover the whole screen, while setParams
    // adds a transparent root and centres the visible window inside it.
    super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    this.activity = activity;
    // A cancelable dialog lets the back key close it once onBackPressed defers to the superclass
    // on the login page.
    setCancelable(true);
    density = this.activity.getResources().getDisplayMetrics().density;
    userPlugin = UserPlugin.getInstance();
    loginManager = com.dornero.android.user.impl.LoginController.getInstance(UserPlugin.getInstance()).getClickHandler();
    accountStore = com.dornero.android.user.util.AccountStore.getInstance();
  }

  /**
   * Stays null until setParams runs. Every drawable and string on the pages is looked up through
   * it by asset or key name, so no page can be built before then.
   */
  protected com.s1.lib.internal.ResourceManager resources;

  /**
   * Read by initUserModuleView, which adds one icon per entry to the login page's bottom row.
   */
  List<com.dornero.android.user.bean.UserModule> modules = null;

  @Override
  public void setParams(com.s1.lib.internal.ResourceManager mResourceManager, List<com.dornero.android.user.bean.UserModule> modules, String assetDir) {
    scaler = new UiTool(this.activity, userPlugin);
    this.resources = mResourceManager;
    this.modules = modules;
    // Must be set before initView, because every page builder reads this field for the vertical
    // gap between rows.
    this.margin = this.scaler.scaleSize(20.0F);
    RelativeLayout mRLRootLayout = new RelativeLayout(this.activity);
    mRLRootLayout.setBackgroundColor(Color.TRANSPARENT);
    this.setContentView(mRLRootLayout, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    com.dornero.android.user.widget.DialogSize dialogSize = new com.dornero.android.user.widget.DialogSize(activity);
    RelativeLayout windowLayout = new RelativeLayout(activity);
    windowLayout.setBackgroundDrawable(mResourceManager.getDrawable("dgc_window_bg.9.png"));
    // The visible window takes the pixel size computed by DialogSize and is centred in the
    // transparent full-screen root.
    LayoutParams Lp = new LayoutParams(dialogSize.width, dialogSize.height);
    Lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    mRLRootLayout.addView(windowLayout, Lp);
    // Builds the title bar and content panel inside the centred window and ends by showing the
    // login page.
    initView(windowLayout);
  }
  /**
   * Scaled 20-unit gap set in setParams and used as the top margin between stacked rows on every
   * page. The login page also declares a smaller local margin that shadows this field.
   */
  private int margin ;

  /**
   * Returns the panel that every page builder clears and refills. It is null until setParams has
   * run.
   */
  public View getContentView() {
    return this.contentLayout;
  }

  /**
   * Value 1 rebuilds the login page and value 2 opens the account-id registration page. Any other
   * value does nothing and leaves the current page on screen.
   */
  public void switchPage(int page) {
    switch (page) {
      case 1:
        switchMainLayout();
        break;
      case 2:
        switchRegisterPage(this.loginCode);
        break;
    }
  }

  /**
   * The title bar is added first so the content panel's BELOW rule can find HEAD_VIEW_ID. The
   * padding has to be set before the first page is built into the panel.
   */
  private void initView(RelativeLayout root) {
    initHeadView(root);

    RelativeLayout contentLayout = new RelativeLayout(this.activity);
    contentLayout.setId(CONTENT_VIEW_ID);
    this.contentLayout = contentLayout;
    LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp2.addRule(RelativeLayout.BELOW, HEAD_VIEW_ID);
    // The negative top margin pulls the content panel up by 4 scaled units so it slightly overlaps
    // the bottom edge of the title bar.
    lp2.topMargin = (-this.scaler.scaleSize(4.0F));
    root.addView(contentLayout, lp2);
    setContentPadding(this.scaler.scaleSize(25.0F));
    switchPage(1);
  }

  private void initHeadView(RelativeLayout root) {
    this.headView = new com.s1.lib.view.TitleBar(this.activity, this.userPlugin);
    this.headView.setId(HEAD_VIEW_ID);
    // The right title button is hidden for the dialog's whole life, while the left one is shown or
    // hidden per page.
    this.headView.setRightButtonVisibility(View.GONE);
    root.addView(this.headView);
  }

  public void setContentPadding(int padding) {
    // The same padding goes on the left, right and bottom, with none on top, so the content starts
    // directly under the title bar.
    this.contentLayout.setPadding(padding, 0, padding, padding);
  }
  /**
   * The login page's views and its account popup. They are recreated each time switchMainLayout
   * runs, so references from an earlier build go stale once the page is rebuilt.
   */
  RelativeLayout accountRow;
  Button dropdownButton;
  ClearEditText accountInput;
  ClearEditText pwdInput;
  List<LedouAccounts> accounts;
  com.dornero.android.user.adapter.AccountAdapter accountAdapter;
  PopupWindow accountPopup;

  /**
   * Rebuilds the login page: the account row with its dropdown button, the password row, the
   * quick-login and login buttons, and the bottom block. It then prefills the first stored
   * account, builds the account popup and notifies the login handler that the page is shown.
   */
  private void switchMainLayout() {
    this.currentPage = 1;
    this.headView.setTitle(this.resources.getString("chat_title_login"));
    this.headView.setLeftButtonVisibility(View.GONE);
    if (this.contentLayout != null) {
      this.contentLayout.removeAllViews();
    }
    int height = this.scaler.scaleSize(15.0F);
    // This local margin is scaled from 5, not the 20 held in the field. It is used for the left
    // inset of the inputs, while this.margin spaces the rows vertically.
    int margin = this.scaler.scaleSize(5.0F);
    RelativeLayout accountPanel = this.contentLayout;
    this.accountRow = new RelativeLayout(this.activity);
    this.accountRow.setId(ACCOUNT_ROW_CONTAINER_ID);
    // Making the row focusable in touch mode lets the row itself hold focus instead of one of its
    // inputs.
    this.accountRow.setFocusableInTouchMode(true);
    this.accountRow.setFocusable(true);
    this.accountRow.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, this.scaler.scaleSize(64.0F));
    lp2.topMargin = this.scaler.scaleSize(40.0F);
    accountPanel.addView(this.accountRow, lp2);
    this.dropdownButton = new Button(this.activity); 
    this.dropdownButton.setId(1040);
    this.dropdownButton.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_down_arror.png"), this.resources.getDrawable("dgc_up_arror.png")));
    LayoutParams lp4 = new LayoutParams(this.scaler.scaleSize(68.0F), this.scaler.scaleSize(64.0F));
    // The negative bottom margin lets the arrow button extend 3 scaled units past the row's lower
    // edge.
    lp4.bottomMargin = -this.scaler.scaleSize(3.0F);
    lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    lp4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    this.accountRow.addView(this.dropdownButton, lp4);
    // The dropdown button opens the saved-account list through the shared dropdownClickListener
    // field.
    this.dropdownButton.setOnClickListener(this.dropdownClickListener);
    this.accountInput = new ClearEditText(this.activity);
    this.accountInput.setId(272);
    this.accountInput.setClearDrawables(this.resources.getDrawable("dgc_edit_clear.png"), this.resources.getDrawable("dgc_edit_clear_action.png"));
    this.accountInput.setHint(this.resources.getString("chat_ledou_username_hint"));
    this.accountInput.setSingleLine(true);
    this.accountInput.setBackgroundColor(Color.TRANSPARENT);
    this.accountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    this.accountInput.setPadding(this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F));
    // The keyboard's action key on the account field moves focus on to the next field, which is
    // the password input.
    this.accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    // The account input fills the space between the left edge and the dropdown button, which has
    // id 1040 and sits on the right.
    lp6.addRule(RelativeLayout.LEFT_OF, 1040);
    lp6.addRule(RelativeLayout.RIGHT_OF, ACCOUNT_ROW_ID);
    lp6.leftMargin = margin;
    this.accountRow.addView(this.accountInput, lp6);
    this.accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
    this.accountInput.setOnClickListener(new AccountInputClickListener(this));
    LinearLayout pwdPanel = new LinearLayout(this.activity);
    pwdPanel.setId(PWD_ROW_ID);
    pwdPanel.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    pwdPanel.setGravity(Gravity.CENTER_VERTICAL);
    pwdPanel.setFocusableInTouchMode(false);
    pwdPanel.setFocusable(true);
    LayoutParams pwdLine2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

    pwdLine2.topMargin = this.margin;
    // The password row hangs below the account row through ACCOUNT_ROW_CONTAINER_ID, so that id
    // must stay on accountRow.
    pwdLine2.addRule(RelativeLayout.BELOW, ACCOUNT_ROW_CONTAINER_ID);
    accountPanel.addView(pwdPanel, pwdLine2);
    this.pwdInput = new ClearEditText(this.activity);
    this.pwdInput.setId(273);
    this.pwdInput.setClearDrawables(this.resources.getDrawable("dgc_edit_clear.png"), this.resources.getDrawable("dgc_edit_clear_action.png"));
    this.pwdInput.setHint(this.resources.getString("chat_pwd_hint"));
    this.pwdInput.setSingleLine(true);
    this.pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    this.pwdInput.setPadding(this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F), this.scaler.dipToPx(7.0F));
    this.pwdInput.setBackgroundColor(Color.TRANSPARENT);
    this.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp12.leftMargin = margin;
    pwdPanel.addView(this.pwdInput, lp12);
    this.pwdInput.setOnFocusChangeListener(new PasswordFocusListener(this, pwdPanel));

    LinearLayout LLayout = new LinearLayout(this.activity);
    LLayout.setOrientation(LinearLayout.HORIZONTAL);
    LLayout.setId(LOGIN_ROW_ID);
    // With a weight sum of 2 and each button weighted 1 at zero width, the quick-login and login
    // buttons split the row evenly. The quick-login button also keeps a 16-unit right gap.
    LLayout.setWeightSum(2.0F);
    LayoutParams Lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp.topMargin = this.margin;
    Lp.addRule(RelativeLayout.BELOW, PWD_ROW_ID);
    accountPanel.addView(LLayout, Lp);

    Button whiteBtn = new Button(this.activity);
    whiteBtn.setId(532);
    whiteBtn.setBackgroundDrawable(getWhiteButtonBg());
    whiteBtn.setTextColor(Color.parseColor("#666666"));
    whiteBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    whiteBtn.setPadding(0, this.scaler.dipToPx(8.5F), 0, this.scaler.dipToPx(8.5F));
    whiteBtn.setText(this.resources.getString("chat_quickly_login_submit"));
    LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    Lp1.weight = 1.0F;
    Lp1.rightMargin = this.scaler.scaleSize(16.0F);
    LLayout.addView(whiteBtn, Lp1);
    whiteBtn.setOnClickListener(new QuickLoginClickListener(this));
    Button gloginBtn = new Button(this.activity);
    gloginBtn.setId(531);
    gloginBtn.setBackgroundDrawable(getGreenButtonBg());
    gloginBtn.setTextColor(Color.parseColor("#FFFFFF"));
    gloginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    gloginBtn.setPadding(0, this.scaler.dipToPx(8.5F), 0, this.scaler.dipToPx(8.5F));
    gloginBtn.setText(this.resources.getString("chat_login_submit"));
    LinearLayout.LayoutParams Lp2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    Lp2.weight = 1.0F;
    LLayout.addView(gloginBtn, Lp2);
    gloginBtn.setOnClickListener(new LoginClickListener(this));
    initBottomView(accountPanel);
    // Stored accounts are read only after all inputs exist, because initAccountInfo writes into
    // them. The first entry in the list is the one used to prefill.
    this.accounts = this.accountStore.getAccounts();
    if ((this.accounts != null) && (!this.accounts.isEmpty()))
      initAccountInfo(this.accounts.get(0).username, this.accounts.get(0).pwd, this.accounts.get(0).accountType);
    // The popup's adapter is built over the same list just loaded, so it has to come after
    // getAccounts.
    initPopView();
    // The dropdown arrow appears only when at least one stored account exists.
    if (!this.accounts.isEmpty()) this.dropdownButton.setVisibility(View.VISIBLE);
    else this.dropdownButton.setVisibility(View.GONE);
    this.loginManager.onLoginPageShown();
  }

  /**
   * Fills the account and password inputs from one stored entry. The input type is set before the
   * text so the password is shown with the intended masking.
   */
  final void initAccountInfo(String nickname, String pwd, int accountType) {
    this.accountInput.setText(nickname);
    // Common login accounts get a masked password field. Other account types show the stored
    // password as plain text.
    if (accountType == LedouAccounts.TYPE_COMMON_LOGIN_ACCOUNT)
    {
      this.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      this.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    this.pwdInput.setText(pwd);
  }

  private void initPopView() {
    // The adapter receives the dialog's own accounts list and a listener that holds this dialog,
    // so changes the listener makes reach the list and inputs here.
    this.accountAdapter = new com.dornero.android.user.adapter.AccountAdapter(this.activity, this.accounts, this.resources, new AccountAdapterListener(this));
    ListView listView = new ListView(this.activity);
    listView.setBackgroundColor(Color.TRANSPARENT);
    listView.setDivider(null);
    listView.setCacheColorHint(Color.TRANSPARENT);
    listView.setOnItemClickListener(new AccountItemClickListener(this));
    listView.setAdapter(this.accountAdapter);
    // The popup width is the display width minus twice dipToPx(25). For example, if dipToPx(25)
    // gives 75 px on a 1080-px-wide display, the popup is 1080 - 150 = 930 px wide.
    int popWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth() - this.scaler.dipToPx(25.0F) * 2;
    // With 4 or more entries the popup is a fixed 300 px tall and the list scrolls. With fewer it
    // wraps its content.
    if (this.accountAdapter.getCount() >= 4)
      this.accountPopup = new PopupWindow(listView, popWidth, 300, true);
    else {
      this.accountPopup = new PopupWindow(listView, popWidth, LayoutParams.WRAP_CONTENT, true);
    }
    // The popup takes focus and an outside touch dismisses it. On older platform versions,
    // outside-touch dismissal also requires the background drawable set on the next line.
    this.accountPopup.setFocusable(true);
    this.accountPopup.setOutsideTouchable(true);
    this.accountPopup.setBackgroundDrawable(this.resources.getDrawable("dgc_drop_bg.9.png"));
    // The Handler is bound to the calling thread's looper, so PopupDelayTask runs on that thread
    // about 100 ms after the login page is built.
    new Handler().postDelayed(new PopupDelayTask(this), 100L);
  }

  /**
   * Produces "D" followed by nine digits from java.util.Random, each in 0–9, giving a 10-character
   * name such as D plus nine random digits. The builder's initial capacity of 11 is one more than
   * needed.
   */
  String generateNickname() {
    Random sRandom = new Random();
    StringBuilder builder = new StringBuilder(11);
    builder.append("D");
    int j = 0; for (int length = 9; j < length; j++)
      builder.append(sRandom.nextInt(10));
    return builder.toString();
  }

  /**
   * Ten digit characters. generatePwd draws an index in 0–9 from this table for each character.
   */
  private final static char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  /**
   * Returns six digits, each picked with SecureRandom from DIGITS. Because the result is a string,
   * leading zeros are kept, so a value such as 047193 is possible.
   */
  String generatePwd() {
    SecureRandom sRandom = new SecureRandom();
    StringBuilder builder = new StringBuilder(6);
    int length = DIGITS.length;
    for (int i = 0; i < 6; i++)
      builder.append(DIGITS[sRandom.nextInt(length)]);
    return builder.toString();
  }

  /**
   * Adds one clickable icon per module in a horizontal row. Each icon is 58 by 46 scaled units
   * with a 20-unit left gap, and it carries its module as its tag so the shared
   * moduleClickListener can tell which icon was tapped. An empty module list leaves the row empty.
   */
  protected void initUserModuleView(RelativeLayout box)
  {
    LinearLayout modulePanel = new LinearLayout(this.activity);
    box.addView(modulePanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    LinearLayout.LayoutParams moduleLp = new LinearLayout.LayoutParams(this.scaler.scaleSize(58.0F), this.scaler.scaleSize(46.0F));
    moduleLp.leftMargin = this.scaler.scaleSize(20.0F);
    for (com.dornero.android.user.bean.UserModule module : this.modules) {
      ImageView iv = new ImageView(this.activity);
      iv.setBackgroundDrawable(this.scaler.scaleDrawable(this.resources.getDrawable(module.iconName)));
      iv.setTag(module);
      iv.setOnClickListener(this.moduleClickListener);
      modulePanel.addView(iv, moduleLp);
    }
  }

  /**
   * The bottom block is aligned to the panel's bottom edge. Its divider (BOTTOM_LINE_ID) anchors
   * the row beneath it.
   */
  protected void initBottomView(RelativeLayout contentLayout)
  {
    RelativeLayout bottomLayout = new RelativeLayout(getContext());
    LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentLayout.addView(bottomLayout, bottomLp);
    ImageView line = new ImageView(getContext());
    line.setId(BOTTOM_LINE_ID);
    line.setBackgroundDrawable(this.resources.getDrawable("dgc_login_line.png"));
    LayoutParams Lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomLayout.addView(line, Lp);

    RelativeLayout lineBelowLayout = new RelativeLayout(getContext());
    LayoutParams LineBelow = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The row under the divider is offset by the shared margin and holds the module icons on the
    // left and the forget-password text on the right.
    LineBelow.addRule(RelativeLayout.BELOW, BOTTOM_LINE_ID);
    LineBelow.topMargin = this.margin;
    bottomLayout.addView(lineBelowLayout, LineBelow);

    initUserModuleView(lineBelowLayout);

    TextView forgetLayout = new TextView(this.activity);
    forgetLayout.setId(530);
    forgetLayout.setTextColor(Color.parseColor("#999999"));
    forgetLayout.setText(this.resources.getString("chat_forget_pwd"));
    forgetLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
    LayoutParams forgetLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    forgetLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    forgetLp.addRule(RelativeLayout.CENTER_VERTICAL);
    lineBelowLayout.addView(forgetLayout, forgetLp);
    // The forget-password text uses the shared login click handler rather than a listener of its
    // own.
    forgetLayout.setOnClickListener(this.loginManager);
  }

  /**
   * Listener instances are created once per dialog, holding this dialog, and reused by every view
   * they are attached to.
   */
  View.OnClickListener backClickListener = new BackClickListener(this);

  View.OnClickListener moduleClickListener = new ModuleClickListener(this);

  /**
   * Green selector built from the normal and pressed confirm-button images, used for the main
   * login button. The white selector below serves the quick-login button.
   */
  private Drawable getGreenButtonBg() { return com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_confirm_btn_normal.9.png"), this.resources.getDrawable("dgc_confirm_btn_press.9.png")); }

  private Drawable getWhiteButtonBg() {
    return com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_button_normal.9.png"), this.resources.getDrawable("dgc_button_press.9.png"));
  }

  private void setLeftButton() {
    // This back button is shown only on pages other than login, which hides it again.
    this.headView.setLeftButtonVisibility(View.VISIBLE);
    this.headView.setLeftButtonBackground(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_image_back_normal.png"), this.resources.getDrawable("dgc_image_back_press.png")));

    // The left button's listener is replaced each time a non-login page is shown.
    this.headView.setLeftButtonClickListener(new TitleBackClickListener(this));
  }

  /**
   * Marks the page as 2, sets the registration title and shows the back button before building the
   * content. Code 11 builds the account-id form and 12 the phone-number form; any other code
   * changes only the title and back button and leaves the old content in place.
   */
  final void switchRegisterPage(int pageCode) {
    this.currentPage = 2;
    this.headView.setTitle(this.resources.getString("chat_title_register"));
    setLeftButton();
    switch (pageCode)
    {
    case 11:
      switchRegPageByUid();
      break;
    case 12:
      switchRegForGetCode();
    }
  }

  private View.OnClickListener dropdownClickListener = new DropdownClickListener(this);
  /**
   * View ids used by the RelativeLayout rules that stack each page's rows, for example the
   * password row placed BELOW ACCOUNT_ROW_CONTAINER_ID. They need to stay unique among siblings in
   * the same panel.
   */
  protected static final int REG_ACCOUNT_ID = 200; 
  protected static final int REG_PWD_ID = 201;
  protected static final int ACCOUNT_ROW_ID = 210;
  protected static final int LOGIN_ROW_ID = 211;
  protected static final int ACCOUNT_ROW_CONTAINER_ID = 212;
  protected static final int PWD_ROW_ID = 213;
  protected static final int BOTTOM_LINE_ID = 214;
  protected static final int REG_LINE_ID = 215;
  protected static final int PHONE_REG_ROW_ID = 216;
  protected static final int PHONE_PWD_ROW_ID = 217;
  protected static final int PHONE_PWD_INPUT_ID = 218;

  protected static final int DEFAULT_TITLE_ID = 111;

  /**
   * Builds the account-id registration form: account and password rows, a submit button and a
   * bottom link to phone registration.
   */
  private void switchRegPageByUid() {
    RelativeLayout contentPanel = this.contentLayout;
    // Every page builder clears the content panel first, so ids such as REG_LINE_ID can repeat
    // across pages without clashing.
    contentPanel.removeAllViews();
    // The account input inside this row is created with id 784, which the nickname prefill below
    // looks up.
    LinearLayout account = this.scaler.createInputRow(this.resources.getString("chat_register_account"), 784, this.resources.getString("chat_register_hint_account"), false, 16);

    account.setId(REG_ACCOUNT_ID);
    account.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    LayoutParams Lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp1.topMargin = this.scaler.scaleSize(40.0F);
    Lp1.addRule(RelativeLayout.BELOW, HEAD_VIEW_ID);
    contentPanel.addView(account, Lp1);
    LinearLayout pwd = this.scaler.createInputRow(this.resources.getString("chat_register_pwd"), 785, this.resources.getString("chat_register_hint_pwd"), false, 20);

    pwd.setId(REG_PWD_ID);
    pwd.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    LayoutParams Lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp2.topMargin = this.margin;
    Lp2.addRule(RelativeLayout.BELOW, REG_ACCOUNT_ID);
    contentPanel.addView(pwd, Lp2);

    // With no stored accounts, the account field is prefilled with a generated name such as D
    // followed by nine digits. Otherwise it is left empty.
    if (this.accounts.isEmpty()) {
      TextView nicknameView = (TextView)findViewById(784);
      nicknameView.setText(generateNickname());
    }

    Button btn = new Button(this.activity);
    btn.setId(533);
    btn.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_confirm_btn_normal.9.png"), this.resources.getDrawable("dgc_confirm_btn_press.9.png")));

    btn.setTextColor(Color.parseColor("#FFFFFF"));
    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    btn.setPadding(0, this.scaler.dipToPx(8.0F), 0, this.scaler.dipToPx(8.0F));
    btn.setText(this.resources.getString("chat_reigster_submit"));
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp.topMargin = this.margin;
    lp.addRule(RelativeLayout.BELOW, REG_PWD_ID);
    contentPanel.addView(btn, lp);
    // The submit button runs RegisterClickListener, which receives this dialog.
    btn.setOnClickListener(new RegisterClickListener(this));

    RelativeLayout bottomLayout = new RelativeLayout(getContext());
    LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The bottom block is anchored to the panel's bottom edge, separate from the stacked rows
    // above it.
    bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentPanel.addView(bottomLayout, bottomLp);

    ImageView line = new ImageView(getContext());
    line.setId(REG_LINE_ID);
    line.setBackgroundDrawable(this.resources.getDrawable("dgc_login_line.png"));
    LayoutParams Lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomLayout.addView(line, Lp5);

    LinearLayout suggestLl = new LinearLayout(getContext());
    suggestLl.setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutParams Lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp6.topMargin = this.margin;
    Lp6.addRule(RelativeLayout.BELOW, REG_LINE_ID);
    bottomLayout.addView(suggestLl, Lp6);

    TextView textView1 = new TextView(getContext());
    textView1.setTextColor(Color.parseColor("#999999"));
    textView1.setText(this.resources.getString("dgc_reg_suggest1"));
    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    suggestLl.addView(textView1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    TextView textView2 = new TextView(getContext());
    textView2.setTextColor(Color.parseColor("#e7ad42"));
    textView2.setText(this.resources.getString("dgc_reg_by_phone"));
    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    LinearLayout.LayoutParams LLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    LLp.leftMargin = this.scaler.scaleSize(10.0F);
    suggestLl.addView(textView2, LLp);
    // The orange link text switches flows through PhoneRegisterClickListener.
    textView2.setOnClickListener(new PhoneRegisterClickListener(this));
  }

  /**
   * Builds the phone-number form: a phone row, a get-code button with id 6 handled by the shared
   * login handler, and a bottom link back to account-id registration.
   */
  private void switchRegForGetCode()
  {
    RelativeLayout contentPanel = this.contentLayout;
    contentPanel.removeAllViews();
    // The phone input inside this row is created with id 7.
    LinearLayout account = this.scaler.createInputRow(this.resources.getString("dgc_reg_phone"), 7, this.resources.getString("dgc_reg_phone_hint"), false, 11);

    account.setId(PHONE_REG_ROW_ID);
    account.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    LayoutParams Lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp1.topMargin = this.scaler.scaleSize(40.0F);
    Lp1.addRule(RelativeLayout.BELOW, HEAD_VIEW_ID);
    contentPanel.addView(account, Lp1);

    Button btn1 = new Button(this.activity);
    btn1.setId(6);
    btn1.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_confirm_btn_normal.9.png"), this.resources.getDrawable("dgc_confirm_btn_press.9.png")));

    btn1.setTextColor(Color.parseColor("#FFFFFF"));
    btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    btn1.setPadding(0, this.scaler.dipToPx(8.0F), 0, this.scaler.dipToPx(8.0F));
    btn1.setText(this.resources.getString("string_get_access_code"));
    LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp1.topMargin = this.margin;
    lp1.addRule(RelativeLayout.BELOW, PHONE_REG_ROW_ID);
    contentPanel.addView(btn1, lp1);
    btn1.setOnClickListener(this.loginManager);
    RelativeLayout bottomLayout = new RelativeLayout(getContext());
    LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    contentPanel.addView(bottomLayout, bottomLp);

    ImageView line = new ImageView(getContext());
    line.setId(REG_LINE_ID);
    line.setBackgroundDrawable(this.resources.getDrawable("dgc_login_line.png"));
    LayoutParams Lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp2.addRule(RelativeLayout.BELOW, 6);
    bottomLayout.addView(line, Lp2);

    LinearLayout suggestLl = new LinearLayout(getContext());
    suggestLl.setGravity(Gravity.CENTER_HORIZONTAL);
    LayoutParams LLp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    LLp1.topMargin = this.margin;
    LLp1.addRule(RelativeLayout.BELOW, REG_LINE_ID);
    bottomLayout.addView(suggestLl, LLp1);

    TextView textView1 = new TextView(getContext());
    textView1.setTextColor(Color.parseColor("#999999"));
    textView1.setText(this.resources.getString("dgc_reg_suggest2"));
    textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    suggestLl.addView(textView1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    TextView textView2 = new TextView(getContext());
    textView2.setTextColor(Color.parseColor("#e7ad42"));
    textView2.setText(this.resources.getString("dgc_reg_by_uid"));
    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    llp.leftMargin = this.scaler.scaleSize(10.0F);
    suggestLl.addView(textView2, llp);
    // The orange link runs UidRegisterClickListener.
    textView2.setOnClickListener(new UidRegisterClickListener(this));
  }

  /**
   * Builds the code-and-password form: a code row beside a fixed-width resend button, a
   * new-password row and a submit button. It changes neither currentPage nor the title bar, so
   * both keep whatever the previous page set.
   */
  public void switchRegPageByPhone()
  {
    RelativeLayout contentPanel = this.contentLayout;
    contentPanel.removeAllViews();
    int gap = this.scaler.scaleSize(11.0F);
    RelativeLayout regPhone = new RelativeLayout(this.activity);
    regPhone.setId(PHONE_PWD_ROW_ID);
    LayoutParams rplp = new LayoutParams(LayoutParams.MATCH_PARENT, this.scaler.scaleSize(62.0F));
    rplp.topMargin = this.margin;
    contentPanel.addView(regPhone, rplp);

    Button btn = new Button(this.activity);
    btn.setId(8);
    // This selector takes a third image for the disabled state, so the resend button looks
    // different while it is disabled.
    btn.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_obtain_normal.9.png"), this.resources.getDrawable("dgc_obtain_press.9.png"), this.resources.getDrawable("dgc_btn_getcode_disable.9.png")));

    btn.setTextColor(Color.parseColor("#fe9500"));
    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    btn.setText(this.resources.getString("dgc_obtain_againt"));
    btn.setOnClickListener(this.loginManager);
    // The resend button is 116 scaled units wide on the right, and the code row takes the
    // remaining width to its left through the LEFT_OF rule on id 8.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.scaler.scaleSize(116.0F), LayoutParams.MATCH_PARENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.leftMargin = this.scaler.scaleSize(3.0F);
    regPhone.addView(btn, lp);
    // This overload is called without the trailing numeric argument passed on the other rows. The
    // code input inside it is created with id 12.
    LinearLayout getCode = this.scaler.createInputRow(this.resources.getString("title_access_code"), 12, this.resources.getString("dgc_reg_input_code_hint"), false);

    getCode.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    lp2.rightMargin = this.scaler.scaleSize(10.0F);
    lp2.addRule(RelativeLayout.LEFT_OF, 8);
    regPhone.addView(getCode, lp2);
    LinearLayout pwd = this.scaler.createInputRow(this.resources.getString("string_pwd"), 11, this.resources.getString("dgc_reg_new_pwd_hint"), false, 20);

    pwd.setId(PHONE_PWD_INPUT_ID);
    pwd.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_item_bg_normal.9.png"), this.resources.getDrawable("dgc_item_bg_press.9.png")));
    LayoutParams Lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    Lp2.topMargin = this.margin;
    // The password row sits under the code row through PHONE_PWD_ROW_ID, and the submit button
    // sits under the password row through PHONE_PWD_INPUT_ID.
    Lp2.addRule(RelativeLayout.BELOW, PHONE_PWD_ROW_ID);
    contentPanel.addView(pwd, Lp2);

    Button btn1 = new Button(this.activity);
    btn1.setId(10);
    btn1.setBackgroundDrawable(com.s1.lib.util.DrawableUtils.createSelector(this.resources.getDrawable("dgc_confirm_btn_normal.9.png"), this.resources.getDrawable("dgc_confirm_btn_press.9.png")));

    btn1.setTextColor(Color.parseColor("#FFFFFF"));
    btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
    btn1.setPadding(0, this.scaler.dipToPx(8.0F), 0, this.scaler.dipToPx(8.0F));
    btn1.setText(this.resources.getString("chat_reigster_submit"));
    LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp1.topMargin = this.margin;
    lp1.addRule(RelativeLayout.BELOW, PHONE_PWD_INPUT_ID);
    contentPanel.addView(btn1, lp1);
    // The submit button shares the login handler with the resend button above.
    btn1.setOnClickListener(this.loginManager);
  }

  /**
   * Sets page 4 and shows the back button, then fills the content panel with a FindBackPwdPanel
   * that holds this dialog. The title bar text is left as it was.
   */
  public void switchFindPwdPage()
  {
    this.currentPage = 4;
    setLeftButton();
    this.contentLayout.removeAllViews();
    FindBackPwdPanel panel = new FindBackPwdPanel(this.activity, this);
    this.contentLayout.addView(panel);
  }

  public void gotoWelcomePage() {
    // Opens a separate WelcomeDialog on the same activity and does not dismiss this one.
    new WelcomeDialog(this.activity).show();
  }

  @Override
  public void onBackPressed()
  {
    // Any page other than login, including the initial -1, rebuilds the login page. Only on the
    // login page does back fall through to the default cancel.
    if (this.currentPage != 1)
      switchPage(1);
    else
      super.onBackPressed();
  }
}

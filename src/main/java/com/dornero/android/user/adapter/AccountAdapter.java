/*
 * Feeds the stored-accounts popup: each getView builds a new row in code, with the account name
 * filling the width and a clear icon on the right whose click hands that row's account to the
 * listener. The list is held by reference, so changing it and calling notifyDataSetChanged redraws
 * the popup.
 */
package com.dornero.android.user.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornero.android.user.bean.LedouAccounts;
import com.s1.lib.internal.ResourceManager;
import com.s1.lib.util.DrawableUtils;

import java.util.List;

/** The rows of the stored-accounts popup: the name and a button that removes the account. */
public class AccountAdapter extends BaseAdapter {
	public interface Listener {
		void onRemove(LedouAccounts account);
	}

	private final Activity activity;
	private final List<LedouAccounts> accounts;
	private final ResourceManager resources;
	private final Listener listener;

	public AccountAdapter(Activity activity, List<LedouAccounts> accounts, ResourceManager resources, Listener listener) {
		this.activity = activity;
		this.accounts = accounts;
		this.resources = resources;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift when an earlier account is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LedouAccounts account = accounts.get(position);
		// convertView is never reused, so each call allocates a new row and its views.
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundDrawable(DrawableUtils.createSelector(resources.getDrawable("dgc_item_bg_normal.9.png"), resources.getDrawable("dgc_item_bg_press.9.png")));
		TextView name = new TextView(activity);
		name.setText(account.username);
		name.setTextColor(Color.parseColor("#333333"));
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp; the paddings are raw pixels.
		name.setTextSize(2, 15.0F);
		name.setPadding(20, 20, 20, 20);
		// Zero width with weight 1 makes the name take all the width the clear icon leaves.
		LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameLp.weight = 1.0F;
		row.addView(name, nameLp);
		ImageView remove = new ImageView(activity);
		remove.setImageDrawable(DrawableUtils.createSelector(resources.getDrawable("dgc_edit_clear.png"), resources.getDrawable("dgc_edit_clear_action.png")));
		remove.setPadding(20, 20, 20, 20);
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// account is captured per row, so the click names this row's item even if
				// positions change later.
				listener.onRemove(account);
			}
		});
		row.addView(remove);
		return row;
	}
}

/*
 * Lets the login dialog receive the resource manager, its module icons and an asset folder name
 * before it shows.
 */
package com.dornero.android.user.impl;

import com.dornero.android.user.bean.UserModule;
import com.s1.lib.internal.ResourceManager;

import java.util.List;

public interface UserDialog {
	void setParams(ResourceManager resourceManager, List<UserModule> modules, String assetDir);
}

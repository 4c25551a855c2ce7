/*
 * Subclasses WXCallbackActivity without adding members, so all its behavior is inherited.
 */
package com.obdavex.plumpfish.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}

/*
 * Wraps a private SharedPreferences file named bmob_sms for the SDK's string settings, such as the
 * UUID stored by BmobConfig.
 */
package cn.bmob.newsmssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK的本地配置
 * @ClassName: Preferences
 */
public class Preferences {

	private final SharedPreferences sp;

	public Preferences(Context context) {
		sp = context.getSharedPreferences("bmob_sms", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply writes to disk in the background, but the in-memory value is visible to the next
		// getString at once.
		sp.edit().putString(key, value).apply();
	}

	public void remove(String... keys) {
		SharedPreferences.Editor editor = sp.edit();
		// All removals go into one editor, so a single apply commits them together.
		for (String key : keys) {
			editor.remove(key);
		}
		editor.apply();
	}
}

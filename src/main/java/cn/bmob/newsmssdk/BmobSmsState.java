package cn.bmob.newsmssdk;

/** 短信状态
 * @ClassName: BmobSmsState
 * @Description: 已发送短信的发送状态和验证状态
 */
public class BmobSmsState {
	//发送状态，如SUCCESS
	private String smsState;
	//验证状态：true已验证，false未验证
	private String verifyState;

	public String getSmsState() {
		return smsState;
	}

	/**
	 * This is a String, so compare it with text such as "true", not as a boolean.
	 */
	public String getVerifyState() {
		return verifyState;
	}
}

package cn.bmob.newsmssdk;

/** 短信状态
 * @ClassName: BmobSmsState
 * @Description: 已发送短信的发送状态和验证状态
 */
public class BmobSmsState {
}

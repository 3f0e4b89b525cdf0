/*
 * Gson target for the status part of the envelope: a numeric code plus the message text.
 */
package cn.bmob.newsmssdk.request;

/** 返回结果码和信息
 * @ClassName: Result
 */
public class Result {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

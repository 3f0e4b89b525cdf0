/*
 * Gson target for the response envelope: result holds the status code and message, and data keeps
 * the payload as an untyped JsonElement.
 */
package cn.bmob.newsmssdk.request;

import com.google.gson.JsonElement;

/** 服务器返回：{"result":{"code":200,"message":"ok"},"data":...}
 * @ClassName: ApiResult
 */
public class ApiResult {
	private Result result;
	private JsonElement data;

	public Result getResult() {
		return result;
	}

	public JsonElement getData() {
		return data;
	}
}

/*
 * Holds the server hosts for api, file, push and io, plus a timestamp and the isUp flag, all fixed
 * at construction.
 */
package cn.bmob.newsmssdk.request;

/** init返回的服务器配置（cdnDomain、upyunVer不保存）
 * @ClassName: ServerConfig
 */
public class ServerConfig {
	private final String api;
	private final String file;
	private final String push;
	private final String io;
	private final long timestamp;
	private final boolean isUp;

	/**
	 * cdnDomain and upyunVer are accepted but not stored, so no getter exposes them.
	 */
	public ServerConfig(String api, String file, String push, String io, String cdnDomain, long timestamp, boolean isUp, int upyunVer) {
		this.api = api;
		this.file = file;
		this.push = push;
		this.io = io;
		this.timestamp = timestamp;
		this.isUp = isUp;
	}

	public String getApi() {
		return api;
	}

	public String getFile() {
		return file;
	}

	public String getPush() {
		return push;
	}

	public String getIo() {
		return io;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isUp() {
		return isUp;
	}
}

/*
 * Carries the version check response that AppUpgradeService compares against the installed app.
 */
package com.zalvidex.p2p.model.act;

/**
 * 版本检查（version）接口的返回：服务器上的版本号、是否强制升级、升级说明和安装包地址.
 */
public class InitActUpgradeModel extends BaseActModel {

	/**
	 * Needed because AppUpgradeService passes the whole object as a Serializable Intent extra.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int compared directly with the installed versionCode; a response without it reads as 0,
	 * so no prompt appears for any positive versionCode.
	 */
	private int serverVersion;
	private String forced_upgrade = null;
	private String android_upgrade = null;
	private String filename = null;

	public int getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(int serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getForced_upgrade() {
		return forced_upgrade;
	}

	public void setForced_upgrade(String forced_upgrade) {
		this.forced_upgrade = forced_upgrade;
	}

	public String getAndroid_upgrade() {
		return android_upgrade;
	}

	public void setAndroid_upgrade(String android_upgrade) {
		this.android_upgrade = android_upgrade;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

}

/*
 * Mutable holder of runtime state: whether the main activity has started, plus the latest
 * instances of the two project detail webview activities. It does no locking, so every caller sees
 * whatever value was last set.
 */
package com.zalvidex.p2p.model;

import com.zalvidex.p2p.ProjectDetailWebviewActivity;
import com.zalvidex.p2p.ProjectDetailWebviewActivity2;

public class RuntimeConfigModel {

	// 主Activity是否正在运行
	private boolean isMainActivityStarted = false;
	/**
	 * Holds the last instance passed to its setter until the setter is called again, including
	 * with null to clear it.
	 */
	private ProjectDetailWebviewActivity projectDetailWebviewActivity = null;
	private ProjectDetailWebviewActivity2 projectDetailWebviewActivity2 = null;

	public ProjectDetailWebviewActivity getProjectDetailWebviewActivity() {
		return projectDetailWebviewActivity;
	}

	public void setProjectDetailWebviewActivity(
			ProjectDetailWebviewActivity projectDetailWebviewActivity) {
		this.projectDetailWebviewActivity = projectDetailWebviewActivity;
	}

	public void setProjectDetailWebviewActivity2(
			ProjectDetailWebviewActivity2 projectDetailWebviewActivity2) {
		this.projectDetailWebviewActivity2 = projectDetailWebviewActivity2;
	}
	
	public boolean isMainActivityStarted() {
		return isMainActivityStarted;
	}

	public void setMainActivityStarted(boolean isMainActivityStarted) {
		this.isMainActivityStarted = isMainActivityStarted;
	}

}

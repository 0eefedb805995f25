/*
 * Keeps the caller's map by reference, so getMapData returns any entries changed after
 * construction.
 */
package com.zalvidex.p2p.model;

import java.util.Map;

/**
 * 一次接口请求的参数：mapData 的每一项（含 act）作为一个表单字段提交。
 */
public class RequestModel {

	private Map<String, Object> mapData;

	public RequestModel(Map<String, Object> mapData) {
		this.mapData = mapData;
	}

	public Map<String, Object> getMapData() {
		return mapData;
	}

	public void setMapData(Map<String, Object> mapData) {
		this.mapData = mapData;
	}
}

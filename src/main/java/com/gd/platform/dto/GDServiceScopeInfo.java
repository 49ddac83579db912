/*
 * Holds one tab's name, its recommended flag, its chosen flag and its servers, all given at
 * construction. In this code only selected changes afterwards: GDServiceScopeAdapter.refreshList
 * flips it and getView reads it.
 */
package com.gd.platform.dto;

import java.util.List;

/**
 * A tab of the server list: its name, whether it is the recommended tab and the chosen one, and its servers.
 */
public class GDServiceScopeInfo {
	private String scopeName;
	private boolean recommend;
	private boolean selected;
	/**
	 * The server list is stored as given, not copied, so later changes made through that list show
	 * up here.
	 */
	private List<GDServerInfo> serviceInfoList;

	public GDServiceScopeInfo(String scopeName, boolean recommend, boolean selected, List<GDServerInfo> serviceInfoList) {
		this.scopeName = scopeName;
		this.recommend = recommend;
		this.selected = selected;
		this.serviceInfoList = serviceInfoList;
	}

	public String getScopeName() {
		return scopeName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<GDServerInfo> getServiceInfoList() {
		return serviceInfoList;
	}

	public void setServiceInfoList(List<GDServerInfo> serviceInfoList) {
		this.serviceInfoList = serviceInfoList;
	}
}

package com.obrilia.pipphotoeffects.bean;

import android.graphics.Bitmap;

/**
 * One app of the ad server's list, as shown on a tile and kept in AppsAdTable.
 */
public class AppsAdBean {
	private String appname;
	private String apppackage;
	private String appurl;
	private String slno;
	private Bitmap appicon;

	public AppsAdBean(String appname, String apppackage, String appurl, String slno, Bitmap appicon) {
		this.appname = appname;
		this.apppackage = apppackage;
		this.appurl = appurl;
		this.slno = slno;
		this.appicon = appicon;
	}

	public String getAppname() {
		return appname;
	}

	public String getApppackage() {
		return apppackage;
	}

	public String getAppurl() {
		return appurl;
	}

	public String getSlno() {
		return slno;
	}

	public Bitmap getAppicon() {
		return appicon;
	}
}

/*
 * Holds app-wide settings as public static fields: a storage path, service base URLs and the
 * endpoint URLs built from them.
 */
package com.example.globaltv.param;

import android.os.Environment;

public class Config {
	
	public static String VERSION="1.0";
	public static String pathMac=Environment.getExternalStorageDirectory()+"";
	/**
	 * JVM system properties can override the base URLs; otherwise these defaults apply.
	 */
	public static String path=System.getProperty("globaltv.path", "https://tvservice.example");
	public static String pathServer=System.getProperty("globaltv.pathServer", "http://tvservice.example:8000");
	
	/**
	 * Endpoint URLs are concatenated once when the class initialises, so reassigning path later
	 * leaves them unchanged.
	 */
	public static String getVersion=path+"/jsonAndroid/getVersion.php";
	public static String getBouquets=path+"/jsonAndroid/getBouquet.php";
	public static String getCategorie=path+"/jsonAndroid/getCategories.php";
	public static String getChaine=path+"/jsonAndroid/getChaines.php";
	public static String addUser=path+"/jsonAndroid/adduser.php";
	public static String adduserDemo=path+"/jsonAndroid/adduserDemo.php";
	public static String adduserReactivation=path+"/jsonAndroid/adduserReactivation.php";
	/**
	 * Unlike the other endpoints, this one does not derive from path.
	 */
	public static String sendEmail="https://contact-host.example/globaltv/contact/submit.php";
	public static String auth=path+"/jsonAndroid/auth.php";
	//debug
		public static Boolean IS_DEBUGGING = true;
}

/*
 * Reads the signed-in user's details from the local xUtils database "personalInfo" through a
 * lazily created shared instance. findAllDb opens the database on each call and returns its first
 * LoginInfoDate row, or null.
 */
package com.braletec.utils;

import android.util.Log;

import com.braletec.bean.LoginInfoDate;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DBUtils {
	public static DBUtils dbUtils=null;
	public  static  DbManager dbManager=null;
	/**
	 * Database name and version 1; the upgrade listener does nothing when the version changes.
	 */
	static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
			.setDbName("personalInfo")
			.setDbVersion(1)
			.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
				}
			});
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public    static  DBUtils getInstance(){
		if (dbUtils==null){
			dbUtils=new DBUtils();
		}
		return  dbUtils;
	}

	public void addUserInfo(String ppuId, String ppuName, String ppuIsAllow, String ppuIsPhotographer, String ppuPhone, String ppuNickname, String ppuHeadPhoto, String ppuMonthNum, String ppuBackground, String ppuSign, String ppuConstellation, String ppuType, String ppuIdCard, String ppuSex, String ppuProfession, String ppuAddress, boolean isLogin) {

	}

	public LoginInfoDate findAllDb(){
		LoginInfoDate loginInfoDate = null;
		try{
			// x.getDb opens the database from daoConfig; the static dbManager is replaced on each
			// call.
			dbManager = x.getDb(daoConfig);
			// findFirst returns the first LoginInfoDate row, or null when the table is
			// empty. A DbException gives null.
			loginInfoDate= dbManager.findFirst(LoginInfoDate.class);
		}catch (DbException e){
			e.printStackTrace();
			Log.i("sd", "findAllDb: ");
		}
		return loginInfoDate;
	}
}

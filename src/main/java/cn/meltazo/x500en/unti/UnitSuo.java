package cn.meltazo.x500en.unti;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the remembered password in plain form in the "Data" preferences file.
 */
public class UnitSuo {
	public static boolean shuru = false;
	public static int cishu = 1;
	
	public static void setJizhumima(Context mContext, String passwprd){
		SharedPreferences.Editor editor = mContext.getSharedPreferences("Data", 0).edit();
        //以key-value的形式保存
		editor.putString("password", passwprd);
        editor.commit();
	}
	
	public static void setBujizhumima(Context mContext){
		SharedPreferences.Editor editor = mContext.getSharedPreferences("Data", 0).edit();
        //以key-value的形式保存
		editor.putString("password", null);
        editor.commit();
	}
	
	public static String getJizhumima(Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences("Data", 0);
		String passwprd = mPrefs.getString("password", null);
		return passwprd;
	}
	
	/**
	 * True only while some password string is stored, even an empty one.
	 */
	public static boolean isJizhumima(Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences("Data", 0);
		String passwprd = mPrefs.getString("password", null);
		if(passwprd != null){
			return true;
		}else{
			return false;
		}
	}
}

/*
 * Keeps a single string under key "password" in the private "Data" preferences file: one method
 * stores it, one removes it, and two read it back. Storing null has the same effect as removing
 * the key, so after setBujizhumima the getter returns null and isJizhumima returns false.
 */
package cn.meltazo.x500en.unti;

import android.content.Context;
import android.content.SharedPreferences;

public class UnitSuo {
	public static boolean shuru = false;
	public static int cishu = 1;
	
	public static void setJizhumima(Context mContext, String password){
		SharedPreferences.Editor editor = mContext.getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
        //以key-value的形式保存
		editor.putString("password", password);
        editor.commit();
	}
	
	public static void setBujizhumima(Context mContext){
		SharedPreferences.Editor editor = mContext.getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
        //以key-value的形式保存
		editor.putString("password", null);
        editor.commit();
	}
	
	public static String getJizhumima(Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences("Data", Context.MODE_PRIVATE);
		return mPrefs.getString("password", null);
	}
	
	public static boolean isJizhumima(Context mContext){
		SharedPreferences mPrefs = mContext.getSharedPreferences("Data", Context.MODE_PRIVATE);
		String password = mPrefs.getString("password", null);
		if(password != null){
			return true;
		}else{
			return false;
		}
	}
}

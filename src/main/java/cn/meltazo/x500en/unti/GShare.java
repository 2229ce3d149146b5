/*
 * Stores two lists in Android SharedPreferences. Each list is wrapped in a Serializable holder,
 * Java-serialized, Base64-encoded, and saved as text under a fixed key. The zone list goes in the
 * preferences file named by the caller, under key oAuth_1. The user list goes in a file whose name
 * is the caller's name with "1" appended, under key oAuth_2. Each getter must therefore get the
 * same name its setter used, and reading reverses the same steps.
 */
package cn.meltazo.x500en.unti;

import android.content.Context;
import android.content.SharedPreferences;

import cn.meltazo.x500en.entity.ObjUser;
import cn.meltazo.x500en.entity.ObjZone;
import cn.meltazo.x500en.entity.TypeUser;
import cn.meltazo.x500en.entity.TypeZone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class GShare {
	
	/**
	 * The list and every element must serialize; any IOException, including one from a
	 * non-serializable element, is swallowed and the stored value is left unchanged.
	 */
	public static void setShareZone(Context mContext, String sharedPreferencesName, List<TypeZone> tzNodeList) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		ObjZone objZone = new ObjZone();
		objZone.setTzObj(tzNodeList);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(objZone);
			byte[] buf = baos.toByteArray();
			String oAuthBase64 = new String(Base64.encodeBase64(buf));
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("oAuth_1", oAuthBase64);
			// commit writes synchronously, so a read right after this call sees the new text.
			editor.commit();
		} catch (IOException e) {
		}
	}
	
	public static List<TypeZone> getShareZone(Context mContext, String sharedPreferencesName) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		// If nothing is stored, or the text is not a serialized ObjZone, the read throws. The
		// exception is caught and the unset (null) list of the fresh ObjZone is returned instead.
		String oAuthBase64 = mPrefs.getString("oAuth_1", "");
		ObjZone objZone = new ObjZone();
		byte[] mobileBytes = Base64.decodeBase64(oAuthBase64.getBytes());
		ByteArrayInputStream
				bais = new ByteArrayInputStream(mobileBytes);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			objZone = (ObjZone) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objZone.getTzObj();
	}
	
	/**
	 * Clears only the file with exactly this name; the user list, kept in the name-plus-"1" file,
	 * is not touched.
	 */
	public static void getClearShare(Context mContext, String sharedPreferencesName) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		mPrefs.edit().clear().commit();
	}
	
	public static void setUserName(Context mContext, String sharedPreferencesName, List<TypeUser> tulist) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(sharedPreferencesName+"1", Context.MODE_PRIVATE);
		ObjUser objUser = new ObjUser();
		objUser.setList(tulist);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(objUser);
			byte[] buf = baos.toByteArray();
			String oAuthBase64 = new String(Base64.encodeBase64(buf));
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("oAuth_2", oAuthBase64);
			editor.commit();
		} catch (IOException e) {
		}
	}
	
	public static List<TypeUser> getUserName(Context mContext, String sharedPreferencesName) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(sharedPreferencesName+"1", Context.MODE_PRIVATE);
		String oAuthBase64 = mPrefs.getString("oAuth_2", "");
		ObjUser objUser = new ObjUser();
		byte[] mobileBytes = Base64.decodeBase64(oAuthBase64.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			objUser = (ObjUser) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objUser.getList();
	}
}

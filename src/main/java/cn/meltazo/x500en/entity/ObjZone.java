/*
 * Serializable holder that wraps a TypeZone list so GShare can write and read it back as one
 * object.
 */
package cn.meltazo.x500en.entity;

import java.io.Serializable;
import java.util.List;

public class ObjZone implements Serializable{
	
	private List<TypeZone> tzObj;

	public List<TypeZone> getTzObj() {
		return tzObj;
	}

	public void setTzObj(List<TypeZone> tzObj) {
		this.tzObj = tzObj;
	}

}

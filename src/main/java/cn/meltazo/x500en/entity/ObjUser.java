/*
 * Serializable holder that wraps a TypeUser list so GShare can store and restore it as one object.
 */
package cn.meltazo.x500en.entity;

import java.io.Serializable;
import java.util.List;

public class ObjUser implements Serializable{

	private List<TypeUser> list;

	public List<TypeUser> getList() {
		return list;
	}

	public void setList(List<TypeUser> list) {
		this.list = list;
	}

}

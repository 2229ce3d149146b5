package cn.meltazo.x500en.entity;

import java.io.Serializable;

/**
 * One zone: its name, the SMS labels for the name and the type, and the chosen type.
 */
public class TypeZone implements Serializable {

	private String name;
	private String nameName;
	private String numName;
	private int num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameName() {
		return nameName;
	}

	public void setNameName(String nameName) {
		this.nameName = nameName;
	}

	public String getNumName() {
		return numName;
	}

	public void setNumName(String numName) {
		this.numName = numName;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}

package cn.meltazo.x500en.entity;

import java.io.Serializable;

/**
 * One RFID tag entry: the SMS label (name) and the text the user typed (content).
 */
public class TypeUser implements Serializable {

	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

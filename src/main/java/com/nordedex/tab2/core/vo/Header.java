/*
 * Stores one header description string, which stays null until setDesc assigns it.
 */
package com.nordedex.tab2.core.vo;

public class Header implements IHeader {

	private String desc = null;
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String xmlDesc) {
		this.desc = xmlDesc;
	}

}

package com.tortator.model;

import java.util.ArrayList;

public class LinkList extends ArrayList {

	public int total;
	
	/**
	 * Every element must be a LinkItem, or this cast throws ClassCastException.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("===========> Total(").append(total).append(")\n");
		
		for (int i = 0; i < this.size(); i++) {
			builder.append(((LinkItem)get(i)).toString()).append("\n");
		}
		return builder.toString();
	}
}

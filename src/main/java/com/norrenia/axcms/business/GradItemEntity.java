package com.norrenia.axcms.business;

/**
 * One icon of the column grid; type is the GroupActivity "postion" value.
 */
public class GradItemEntity {
	private String name;
	private int iconResId;
	private int type;

	public GradItemEntity(String name, int iconResId, int type) {
		this.name = name;
		this.iconResId = iconResId;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getType() {
		return type;
	}
}

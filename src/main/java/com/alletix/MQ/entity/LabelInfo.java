/*
 * Wraps one display string; the label stays null until set.
 */
package com.alletix.MQ.entity;

/**
 * 一个可选的文字项 (如城市名)。
 */
public class LabelInfo {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

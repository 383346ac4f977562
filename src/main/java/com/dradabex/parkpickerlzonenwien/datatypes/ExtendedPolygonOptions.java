/*
 * Adds a title and snippet text to map polygon options; CustomOnMapClickListener reads both when a
 * tap falls inside the polygon.
 */
package com.dradabex.parkpickerlzonenwien.datatypes;

import com.androidmapsextensions.PolygonOptions;

public class ExtendedPolygonOptions extends PolygonOptions {

	private int id;
	private String title;
	private String snippetData;
	
	public String getSnippetData() {
		return snippetData;
	}
	public String getTitle() {
		return title;
	}
	public void setSnippetData(String snippetData) {
		this.snippetData = snippetData;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}

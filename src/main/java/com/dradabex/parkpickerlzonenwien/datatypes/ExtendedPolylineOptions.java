/*
 * Adds a title and snippet text to map polyline options; CustomOnMapClickListener shows both when
 * a tap lands near one of the polyline's vertices.
 */
package com.dradabex.parkpickerlzonenwien.datatypes;

import com.androidmapsextensions.PolylineOptions;

public class ExtendedPolylineOptions extends PolylineOptions {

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

package com.norrenia.axcms.business;

/**
 * One row of HtmlDbApi's html_table.
 */
public class HtmlEntities {
	private String columnId = "";
	private String title = "";
	private String soruceTx = "";
	private String videoUrl = "";
	private String videoThumb = "";
	private String filename = "";

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSoruceTx() {
		return soruceTx;
	}

	public void setSoruceTx(String soruceTx) {
		this.soruceTx = soruceTx;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoThumb() {
		return videoThumb;
	}

	public void setVideoThumb(String videoThumb) {
		this.videoThumb = videoThumb;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}

package app.core;

import java.util.Date;

/**
 * What an exported document says about itself: title, author, subject, keywords, creator,
 * producer and dates (a PDF's Info dictionary and XMP metadata).
 */
public class DocumentInfo {
	private String title;
	private String author;
	private String subject;
	private String keywords;
	private String creator;
	private String producer;
	private Date creationDate;
	private Date modificationDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public String getSubject() {
		return subject;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getProducer() {
		return producer;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	/**
	 * The document is made now: creation and modification date alike.
	 */
	public void setDate(Date date) {
		this.creationDate = date;
		this.modificationDate = date;
	}
}

/*
 * Holds optional metadata for an item: a creation date, a source and an owner, lists of labels,
 * keywords and aliases, and a string property map. Each list and the map are created only on the
 * first add or put, so until then the list getters return an empty list and getProperty returns
 * null.
 */
package app.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A set of simple metadata.
 *
 */

public class Metadata {

	private Date created;
	private List<String> labels, keywords, aliases;
	private String source, owner;
	private Map<String, String> properties;

	/**
	 * Duplicates are kept, in the order they were added.
	 */
	public void addAlias(String alias) {
		if (this.aliases == null) this.aliases = new ArrayList<String>();
		this.aliases.add(alias);
	}

	public void addLabel(String label) {
		if (this.labels == null) this.labels = new ArrayList<String>();
		this.labels.add(label);
	}

	public void addKeyword(String keyword) {
		if (this.keywords == null) this.keywords = new ArrayList<String>();
		this.keywords.add(keyword);
	}

	/**
	 * Once an alias has been added, this returns the stored list itself, not a copy.
	 */
	public Iterable<String> getAliases() {
		return this.aliases == null? Collections.<String>emptyList() : this.aliases;
	}

	public Date getCreated() {
		return this.created;
	}

	public Iterable<String> getLabels() {
		return this.labels == null? Collections.<String>emptyList() : this.labels;
	}

	/**
	 * Returns null both when the key is absent and when no property was ever put.
	 */
	public String getProperty(String key) {
		return this.properties == null? null : this.properties.get(key);
	}

	public String getOwner() {
		return this.owner;
	}

	public String getSource() {
		return this.source;
	}

	public Iterable<String> getKeywords() {
		return this.keywords == null? Collections.<String>emptyList() : this.keywords;
	}

	public void setCreated(Date date) {
		this.created = date;
	}

	public void putProperty(String key, String value) {
		if (this.properties == null) this.properties = new HashMap<String, String>();
		// Putting a key that is already present replaces its value.
		this.properties.put(key, value);
	}

	public void setOwner(String name) {
		this.owner = name;
	}

	public void setSource(String source) {
		this.source = source;
	}

}

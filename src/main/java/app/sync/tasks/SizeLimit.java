/*
 * Each constant carries an optional integer limit, null for A.
 */
package app.sync.tasks;

public enum SizeLimit {

	A(null), B(640), C(4096), D(11136);

	private final Integer limit;

	private SizeLimit(Integer limit) {
		this.limit = limit;
	}

	public Integer getLimit() {
		return limit;
	}

}

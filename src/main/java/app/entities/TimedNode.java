package app.entities;

import app.core.Context2;
import app.locale.account.User;
import app.text.phrase.Text;

import java.util.Date;

/** Base operation holding a date, a user and a parent operation. */
public abstract class TimedNode implements Operation {

	/** The parent node. */
	private Operation parent;

	/** The date of the node. */
	private Date date;

	/** To which user this node belongs. */
	private User user;

	/** Creates the node. */
	protected TimedNode(Date date, User user) {
		// The parent stays null until setParent is called.
		this.date = date;
		this.user = user;
	}

	@Override
	public Operation getParent() {
		// Returns the parent, not a copy of this node. It is null until setParent.
		return parent;
	}

	/** Returns the date. */
	@Override
	public final Date getDate() {
		return date;
	}

	/** Returns the text for this node in the given context. */
	@Override
	public final Text createLabel(Context2 context) {
		return AccessGrant.formatMinuteOf(context, this);
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public void setUser(User user) {
		this.user = user;
	}

	public void setParent(TimedNode value) {
		this.parent = value;
	}

	/** Returns the user scope. */
	@Override
	public final User getUser() {
		return user;
	}

}

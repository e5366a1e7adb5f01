/*
 * A date and user stamp, each of which can be read and replaced.
 */
package app.entities;

import app.locale.account.User;

import java.util.Date;

public interface Timestamped {

	public Date getDate();
	public User getUser();
	public void setDate(Date date);
	public void setUser(User user);

}

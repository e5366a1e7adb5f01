package app.locale.account;

/**
 * A Subject, so permissions can be granted to and revoked from groups too.
 */
public interface Group extends Subject
  {
  long getId();
  }

package app.locale.account;

import app.core.Context2;
import app.core.Permission;
import app.text.phrase.Text;
import ui.layout.step.Input;

/**
 * Users and groups both implement this, so grant and addRights apply to either.
 */
public interface Subject extends Input, Text
  {
  void grant(Context2 context, long subjectType, Permission permission);

  void addRights(long subjectType, Permission permission);
  }

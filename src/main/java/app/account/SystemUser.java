package app.account;

import app.core.Context2;
import app.core.Language;
import app.core.Permission;
import app.locale.account.Group;
import app.locale.account.UserDefaults;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

import java.util.Collections;

public class SystemUser extends UserDefaults
{
  private static final Text SYSTEM_NAME = new LocalizedText("system", "syst\u00e8me");

  @Override
  public String getPasswordHint() {
    return null;
  }
  @Override
  public String getPassword() {
    return "system";
  }
  /**
   * Both setters ignore their input, so the password hint stays null and the password stays fixed.
   */
  @Override
  public void setPasswordHint(Context2 ctx, String name) {
    // ignore
  }
  @Override
  public void setPassword(Context2 ctx, String password) {
    // ignore
  }
  @Override
  public boolean isAdmin() {
    return true;
  }
  @Override
  public long getId() {
    return -1;
  }
  @Override
  public void addRights(long attribute, Permission right) {
    // Adds every right: the whole permission is granted, in line with isAdmin always
    // being true.
    right.grantAll();
  }
  @Override
  public Text getName() {
    return SYSTEM_NAME;
  }
  @Override
  public String render(Language language) {
    return SYSTEM_NAME.render(language);
  }
  @Override
  public Language getLanguage() {
    // No language is set, so callers must accept null here.
    return null;
  }
  @Override
  public Iterable<Group> getGroups() {
    return Collections.emptyList();
  }
  @Override
  public void grant(Context2 ctx, long target, Permission permission) {

  }
}

/*
 * Turns a stored node into a user account: login, password, password hint, language and the hidden
 * flag are read and written through field handlers of the AccountModule taken from the node's
 * model. Group memberships are rebuilt on each getGroups call from the nodes linked through the
 * membership field, wrapped as AccountEntry objects. addRights first applies the account's own
 * rights, then those of every group. It recomputes whether the account has groups only when the
 * model revision has moved past the last one seen. An account counts as admin when it is the first
 * user in the module or when the access-rights field holds a value.
 */
package app.account;

import app.text2.CollectionUtils;
import app.core.Context2;
import app.core.Language;
import app.core.Permission;
import app.locale.account.Group;
import app.locale.account.User;
import app.locale.account.UserDefaults;
import app.fields.AgreementSource;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.layout.filter.Element;
import node.NodeHandler;
import app.entities.RightsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Account extends RightsStore implements User
{

  /**
   * Taken once from the node's model at construction, whereas AccountEntry looks its module up
   * again on each call.
   */
  private final AccountModule context;
  private Language cachedLanguage;
  /**
   * Starts at -1, so the first addRights call treats any revision of zero or more as new and
   * computes rankDirty.
   */
  private long lastUpdate = -1;
  /**
   * True when the account had at least one group at the revision stored in lastUpdate; between
   * revision changes the stored answer is reused.
   */
  private boolean rankDirty;

  public Account(Element node) {
    super(node);
    this.context = node.getModel().getStore();
  }

  public void setName(Context2 ctx, String name) {
    this.getContext().login.storeValue(ctx, getNode(), name);
  }

  @Override
  public String getPasswordHint() {
    // The hint field is optional in the module; without it the hint reads as null.
    return this.getContext().passwordHint == null ? null : this.getContext().passwordHint.getValue(null, getNode());
  }

  @Override
  public void setPasswordHint(Context2 ctx, String name) {
    // With no hint field in the module the call does nothing.
    if (this.getContext().passwordHint == null)
      return;
    this.getContext().passwordHint.storeValue(ctx, getNode(), name);
  }

  protected AccountModule getContext() {
    return context;
  }

  @Override
  public Text getName() {
    return new PlainText(this.getContext().login.getValue(null, getNode()));
  }

  @Override
  public String getPassword() {
    return this.getContext().password.getValue(null, getNode());
  }

  @Override
  public AgreementSource getType() {
    return UserDefaults.userType;
  }

  @Override
  public String render(Language language) {
    return this.getContext().login.getValue(null, getNode());
  }

  @Override
  public Iterable<Group> getGroups() {
    // The list is created only on the first linked node, so an account without memberships
    // allocates nothing and gets the shared empty list.
    List<Group> memberships = null;
    for (Element Account : getContext().membership
        .getOwner2().getAllLinked(getNode())) {
      if (memberships == null)
        memberships = new ArrayList<Group>();
      memberships.add(new AccountEntry(Account));
    }
    if (memberships == null)
      return Collections.emptyList();
    return memberships;
  }

  @Override
  protected NodeHandler getStore() {
    return getContext().userAccessPolicy;
  }

  @Override
  public boolean isAdmin() {
    User first;
    // The first user of the module is admin by id match; when the module has no users, first is
    // null and the check falls through.
    if ((first = CollectionUtils.first(getContext().getAll())) != null && first.getId() == this.getId())
      return true;
    // Otherwise any stored value in the access-rights field, such as the one setHidden(true)
    // writes, makes the account admin.
    return this.getContext().setAccessRights.getValue(null, getNode()) != null;
  }

  public void setProfileData(Context2 ctx, Language language) {
    this.getContext().localization.storeValue(ctx, getNode(), language);
    // Keeps the cache in step, so getLanguage does not read the stale value.
    this.cachedLanguage = language;
  }

  @Override
  public void setPassword(Context2 ctx, String password) {
    this.getContext().password.storeValue(ctx, getNode(), password);
  }

  @Override
  public void addRights(long attribute, Permission right) {
    super.addRights(attribute, right);
    // re-check the group memberships only after the storage changed
    long newUpdate;
    // Example: a revision of 5 against a lastUpdate of 3 recounts the groups and stores 5; a
    // second call at revision 5 reuses rankDirty.
    if ((newUpdate = this.getModel().getRevision()) > this.lastUpdate) {
      this.lastUpdate = newUpdate;
      this.rankDirty = !CollectionUtils.isEmpty(this.getGroups());
    }
    if (!this.rankDirty)
      return;
    // Each group then adds its rights for the same key, so group rules apply on top of the account's own.
    for (Group group : getGroups()) {
      group.addRights(attribute, right);
    }
  }

  @Override
  public Language getLanguage() {
    // Cached after the first non-null read; setProfileData on this instance updates the cache.
    if (cachedLanguage == null)
      this.cachedLanguage = (getContext().localization.getValue(null, getNode()));
    return cachedLanguage;
  }

  public void setHidden(Context2 ctx, boolean hidden) {
    if (hidden) {
      // Hiding selects item id 1 in the access-rights field; showing again removes the value,
      // leaving only the first-user rule for isAdmin.
      this.getContext().setAccessRights.selectItemById(ctx, this.getNode(), 1L);
    } else {
      this.getContext().setAccessRights.removeValue(ctx, this.getNode());
    }
  }
}

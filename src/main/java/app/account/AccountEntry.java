/*
 * Wraps a stored node as a user group whose name comes from the module's name field and whose
 * rights are kept under the module's group access policy.
 */
package app.account;

import app.core.Language;
import app.locale.account.UserDefaults;
import app.locale.account.Group;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text.phrase.Text;
import app.layout.filter.Element;
import node.NodeHandler;
import app.entities.RightsStore;

public class AccountEntry extends RightsStore implements Group
{

  public static final Noun DEFAULT_KIND = FieldDefinitions.group;
  public static final Text DEFAULT_NAME_STYLE = FieldDefinitions.name.getText();
  public AccountEntry(Element node) {
    super(node);
  }

  protected AccountModule getContext() {
    // Looked up through the node's model on every call rather than kept in a field.
    return getNode().getModel().getStore();
  }

  @Override
  public Text getName() {
    return getContext().name.getValue(null, this.getNode());
  }

  @Override
  public AgreementSource getType() {
    return UserDefaults.groupNames;
  }

  @Override
  public String render(Language language) {
    // The group name is a stored Text rendered in the requested language, whereas Account returns
    // its raw login string.
    return getContext().name.getValue(null, this.getNode()).render(language);
  }

  @Override
  protected NodeHandler getStore() {
    return getContext().groupAccessPolicy;
  }
}

/*
 * Gives User implementations shared label texts and default behaviour. getType reports the user
 * field definition, while fill and apply do nothing unless a subclass overrides them. The labels
 * are built once in the static initializer; some are taken from FieldDefinitions and the others
 * are created here with English and French forms.
 */
package app.locale.account;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public abstract class UserDefaults implements User
  {
  public static final Noun userType;
  public static final Noun loginLabel;
  public static final Noun passwordLabel;
  public static final Noun groupNames;
  public static final Noun adminNames;
  public static final Noun creationDate;
  public static final Noun firstNameLabel;
  public static final Noun lastNameLabel;
  public static final Noun accessPolicyLabel;
  public static final Text youLabel;
  public static final Noun shareableRights;

  static
    {
    userType = FieldDefinitions.user;
    loginLabel = FieldDefinitions.login;
    passwordLabel = FieldDefinitions.password;
    // The five-string Noun form takes the English singular and plural, then the French singular
    // and plural, then the grammatical gender.
    groupNames = new Noun("users group", "users groups", "groupe d'utilisateurs", "groupes d'utilisateurs", Noun.Gender.MASCULINE);
    adminNames = new Noun("users administration", "users administrations", "administration des utilisateurs", "administrations des utilisateurs", Noun.Gender.FEMININE);

    // This shorter form takes one English and one French string plus the gender.
    creationDate = new Noun("creation date", "date de création", Noun.Gender.FEMININE);
    firstNameLabel = FieldDefinitions.firstName;
    lastNameLabel = FieldDefinitions.lastName;
    accessPolicyLabel = FieldDefinitions.accessPolicy;
    youLabel = new LocalizedText("you", "vous");

    shareableRights = new Noun("shareable access rights", "droits d'accès partageables", Noun.Gender.MASCULINE);
    }

  @Override
  public AgreementSource getType()
    {
    // Returns the same object as FieldDefinitions.user, since the static initializer assigns it
    // before any instance exists.
    return userType;
    }

  @Override
  public void fill(Context2 context, DiagnosticCollector collector)
    {
    }

  @Override
  public void apply(Context2 context, DiagnosticCollector collector)
    {
    }
  }

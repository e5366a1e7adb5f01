/*
 * Holds one string value, and two instances are equal when their values match, null included.
 * Instances are read from and written to value trees under the key "serial", and the static
 * readIdentifier fills one shared instance instead of allocating a new one.
 */
package app.core;

import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A string identifier, read and written under the "serial" name.
 */
public final class Identifier
  {
  private static final char[] buffer;
  private static final Map<Character, String> rules;
  private static final List<Character> letters;
  private static final Identifier EMPTY;

  static
    {
    buffer = new char[50];
    rules = new HashMap<>();
    rules.put('a', "bcdfgjlmnprstv");
    rules.put('b', "aeiloru");
    rules.put('c', "aeiloru");
    rules.put('d', "aeioru");
    rules.put('e', "bcdfgjlmnprstv");
    rules.put('f', "aeiloru");
    rules.put('g', "aeiloru");
    rules.put('i', "bcdfgjlmnprstv");
    rules.put('j', "aeioru");
    rules.put('l', "aeiou");
    rules.put('m', "aeiou");
    rules.put('n', "aeiou");
    rules.put('o', "bcdfgjlmnprstv");
    rules.put('p', "aeioru");
    rules.put('r', "aeiou");
    rules.put('s', "aeiou");
    rules.put('t', "aeiou");
    rules.put('u', "bcdfgjlmnprstv");
    rules.put('v', "aeiou");
    // The list is filled from the map's key set, so its order follows HashMap iteration, not the
    // order of the put calls above.
    letters = new ArrayList<>();
    for (Character letter : rules.keySet())
      {
      letters.add(letter);
      }

    EMPTY = new Identifier();
    }

  private String value;

  public Identifier()
    {
    this(null);
    }

  public Identifier(String value)
    {
    // only letters, digits and underscores are expected
    if (ErrorReporter.enabled && value != null)
      {
      for (int i=0; i<value.length(); i++)
        {
        char c = value.charAt(i);
        // The check runs only while reporting is enabled. It reports once per offending character,
        // and the value is still stored either way.
        if (!Character.isLetterOrDigit(c) && c != '_') ErrorReporter.report();
        }
      }

    this.value = value;
    }

  public Identifier(Identifier container, Identifier key)
    {
    // Joins the two values with an underscore, so "shop" and "id" give "shop_id". A null value on
    // either side is concatenated as the text "null", and a null argument throws
    // NullPointerException.
    this.value = container.value + "_" + key.value;
    }

  /**
   * Reads into a shared instance, which the next call overwrites.
   */
  public static Identifier readIdentifier(ValueReader reader)
    {
    Identifier id = EMPTY;
    id.readFrom(reader);
    return id;
    }

  public static boolean isNullOrEmpty(Identifier id)
    {
    if (id == null) return true;
    if (id.isBlank()) return true;
    return false;
    }

  public String getValue()
    {
    return value;
    }

  /**
   * These three accessors return the same string as getValue.
   */
  public String getCode() { return value; }

  public String getTag() { return value; }

  public String getName() { return value; }

  public boolean isBlank()
    {
    return StringUtils.isNullOrEmpty(value);
    }

  public final void readFrom(ValueReader reader)
    {
    readString("serial", reader);
    }

  public void readString(String name, ValueReader reader)
    {
    value = reader.getString(name);
    }

  public void copyFrom(Identifier other)
    {
    // Copying from null clears the value rather than leaving it unchanged.
    if (other == null)
      {
      value = null;
      }
    else
      {
      this.value = other.value;
      }
    }

  public final void writeTo(ValueWriter writer)
    {
    writeString("serial", writer);
    }

  public void writeString(String name, ValueWriter writer)
    {
    writer.setString(name, value);
    }

  @Override
  public boolean equals(Object o)
    {
    if (!(o instanceof Identifier))
      {
      return false;
      }

    Identifier identifier = (Identifier) o;

    return value == null ? identifier.value == null : value.equals(identifier.value);
    }

  @Override
  public int hashCode()
    {
    // A null value hashes to 0, which matches equals treating two null values as equal.
    if (value == null) return 0;

    return value.hashCode();
    }
  }

package app.text2;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Useful methods for parsing strings.
 */
public class StringUtils
{
  public static final Charset WINDOWS_1252 = Charset.forName("Cp1252");
  public static final Charset UTF_8 = Charset.forName("UTF-8");
  private static final StringBuilder keyBuilder = new StringBuilder();
  private static final StringBuilder textBuilder = new StringBuilder();
  private static final StringBuffer scratchBuffer = new StringBuffer();
  private static Pattern ipv4Pattern = null;
  private static Pattern ipv6Pattern = null;
  private static Pattern emailPattern = null;
  private static Pattern paragraphPattern = Pattern.compile("<p>", Pattern.LITERAL);
  private static Pattern lineBreakPattern = Pattern.compile("<br>", Pattern.LITERAL);
  private static Pattern tagPattern = Pattern.compile("\\<.*?>");

  static
  {
    try
    {
      ipv4Pattern = Pattern.compile("(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])", Pattern.CASE_INSENSITIVE);
      ipv6Pattern = Pattern.compile("([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}", Pattern.CASE_INSENSITIVE);
      emailPattern = Pattern.compile("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$");
    }
    catch (PatternSyntaxException ex)
    {
    }
  }

  /**
   * Returns true if text is a numeric integer.
   *
   * @param text Input string to test.
   */
  public static boolean isInteger(String text)
  {
    if (isNullOrEmpty(text))
      return false;
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if (!Character.isDigit(ch) && !(i == 0 && ch == '-'))
        return false;
    }
    return true;
  }

  /**
   * Returns true if text ends in any of <code>s</code>. The text is
   * lower-cased before the test.
   *
   * @param text Input string to test.
   * @param s Strings to test with.
   */
  public static boolean endsWithAny(String text, String... s)
  {
    if (text == null)
      return false;
    text = text.toLowerCase();
    for (String str : s)
    {
      if (text.endsWith(str))
        return true;
    }
    return false;
  }

  /**
   * Returns true if text is null or the string is empty.
   *
   * @param text Input string.
   */
  public static boolean isNullOrEmpty(String text)
  {
    if (text == null)
      return true;
    if (text.isEmpty())
      return true;
    return false;
  }

  /**
   * Returns true if string is a valid list of email addresses.
   * Format is name1@mail.example;name2@mail.example
   *
   * @param text Input string to test.
   */
  public static boolean isValidEmailList(String text)
  {
    if (StringUtils.isNullOrEmpty(text))
      return false;
    String[] tokens = text.split(";");
    if (tokens == null)
      return false;
    for (String token : tokens)
    {
      if (!StringUtils.isNullOrEmpty(token))
      {
        token = token.trim();
        Matcher m = emailPattern.matcher(token);
        boolean matches = m.matches();
        if (!matches)
          return false;
      }
    }
    return true;
  }

  /**
   * Verifies that a string is a valid file name absent any illegal characters.
   *
   * @param text Input string to test.
   */
  public static boolean hasNoIllegalChars(String text)
  {
    if (isNullOrEmpty(text))
      return false;
    int len = text.length();
    for (int i = 0; i < len; i++)
    {
      char ch = text.charAt(i);
      if (isIllegalFileChar(ch))
        return false;
    }
    return true;
  }

  /**
   * Returns true if the string is a valid IPv4 or IPv6 address.
   *
   * @param check String containing IP address.
   */
  public static boolean isIpAddress(String check)
  {
    Matcher m = ipv4Pattern.matcher(check);
    if (m.matches())
      return true;
    // Try again with ipv6.
    m = ipv6Pattern.matcher(check);
    return m.matches();
  }

  public static String spaces(int size)
  {
    scratchBuffer.setLength(0);
    for (int i = 0; i < size; i++)
    {
      scratchBuffer.append(' ');
    }
    return scratchBuffer.toString();
  }

  /**
   * Removes accents from common accented letters.
   *
   * @param text String to convert.
   */
  public static String removeAccents(String text)
  {
    if (text == null)
      return null;
    // All possible accented characters with equivalent non-accented chars.
    String original
        = "\u00c0\u00e0\u00c8\u00e8\u00cc\u00ec\u00d2\u00f2\u00d9\u00f9"
        + "\u00c1\u00e1\u00c9\u00e9\u00cd\u00ed\u00d3\u00f3\u00da\u00fa\u00dd\u00fd"
        + "\u00c2\u00e2\u00ca\u00ea\u00ce\u00ee\u00d4\u00f4\u00db\u00fb\u0176\u0177"
        + "\u00c3\u00e3\u00d5\u00f5\u00d1\u00f1"
        + "\u00c4\u00e4\u00cb\u00eb\u00cf\u00ef\u00d6\u00f6\u00dc\u00fc\u0178\u00ff"
        + "\u00c5\u00e5\u00c7\u00e7\u0150\u0151\u0170\u0171";
    String repl
        = "AaEeIiOoUu"
        + "AaEeIiOoUuYy"
        + "AaEeIiOoUuYy"
        + "AaOoNn"
        + "AaEeIiOoUuYy"
        + "AaCcOoUu";
    textBuilder.setLength(0);
    for (int i = 0, n = text.length(); i < n; i++)
    {
      char ch = text.charAt(i);
      int pos = original.indexOf(ch);
      if (pos > -1)
        textBuilder.append(repl.charAt(pos));
      else
        textBuilder.append(ch);
    }
    return textBuilder.toString();
  }

  /**
   * Remove quotes from string.
   *
   * @param str String to unquote.
   */
  public static String unquote(String str)
  {
    if (str == null)
      return str;
    if (str.length() < 2)
      return str;
    if (str.charAt(0) != '\"' || str.charAt(str.length() - 1) != '\"')
      return str;
    return str.substring(1, str.length() - 1);
  }

  /**
   * cleanText performs various cleanup operations on a string of text.
   * Specifically, it removes null, control characters, etc.
   *
   * @param text - input string
   *
   * @return - output string with offending characters removed
   */
  public static String cleanText(String text)
  {
    if (text == null)
      return null;
    try
    {
      // Remove control characters.
      text = text.replaceAll("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]", "");
      // And remove some super characters.
      text = text.replaceAll("[\\p{C}\\p{So}\uFE00-\uFE0F\\x{E0100}-\\x{E01EF}]+", "");
      // And trim the string.
      text = text.trim();
    }
    catch (Throwable ex)
    {
    }
    return text;
  }

  /**
   * Removes the suffix from the end of the line.
   *
   * @param text String to modify
   * @param ending Suffix to lop off
   * @return String with ending removed
   */
  public static String removeSuffix(String text, String ending)
  {
    if (text == null)
      return null;
    if (ending == null)
      return text;
    int sz1 = text.length();
    int sz2 = ending.length();
    if (sz1 < sz2)
      return text;
    if (text.endsWith(ending) == false)
      return text;
    return text.substring(0, sz1 - sz2);
  }

  /**
   * Strips off the file extension from the filename retaining the original
   * case.
   *
   * @param fileName String containing filename.
   *
   * @return String excluding extension.
   */
  public static String stripExtension(String fileName)
  {
    if (fileName == null)
      return null;
    int i = fileName.lastIndexOf(".");
    if (i < 0)
      return fileName;
    return fileName.substring(0, i);
  }

  /**
   * Remove word from text assuming separators.
   *
   * @param text String to search
   * @param word String to find
   * @return modified string.
   */
  public static String removeWordWithSeparator(String text, String word)
  {
    if (text == null)
      return null;
    if (word == null)
      return null;
    int i = text.indexOf(word);
    if (i < 0)
      return text;
    int wordLen = word.length();
    if (i == 0)
    {
      wordLen++;
      return text.substring(Math.min(wordLen, text.length()));
    }
    int pos = text.length() - wordLen;
    if (i == pos)
    {
      pos--;
      return text.substring(0, pos);
    }
    return text.substring(0, i) + text.substring(i + wordLen + 1);
  }

  /**
   * Removes all non-number text from string.
   *
   * @param text String to parse.
   */
  public static String digitsOnly(String text)
  {
    if (isNullOrEmpty(text))
      return text;
    boolean digitsOnly = true;
    scratchBuffer.setLength(0);
    for (int i = 0, n = text.length(); i < n; i++)
    {
      char ch = text.charAt(i);
      if (Character.isDigit(ch))
        scratchBuffer.append(ch);
      else
        digitsOnly = false;
    }
    if (digitsOnly)
      return text;
    return scratchBuffer.toString();
  }

  /**
   * Remove a prefix like http:// or (--). If prefix does not exist, <code>text</code>
   * is returned unaltered.
   *
   * @param text String to whack on
   * @param prefix String to search for and remove
   */
  public static String removePrefix(String text, String prefix)
  {
    if (text == null)
      return null;
    if (prefix == null)
      return text;
    if (!text.startsWith(prefix))
      return text;
    // Prefix exists. Remove it.
    return text.substring(prefix.length());
  }

  /**
   * Replace character in string. If <code>pos</code> is legal,
   * a new string with char replaced is returned.
   *
   * @param text Text string to parse.
   * @param pos Position in string to change.
   * @param ch Character to set.
   */
  public static String replaceCharAt(String text, int pos, char ch)
  {
    if (text == null)
      return null;
    if (pos < 0)
      return text;
    if (pos >= text.length())
      return text;
    char[] chars = text.toCharArray();
    chars[pos] = ch;
    return String.valueOf(chars);
  }

  /**
   * Trims a string and if null return a null.
   *
   * @param text String to trim.
   */
  public static String trimSafe(String text)
  {
    if (text == null)
      return text;
    return text.trim();
  }

  /**
   * Strip quotes off strings when appropriate. Removes quotes if
   * string is double-quoted.
   *
   * @param text String to modify.
   */
  public static String stripQuotes(String text)
  {
    int sz = text.length();
    if (sz >= 2)
    {
      if (text.charAt(0) == '"' && text.charAt(sz - 1) == '"')
        return text.substring(1, sz - 1);
    }
    return text;
  }

  /**
   * Quick implementation of StringEscapeUtils.unescapeJava. This replaces
   * escaped characters found in strings with the "real" character. Octal
   * sequences may be up to 3 digits. An unknown escape sequence is replaced
   * by a single backslash.
   *
   * @param text String containing escape chars to fix.
   */
  public static String unescapeJava(String text)
  {
    if (text == null)
      return null;
    if (text.isEmpty())
      return text;
    scratchBuffer.setLength(0);
    char escaped;
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if (ch == '\\')
      {
        try
        {
          escaped = i == text.length() - 1 ? '\\' : text.charAt(i + 1);
          if (escaped >= '0' && escaped <= '7')
          {
            String octal = "" + escaped;
            i++;
            // Max of 3 digits.
            if (i < text.length() - 1 && text.charAt(i + 1) >= '0' && text.charAt(i + 1) <= '7')
            {
              octal += text.charAt(i + 1);
              i++;
              if (i < text.length() - 1 && text.charAt(i + 1) >= '0' && text.charAt(i + 1) <= '7')
              {
                octal += text.charAt(i + 1);
                i++;
              }
            }
            scratchBuffer.append((char) Integer.parseInt(octal, 8));
            continue;
          }
          switch (escaped)
          {
            case 'n':
              ch = '\n';
              i++;
              break;
            case 'r':
              ch = '\r';
              i++;
              break;
            case 't':
              ch = '\t';
              i++;
              break;
            case 'f':
              ch = '\f';
              i++;
              break;
            case 'b':
              ch = '\b';
              i++;
              break;
            case 'u':
              if (i < text.length() - 5)
              {
                // Translate 4 hex bytes into Unicode char.
                char ch2 = text.charAt(i + 2);
                char ch3 = text.charAt(i + 3);
                char ch4 = text.charAt(i + 4);
                char ch5 = text.charAt(i + 5);
                String seq = "" + ch2 + ch3 + ch4 + ch5;
                int n = Integer.parseInt(seq, 16);
                scratchBuffer.append(Character.toChars(n));
                i += 5;
                continue;
              }
              // Too short for a Unicode escape: keep the 'u'.
              ch = 'u';
              i++;
              break;
            case '\\':
              ch = '\\';
              i++;
              break;
            case '\'':
              ch = '\'';
              i++;
              break;
            case '\"':
              ch = '\"';
              i++;
              break;
            default:
              // Unknown escape: skip the escaped char, keep the backslash.
              i++;
              break;
          }
        }
        catch (Throwable e)
        {
        }
      }
      scratchBuffer.append(ch);
    }
    return scratchBuffer.toString();
  }

  /**
   * Adds "/" to end of path if it does not already end in a slash or
   * backslash.
   *
   * @param path String to modify.
   *
   * @return Path ending in a slash.
   */
  public static String withTrailingSlash(String path)
  {
    if (path == null)
      return null;
    if (path.endsWith("/"))
      return path;
    if (path.endsWith("\\"))
      return path;
    return path + "/";
  }

  /**
   * joinPaths intelligently joins paths: it handles null, empty,
   * and slashes cases.
   *
   * @param tokens collection of path tokens.
   */
  public static String joinPaths(String... tokens)
  {
    textBuilder.setLength(0);
    for (int i = 0; i < tokens.length; i++)
    {
      String token = tokens[i];
      if (isNullOrEmpty(token))
        continue;
      if ((i + 1) < tokens.length)
        token = withTrailingSlash(token);
      textBuilder.append(token);
    }
    return textBuilder.toString();
  }

  /**
   * Capitalizes the first letter of each word in a string. A leading
   * byte order mark is skipped.
   *
   * @param text String to modify.
   *
   * @return String with each word capitalized.
   */
  public static String toTitleCase(String text)
  {
    if (text == null)
      return null;
    if (text.isEmpty())
      return text;
    boolean capNext = true;
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      char ch = chars[i];
      if (i == 0 && ch == '\uFEFF')
        continue;
      if (Character.isLetter(ch))
      {
        if (capNext)
          chars[i] = Character.toTitleCase(ch);
        capNext = false;
      }
      else
        capNext = Character.isWhitespace(ch);
    }
    return new String(chars);
  }

  /**
   * Capitalizes first letter in a string.
   *
   * @param text String to modify.
   *
   * @return String with first char capitalized.
   */
  public static String capitalizeFirst(String text)
  {
    if (text == null)
      return null;
    if (text.isEmpty())
      return text;
    char ch = text.charAt(0);
    int off = 0;
    if (ch == '\uFEFF')
    {
      if (text.length() == 1)
        return text;
      off = 1;
      ch = text.charAt(off);
    }
    char ch2 = Character.toTitleCase(ch);
    if (ch2 == ch)
      return text;
    char[] chars = text.toCharArray();
    chars[off] = ch2;
    return new String(chars);
  }

  /**
   * Checks if string is a word at specific pos in the text: the chars just
   * before and after it are not letters.
   *
   * @param text String to check.
   * @param word Word to find.
   * @param pos Starting position of the word.
   */
  public static boolean isWordAt(String text, String word, int pos)
  {
    if (pos < 0)
      return false;
    if (pos > 0)
    {
      char ch = text.charAt(pos - 1);
      if (Character.isLetter(ch))
        return false;
    }
    int pos2 = pos + word.length();
    if (pos2 < text.length())
    {
      char ch = text.charAt(pos2);
      if (Character.isLetter(ch))
        return false;
    }
    return true;
  }

  /**
   * Converts HTML to text with a few conversions. Like &lt;p&gt; to \n\n.
   *
   * @param text Text string to parse.
   */
  public static String htmlToText(String text)
  {
    if (text == null)
      return null;
    try
    {
      // <p> to \n\n
      Matcher m = paragraphPattern.matcher(text);
      text = m.replaceAll("\n\n");
      // <br> to \n
      m = lineBreakPattern.matcher(text);
      text = m.replaceAll("\n");
      // Remove all other tags.
      m = tagPattern.matcher(text);
      text = m.replaceAll("");
      text = trimSafe(text);
    }
    catch (Throwable ex)
    {
    }
    return text;
  }

  protected static String charToHex(char ch)
  {
    String x = "" + ch;
    byte[] bytes = x.getBytes();
    StringBuilder sb = new StringBuilder(4);
    for (int i = 0; i < bytes.length; i++)
    {
      sb.append(String.format("%x", bytes[i]));
    }
    return sb.toString().toUpperCase();
  }

  /**
   * Tests strings with null safe pointers.
   *
   * @param s1 String #1.
   * @param s2 String #2.
   */
  public static boolean equalsIgnoreCaseNullSafe(String s1, String s2)
  {
    if (s1 == null)
      return s2 == null ? true : false;
    if (s2 == null)
      return false;
    return s1.compareToIgnoreCase(s2) == 0 ? true : false;
  }

  /**
   * Tests strings with null safe pointers.
   *
   * @param s1 String #1.
   * @param s2 String #2.
   */
  public static boolean equalsNullSafe(String s1, String s2)
  {
    if (s1 == null)
      return s2 == null ? true : false;
    if (s2 == null)
      return false;
    return s1.compareTo(s2) == 0 ? true : false;
  }

  /**
   * Turns a string into a quoted string. Has special rules for embedded quotes.
   *
   * @param text String to quote.
   * @return Modified string.
   */
  public static String quote(String text)
  {
    if (text == null)
      return null;
    // Quote embedded quotes.
    text = text.replace("\"", "\"\"");
    return "\"" + text + "\"";
  }

  /**
   * toJavaIdentifier returns string that lops off or replaces any
   * illegal Java identifier characters.
   *
   * @param text String to modify.
   * @return Identifier string.
   */
  public static String toJavaIdentifier(String text)
  {
    if (text == null)
      return null;
    // Convert common accented chars to normal ASCII7.
    text = removeAccents(text);
    // Swap space with an underscore and kill dashes.
    text = text.replaceAll(" ", "_");
    text = text.replaceAll("-", "");
    // Convert to lowercase.
    text = text.toLowerCase();
    if (text.isEmpty())
      return "a";
    char ch;
    keyBuilder.setLength(0);
    for (int i = 0; i < text.length(); i++)
    {
      ch = text.charAt(i);
      if (i == 0)
      {
        if (Character.isJavaIdentifierStart(ch))
        {
          keyBuilder.append(ch);
          continue;
        }
        // Prefix a digit with a letter.
        if (Character.isDigit(ch))
        {
          keyBuilder.append('a');
          keyBuilder.append(ch);
        }
        else
          keyBuilder.append(charToHex(ch));
        continue;
      }
      // Is char allowed in an identifier?
      if (Character.isJavaIdentifierPart(ch))
      {
        keyBuilder.append(ch);
        continue;
      }
      // Convert other chars to the hex representation of their bytes.
      String hex = charToHex(ch);
      keyBuilder.append(hex);
    }
    return keyBuilder.toString();
  }

  /**
   * CSV-escape string. If string contains a separator, quote then
   * escape embedded quotes.
   *
   * @param text String to escape.
   * @param sep Separator to check
   * @return Modified string.
   */
  public static String csvEscape(String text, char sep)
  {
    if (text == null)
      return "";
    // Escape if seperator or quote char contained inside string.
    boolean esc = text.indexOf(sep) >= 0
        || text.indexOf('\"') >= 0
        || text.indexOf('\n') >= 0;
    if (!esc)
      return text;
    // Quote embedded stuff.
    text = text.replace("\"", "\"\"");
    return "\"" + text + "\"";
  }

  /**
   * Returns file extension including ".".
   *
   * @param name String to parse
   *
   * @return Extension of name
   */
  public static String getExtension(String name)
  {
    if (name == null)
      return null;
    int i = name.lastIndexOf(".");
    if (i < 0)
      return "";
    return name.substring(i);
  }

  /**
   * Turns a name into an underscore-name. Illegal file name characters are
   * dropped and replaced by one underscore unless a space follows them.
   *
   * @param name String to parse.
   * @return Underscored string.
   */
  public static String toUnderscored(String name)
  {
    if (name == null)
      return null;
    name = removeAccents(name);
    name = cleanText(name);
    textBuilder.setLength(0);
    int len = name.length();
    boolean appendUnderscore = false;
    for (int i = 0; i < len; i++)
    {
      char ch = name.charAt(i);
      if (isIllegalFileChar(ch))
      {
        appendUnderscore = true;
        continue;
      }
      if (appendUnderscore && !Character.isSpaceChar(ch))
        textBuilder.append('_');
      textBuilder.append(ch);
      appendUnderscore = false;
    }
    return textBuilder.toString();
  }

  /**
   * Adds 0's in front of the digits up to the given width. Useful for sortable
   * keys. Consider: 1,10,2,8 becomes: 01,10,02,08.
   *
   * @param pad Width to pad the leading digits to.
   * @param digits String of digits.
   * @return Number with padding.
   */
  public static String zeroPad(int pad, String digits)
  {
    int i = 0;
    // Count number of leading digits.
    for (; i < digits.length(); i++)
    {
      if (!Character.isDigit(digits.charAt(i)))
        break;
    }
    // Might already be wide enough.
    if (i >= pad)
      return digits;
    // Add 0's until we're up to par.
    keyBuilder.setLength(0);
    for (int j = 0; j < pad - i; j++)
    {
      keyBuilder.append('0');
    }
    keyBuilder.append(digits);
    return keyBuilder.toString();
  }

  public static String zeroPad(long digits, int pad)
  {
    String str = Long.toString(digits);
    keyBuilder.setLength(0);
    for (int i = 0; i < pad - str.length(); i++)
    {
      keyBuilder.append('0');
    }
    keyBuilder.append(str);
    return keyBuilder.toString();
  }

  /**
   * Pad an int out to the uniform width by adding leading 0's.
   *
   * @param maxVal Maximum value of items
   * @param i This item value
   * @return zero-padded string that matches maximum width
   */
  public static String zeroPadToWidth(int i, int maxVal)
  {
    int width = 5;
    if (maxVal < 10000)
      width = 4;
    if (maxVal < 1000)
      width = 3;
    if (maxVal < 100)
      width = 2;
    if (maxVal < 10)
      width = 1;
    return zeroPad(i, width);
  }

  /**
   * Finds first line feed and returns what precedes it, less the char
   * just before the line feed (such as a carriage return).
   *
   * @param text String to clobber.
   * @return First line.
   */
  public static String firstLine(String text)
  {
    if (isNullOrEmpty(text))
      return text;
    int i = text.indexOf("\n");
    if (i < 0)
      return text;
    if (i == 0)
      return "";
    return text.substring(0, i - 1);
  }

  /**
   * toHexByte returns a two-character hex representation of a byte.
   *
   * @param i Byte to parse.
   * @return Hex representation with two characters
   * and a leading 0 if required.
   */
  public static String toHexByte(int i)
  {
    String hex = Integer.toHexString(i & 0xFF);
    if (hex.length() == 1)
      hex = "0" + hex;
    return hex;
  }

  public static int lengthOf(String s)
  {
    if (s == null)
      return 0;
    return s.length();
  }

  /**
   * Counts lines: the number of line feeds plus one.
   *
   * @param text Text string to parse.
   * @return number of lines found.
   */
  public static int countLines(String text)
  {
    if (isNullOrEmpty(text))
      return 0;
    int i = 0;
    int count = 1; // Lines start at 1.
    while (true)
    {
      i = text.indexOf("\n", i);
      i++;
      if (i == 0)
        break;
      count++;
    }
    return count;
  }

  /**
   * Make string lowercase and null-safe.
   *
   * @param text String to change
   * @return String in lowercase or null.
   */
  public static String toLowerSafe(String text)
  {
    if (isNullOrEmpty(text))
      return text;
    return text.toLowerCase();
  }

  /**
   * Takes a string and returns a string of replaced chars. The string returned
   * will be the same length as the string passed.
   *
   * @param text String to clobber
   * @return String with clobber chars replacing
   */
  public static String mask(String text)
  {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder();
    int n = text.length();
    for (int i = 0; i < n; i++)
    {
      sb.append('*');
    }
    return sb.toString();
  }

  /**
   * Parses a fully-qualified windows filename and returns the file name: path
   * and drive letter removed.
   *
   * @param fn fully-qualified filename
   * @return filename without path and drive letters
   */
  public static String fileNameFromPath(String fn)
  {
    if (isNullOrEmpty(fn))
      return null;
    int pos1 = fn.lastIndexOf('\\');
    int pos2 = fn.lastIndexOf('/');
    if (pos1 == -1)
    {
      if (pos2 != -1)
        return fn.substring(pos2 + 1);
      return fn;
    }
    if (pos2 == -1)
      return fn.substring(pos1 + 1);
    return fn.substring(Math.max(pos1, pos2) + 1);
  }

  public static boolean containsHtmlTags(String text)
  {
    if (isNullOrEmpty(text))
      return false;
    return text.contains("<") && text.contains(">");
  }

  /**
   * Finds a line longer than a certain length. If found, true is returned.
   *
   * @param text String to parse.
   * @param width Maximum plaintext line length.
   * @return true for a line longer than width.
   */
  public static boolean hasLineLongerThan(String text, int width)
  {
    if (isNullOrEmpty(text))
      return false;
    int lineWidth = 0;
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      if (ch == '\n')
      {
        if (lineWidth > width)
          return true;
        lineWidth = 0;
        continue;
      }
      lineWidth++;
    }
    return lineWidth > width;
  }

  /**
   * Returns true if the char is not allowed in a file name.
   *
   * @param ch Char to check.
   * @return True for an illegal file name char.
   */
  private static final boolean isIllegalFileChar(char ch)
  {
    if (ch == '\u0000'
        || ch == '\"'
        || ch == '*'
        || ch == '/'
        || ch == ':'
        || ch == '<'
        || ch == '\\'
        || ch == '`'
        || ch == '|'
        || ch == '\t'
        || ch == '\n'
        || ch == '\f'
        || ch == '\r'
        || ch == '>'
        || ch == '?')
      return true;
    return false;
  }

  // Other names callers give the helpers above.
  public static String trim(String text) { return trimSafe(text); }
  public static String trimText(String text) { return trimSafe(text); }
  public static boolean isEmpty(String text) { return isNullOrEmpty(text); }
  public static String normalize(String text) { return cleanText(text); }
  public static String cleanPattern(String text) { return cleanText(text); }
  public static String trimQuotes(String text) { return unquote(text); }
  public static String stripLeadingNewline(String text) { return removePrefix(text, "\n"); }

}

/*
 * Fills an English or French pattern by replacing each "$n" marker with the rendering of the n-th
 * argument Text in the same language. Any language other than French uses the English pattern.
 */
package app.text.phrase;

import app.core.Language;

import java.util.Objects;

public class PatternText implements Text {

  /**
   * With arguments, both patterns and every argument must be non-null, and each pattern must
   * contain a marker for every argument; otherwise a NullPointerException is thrown. Markers may
   * repeat and appear in any order.
   */
  public PatternText(String enPattern, String frPattern, final Text... args) {

    if (args.length > 0) {
      Objects.requireNonNull(enPattern);
      Objects.requireNonNull(frPattern);
    }
    for (Text t : args) {
      Objects.requireNonNull(t);
    }
    for (int i = 0; i < args.length; i++) {
      String key = "$" + (i + 1);
      if (!enPattern.contains(key))
        throw new NullPointerException();
      if (!frPattern.contains(key))
        throw new NullPointerException();
    }
    this.args = args;

    this.enPattern = enPattern;

    this.frPattern = frPattern;
  }

  @Override
  public String render(Language language) {
    String p;
    switch (language) {
    case FR:
      p = this.frPattern;
      break;
    case EN:
    default:
      p = this.enPattern;
      break;
    }
    if (p == null)
      return null;
    // Without arguments the pattern is returned as is, so a literal "$" is kept.
    if (args.length == 0)
      return p;
    // The borrowed builder is released in finally, even when an argument throws, which keeps the
    // shared pool count balanced; argument renders may borrow their own builders in the meantime.
    try {
      StringBuilder content = LocalizedText.borrowBuilder();
      {
        for (int j = 0; j < p.length(); j++) {
          char ch = p.charAt(j);
          switch (ch) {
          case '$': {
            // "$n" refers to the n-th argument (1-based, single digit)
            ++j;
            char digit = p.charAt(j);
            // Example: "$2" gives index 1, the second argument. Only one digit is read, so at most
            // nine arguments can be addressed, and "$12" means the first argument followed by "2".
            int argIndex = digit - '0' - 1;
            String s;

            {
              s = args[argIndex].render(language);
            }

            // An argument that renders null contributes nothing.
            if (s != null)
              content.append(s);
            break;
          }
          default:
            content.append(ch);
            break;
          }
        }
        return content.toString();
      }
    } finally {
      LocalizedText.releaseBuilder();
    }
  }

  private final String enPattern;
  private final String frPattern;
  private final Text[] args;

}

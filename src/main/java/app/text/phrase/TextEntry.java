/*
 * Pairs a display Text with a string key passed in as the standard value; both are set once at
 * construction.
 */
package app.text.phrase;

public class TextEntry {

  public TextEntry(Text text, String standardValue) {
    this.text = text;
    this.key = standardValue;
  }

  public Text getText() {
    return text;
  }

  public String getKey() {
    return key;
  }

  private final Text text;
  private final String key;

}

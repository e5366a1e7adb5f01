/*
 * Lists the media kinds a file choice can be limited to. Each kind carries a key, a label with two
 * language forms, and a MIME pattern, and renders itself through that label. mimeTypeOf turns a
 * kind into a MIME filter.
 */
package h.b.d.io;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.text2.StringUtils;

public enum MediaType implements Coded, Text {
  ALL(
    new Identifier("all"),
    new PatternText("all", "tous"),
    FileFormat.ANY_MIME_TYPE
  ),
  PICTURE(
    new Identifier("picture"),
    new PatternText("picture", "image"),
    "image/*"
  ),
  AUDIO(
    new Identifier("audio"),
    new PatternText("audio", "audio"),
    "audio/*"
  ),
  VIDEO(
    new Identifier("video"),
    new PatternText("video", "vid\u00e9o"),
    "video/*"
  );

  private final Identifier key;
  private final Text text;
  private final String mimeType;

  private MediaType(Identifier id, Text text, String mimeType) {
    this.key = id;
    this.text = text;
    this.mimeType = mimeType;
  }

  public static String mimeTypeOf(MediaType type) {
    if (type == null)
      return FileFormat.ANY_MIME_TYPE;

    String mimeType = type.getMimeType();
    if (StringUtils.isNullOrEmpty(mimeType))
      return FileFormat.ANY_MIME_TYPE;

    return mimeType;
  }

  @Override
  public Identifier getKey() {
    return this.key;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  @Override
  public String render(Language lang) {
    return this.text.render(lang);
  }
}

package app.entities;

import app.core.Context2;
import app.io.RecordCursor;
import app.text.phrase.Text;

/**
 * A timestamped operation that has a parent and is rendered as label text with a theme.
 */
public interface Operation extends Timestamped {

  public Text createLabel(Context2 context);

  public Operation getParent();

  public RecordCursor getTheme();
  
}

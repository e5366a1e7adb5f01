package app.entities;

import app.core.Context2;
import app.io.RecordCursor;
import app.text.phrase.Text;

/**
 * A timestamped operation that can be copied and rendered as action text with a theme.
 */
public interface Operation extends Timestamped {

  public Text createAction(Context2 context);

  public Operation copy();

  public RecordCursor getTheme();
  
}

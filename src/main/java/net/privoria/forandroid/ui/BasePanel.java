package net.privoria.forandroid.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.text.phrase.Text;
import app.text2.StringUtils;
import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.ui.drawable.ItemFrameDrawable;

/**
 * A dialog over the page showing the view the subclass creates and, when a caption is given, a
 * button that validates it; the dialog closes when onValidate accepts.
 */
public abstract class BasePanel extends Dialog {

  private final DisplayScreen terminal;

  private final Text buttonCaption;

  private LinearLayout toolbar;

  public BasePanel(DisplayScreen terminal, Text buttonCaption) {
    super(terminal.getActivity());
    this.terminal = terminal;
    this.buttonCaption = buttonCaption;
  }

  public DisplayScreen getTerminal() {
    return terminal;
  }

  protected abstract View createView();

  /**
   * Adds the panel's tool buttons (createButton) once its view exists; none by default.
   */
  protected void buildControls() {
  }

  /**
   * A tool button in the row above the view, framed as one of a group (position); symbol buttons
   * show an icon of the symbol font.
   */
  protected Button createButton(boolean confirm, boolean symbol, ItemFrameDrawable.ItemPosition position) {
    Button button = new Button(getContext());
    button.setBackground(new ItemFrameDrawable(terminal.theme, position, confirm, false));
    button.setAllCaps(false);
    if (symbol) {
      button.setTypeface(terminal.getSymbolTypeface());
    }
    toolbar.addView(button);
    return button;
  }

  /**
   * True when the panel may close.
   */
  protected boolean onValidate() {
    return true;
  }

  /**
   * True when the panel has dealt with the back key itself; otherwise back closes it.
   */
  protected boolean consumeBackPressed() {
    return false;
  }

  @Override
  public void onBackPressed() {
    if (!consumeBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    toolbar = new LinearLayout(getContext());
    HorizontalScrollView toolbarScroll = new HorizontalScrollView(getContext());
    toolbarScroll.addView(toolbar);
    layout.addView(toolbarScroll);
    layout.addView(createView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    buildControls();
    toolbarScroll.setVisibility(toolbar.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    if (buttonCaption != null) {
      Button button = new Button(getContext());
      button.setText(StringUtils.capitalizeFirst(buttonCaption.render(terminal.getLanguage())));
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onValidate()) {
            dismiss();
          }
        }
      });
      layout.addView(button);
    }
    setContentView(layout);
  }
}

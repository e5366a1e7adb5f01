/*
 * Exports to CSV: it fixes the format and export action, writes fields through a DelimitedJoiner
 * using getSeparator, and keeps an ANSI flag stored under its own setting. The base class calls
 * loadSettings once, which restores that flag or falls back to a language default and returns true
 * to enable the settings button. initSettings adds the ANSI checkbox and sets settingsReady, after
 * which getDefaultFilter returns the tip subtitle.
 */
package app.export;

import app.core.Context2;
import app.core.Language;
import h.b.d.io.DelimitedJoiner;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.ui.menu.MenuNode;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import app.commands.Action;
import app.text2.StringUtils;

public abstract class CsvExporter extends BaseExporter {
  private final BooleanSetting useAnsiSetting = new BooleanSetting("csvUseANSI");
  /**
   * Subclasses read it through isUseAnsi while writing.
   */
  protected boolean useAnsi;
  protected boolean settingsReady;

  protected CsvExporter(Step parent, Storage folderHandler) {
    super(parent, folderHandler, FileFormat.CSV);
  }

  public static String readValue(Context2 context, Text field) {
    // A null field gives a null value.
    return field == null ? null : field.render(context.getLanguage());
  }

  protected void writeValue(Context2 context, DelimitedJoiner writer, Text field) {
    String value = readValue(context, field);
    writeText(writer, value);
  }

  protected void writeText(DelimitedJoiner writer, String value) {
    writer.appendField(value);
  }

  protected void writeQuoted(Context2 context, DelimitedJoiner writer, Text field) {
    String value = readValue(context, field);
    // The rendered text gets its first letter capitalised before it is appended.
    value = StringUtils.capitalizeFirst(value);
    writeText(writer, value);
  }

  protected boolean isUseAnsi() {
    return useAnsi;
  }

  protected DelimitedJoiner createWriter() {
    // Each call makes a new writer with the current separator; override getSeparator for another
    // delimiter.
    return new DelimitedJoiner(getSeparator());
  }

  protected void setUseAnsi(boolean useAnsi) {
    this.useAnsi = useAnsi;
  }

  @Override
  protected void initSettings(final Context2 context, Step parent) {
    super.initSettings(context, parent);
    settingsReady = true;
    BooleanHandler sh = new BooleanHandler() {
      @Override
      public boolean getValue() {
        return useAnsi;
      }

      @Override
      public void setValue(boolean value) {
        useAnsi = value;
        // Both the field and the stored setting change, so a later instance's loadSettings sees
        // the choice.
        useAnsiSetting.setEnabled(value);
        context.getSettings().storeSetting(useAnsiSetting);
      }
    };
    context.getPage().addCheckbox(parent, Phrases.ANSI_EXCEL, sh);
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (!super.isEnabled(context)) {
      return false;
    }
    return true;
  }
  
  @Override
  protected final Action getExportType() {
    return Action.EXPORT_CSV;
  }
  
  @Override
  public MenuNode getDefaultFilter() {
    // Null until the settings page has been built once.
    return settingsReady ? MenuNode.withSubtitle(HelpTips.tipAnsi) : null;
  }
  
  @Override
  protected boolean loadSettings(Context2 context) {
    super.loadSettings(context);
    AppSettings appSettings = context.getSettings();
    appSettings.restoreSetting(useAnsiSetting);
    // An empty stored value means no choice was ever saved, so Latin-script languages default to
    // true and others to false.
    if (!StringUtils.isNullOrEmpty(useAnsiSetting.getValue())) {
      useAnsi = useAnsiSetting.getEnabled();
    } else {
      // no stored choice: default depends on the language
      useAnsi = Language.isLatin(context.getLanguage());
    }
    // Always true, so the base enables the settings button.
    return true;
  }
  
  protected char getSeparator() {
    return ',';
  }
  
}

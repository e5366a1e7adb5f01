/*
 * Exports reports as page documents (PDF, Word and markup layouts) using page setups: one default
 * setup and a user-managed list of named ones. The named setup in currentConfig is the active one;
 * when nothing is selected, the default setup is used instead. Every renderer and writer factory
 * reads its size, fit, scale and related flags from that active setup. Any change to a setup calls
 * writeSettings, which stores the default's fields as separate settings and the named list as one
 * serialized tree; restore reads both back. The UI builders let the user pick, add, reorder and
 * edit named setups.
 */
package app.format;

import app.core.Context2;
import app.core.DocumentInfo;
import app.core.Feature;
import app.core.Language;
import app.report.core.ReportExporter;
import app.barcode.BarcodeCodec;
import app.barcode.PixelGrid;
import app.fields.FieldDefinitions;
import h.b.d.io.ByteSink;
import h.b.d.io.FileFormat;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import app.text.phrase.Text;
import app.text.phrase.Phrases;
import app.ui.labels.AddLabel;
import app.ui.labels.NoLabel;
import document.print.page.PageSetup;
import document.print.page.PageSize;
import document.print.page.PaperSize;
import document.print.page.ReceiptRenderer;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.FloatSetting;
import app.settings.TextSetting;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import app.layout.PageLayout;
import app.report.format.writer.PdfPageWriter;
import app.report.format.writer.WordPageWriter;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the report exporter and as a feature entry of type PDF, so the same setup state
 * drives rendering and the settings UI.
 */
public class PdfReportHandler implements ReportExporter, Feature {
  /**
   * Shared marker passed to the configuration ListStep in buildPage as its second argument.
   */
  public static final Marker rootPhase = Step.createMarker();
  /**
   * Null means no named setup is selected; getActiveConfiguration then falls back to
   * defaultConfig.
   */
  private PageSetup currentConfig;
  /**
   * Whenever its onChanged hook fires, every setup, named ones included, is persisted again.
   */
  private final PageSetup defaultConfig = new PageSetup(false) {
    @Override
    protected void onChanged(AppSettings settings) {
      writeSettings(settings);
    }
  };
  /**
   * Order matters: it is the order written to the tree, read back by restore and shown and
   * reordered in buildPage.
   */
  private final List<PageSetup> configs = new ArrayList<PageSetup>();
  private final TextSetting paperSizeSetting = new TextSetting("reportPaperSize");
  private final BooleanSetting landscapeSetting = new BooleanSetting("reportLandscape");
  private final FloatSetting textZoomSetting = new FloatSetting("reportTextZoom");
  private final TextSetting customOptionsSetting = new TextSetting("reportCustomOptions");
  private final TextSetting thermalPaperSizeSetting = new TextSetting("thermalPaperSize");
  private final TextSetting pageTypeSetting = new TextSetting("reportPageType");
  private final BooleanSetting bookmarksVisibleSetting = new BooleanSetting("reportBookmarksVisible");
  /**
   * Holds the named setups as one formatted ConfigNode tree, not as separate keys.
   */
  private final TextSetting configurationsSetting = new TextSetting("printConfigurations");

  /**
   * Passed as-is to every PageLayout; a subclass can override it.
   */
  protected boolean isDefaultPageEnabled() {
    return true;
  }

  // Stores the default configuration and all named configurations.
  private void writeSettings(AppSettings settings) {
    // A null paper size is skipped rather than stored, so the previously stored value is left in
    // place.
    if (defaultConfig.getSizeChoice() != null) {
      paperSizeSetting.setValue(defaultConfig.getSizeChoice().name());
      settings.storeSetting(paperSizeSetting);
    }
    landscapeSetting.setEnabled(defaultConfig.isFitToPage());
    settings.storeSetting(landscapeSetting);
    textZoomSetting.setFloatValue(defaultConfig.getScale());
    settings.storeSetting(textZoomSetting);
    customOptionsSetting.setValue(defaultConfig.getExtraText());
    settings.storeSetting(customOptionsSetting);
    if (defaultConfig.getLayoutMode() != null) {
      thermalPaperSizeSetting.setValue(defaultConfig.getLayoutMode().name());
      settings.storeSetting(thermalPaperSizeSetting);
    }
    pageTypeSetting.setValue(defaultConfig.getDuplex().name());
    settings.storeSetting(pageTypeSetting);
    bookmarksVisibleSetting.setEnabled(defaultConfig.isCollated());
    settings.storeSetting(bookmarksVisibleSetting);
    // Rebuilds the whole tree from configs on each call, so removed or reordered setups are
    // reflected in full.
    ConfigNode root = new ConfigNode(null);
    for (PageSetup config : this.configs) {
      ConfigNode node = root.addChild("configuration");
      node.setString("name", config.getCustomSize());
      if (config.getSizeChoice() != null) {
        node.setString("paperSize", config.getSizeChoice().name());
      }
      // Flags are written only when true and textZoom only when non-zero; on restore a missing
      // textZoom leaves the new setup's scale unchanged, e.g. a scale of 0 is not round-tripped
      // but 1.5 is stored as 1.5.
      if (config.isFitToPage()) {
        node.setBoolean("landscape", config.isFitToPage());
      }
      if (config.getScale() != 0.0F) {
        node.setDouble("textZoom", (double) config.getScale());
      }
      node.setString("customOptions", config.getExtraText());
      if (config.getLayoutMode() != null) {
        node.setString("thermalPaperSize", config.getLayoutMode().name());
      }
      if (config.getDuplex() != null) {
        node.setString("pageType", config.getDuplex().name());
      }
      if (config.isCollated()) {
        node.setBoolean("bookmarksVisible", config.isCollated());
      }
    }
    configurationsSetting.setValue(root.format());
    settings.storeSetting(configurationsSetting);
  }

  @Override
  public ReceiptRenderer createRenderer(String name, ByteSink sink, Language qrChoice, BarcodeCodec barcodeChoice, DocumentInfo format, boolean markupMode, boolean reverseOrder, PixelGrid barcodeValue, String totalText) {
    // A null sink yields a null renderer instead of a layout.
    WritableSink s = (WritableSink) sink;
    if (s == null)
      return null;
    // In markup mode the layout uses the setup's layout-mode paper size with fit off, scale fixed
    // at 1.0 and collation off. A setup scaled to 1.5 therefore still renders at 1.0 here.
    if (markupMode) {
      PaperSize size = getActiveConfiguration().getLayoutModeFor(name);
      return new PageLayout(size, false, 1.0F, getActiveConfiguration().getDuplex(), false, false, reverseOrder, s, qrChoice, barcodeChoice, format, true, isDefaultPageEnabled(), barcodeValue, totalText);
    }
    // The normal path takes size, fit, scale and collation from the active setup, which is re-read
    // on each call.
    PageSize size = getActiveConfiguration().defaultSizeFor(name);
    boolean fitToPage = getActiveConfiguration().isFitToPage();
    float scale = getActiveConfiguration().getScale();
    boolean collated = getActiveConfiguration().isCollated();
    return new PageLayout(size, fitToPage, scale, getActiveConfiguration().getDuplex(), true, collated, reverseOrder, s, qrChoice, barcodeChoice, format, true, isDefaultPageEnabled(), barcodeValue, totalText);
  }

  @Override
  public void updateNote(AppSettings appSettings, String path, boolean valid) {
    getActiveConfiguration().updateNote(appSettings, path, valid);
  }

  @Override
  public Iterable<String> getConfigurationNames() {
    List<String> list = new ArrayList<String>();
    for (PageSetup config : getConfigurations()) {
      // Setups with a null or empty name are left out, so a newly added setup is not listed until
      // it is given a name.
      if (StringUtils.isNullOrEmpty(config.getCustomSize()))
        continue;
      list.add(config.getCustomSize());
    }
    return list;
  }

  @Override
  public boolean containsNote(String noteId) {
    return getActiveConfiguration().containsNote(noteId);
  }

  @Override
  public ReceiptRenderer createWriter(String id, ByteSink sink, Language language, BarcodeCodec barcodeCodec, DocumentInfo barcodeChoice, boolean reverseOrder) {
    WritableSink s = (WritableSink) sink;
    if (s == null)
      return null;
    PageSize size = getActiveConfiguration().defaultSizeFor(id);
    boolean fitToPage = getActiveConfiguration().isFitToPage();
    float scale = getActiveConfiguration().getScale();
    // The PDF writer receives only size, fit and scale; duplex and collation of the setup are not
    // passed.
    return new PdfPageWriter(size, fitToPage, scale, false, reverseOrder, s, language, barcodeCodec, barcodeChoice);
  }

  @Override
  public ReceiptRenderer createWordRenderer(String id, ByteSink sink, Language language, BarcodeCodec barcodeCodec, DocumentInfo info, boolean reverseOrder) {
    WritableSink s = (WritableSink) sink;
    if (s == null)
      return null;
    // The Word writer uses only the page size and the fit flag.
    return new WordPageWriter(getActiveConfiguration().defaultSizeFor(id), getActiveConfiguration().isFitToPage(), language, s, reverseOrder);
  }

  @Override
  public void addConfigurationChoices(Context2 parent, Step phase, boolean collapsed) {
    for (PageSetup config : getConfigurations()) {
      if (StringUtils.isNullOrEmpty(config.getCustomSize()))
        continue;
      // The selected setup gets a selection marker; each other one gets a step that makes it
      // current when performed. The title follows in both cases.
      if (currentConfig == config) {
        parent.builder().addSelected();
      } else {
        parent.builder().addStep(new ChainStep(phase) {
          @Override
          protected void perform(Context2 ctx) {
            currentConfig = config;
          }
        });
      } 
      parent.builder().addTitle(StringUtils.capitalizeFirst(config.getCustomSize()));
    } 
    // The extra entry that clears the selection, going back to the default setup, is offered only
    // while a named setup is selected.
    if (currentConfig != null) {
      parent.builder().addStep(new ChainStep(phase) {
            @Override
            protected void perform(Context2 ctx) {
              currentConfig = null;
            }
          });
      parent.builder().addText(NoLabel.INSTANCE);
    } 
  }

  @Override
  public void addOptions(Context2 parent, Step phase, boolean su, FileFormat collapsed) {
    // The FileFormat argument is ignored; only the su flag is forwarded.
    getActiveConfiguration().addOptions(parent, phase, su);
  }

  @Override
  public FeatureType getType() {
    return FeatureType.PDF;
  }

  @Override
  public String getActiveConfigurationName() {
    // Returns null while the default setup is active.
    PageSetup config = currentConfig;
    if (config == null)
      return null;
    return config.getCustomSize();
  }

  @Override
  public void restore(AppSettings settings) {
    // Each setting is restored before its value is read into defaultConfig, so the order of each
    // pair matters.
    settings.restoreSetting(this.paperSizeSetting);
    defaultConfig.setSizeChoice(paperSizeSetting.getValue());
    settings.restoreSetting(this.landscapeSetting);
    defaultConfig.setFitToPage(landscapeSetting.getEnabled());
    settings.restoreSetting(this.textZoomSetting);
    defaultConfig.setScale(textZoomSetting.getFloatValue());
    settings.restoreSetting(this.customOptionsSetting);
    defaultConfig.setExtraText(customOptionsSetting.getValue());
    settings.restoreSetting(this.thermalPaperSizeSetting);
    defaultConfig.setLayoutMode(thermalPaperSizeSetting.getValue());
    settings.restoreSetting(this.pageTypeSetting);
    defaultConfig.setDuplex(pageTypeSetting.getValue());
    settings.restoreSetting(this.bookmarksVisibleSetting);
    defaultConfig.setCollated(bookmarksVisibleSetting.getEnabled());
    settings.restoreSetting(this.configurationsSetting);
    // With no stored tree, the method returns early and the existing named setups are kept
    // untouched.
    if (StringUtils.isNullOrEmpty(configurationsSetting.getValue()))
      return;
    ConfigNode root = new ConfigNode(null);
    root.parseString(configurationsSetting.getValue());
    this.configs.clear();
    for (ValueReader child : root.getChildren("configuration")) {
      // Each restored setup gets the same persistence hook as the default, so later edits rewrite
      // all settings.
      PageSetup config = new PageSetup(true) {
            @Override
            protected void onChanged(AppSettings settings) {
              writeSettings(settings);
            }
          };
      // Setups are appended in tree order, which preserves the order written by writeSettings.
      this.configs.add(config);
      config.setCustomSize(child.getString("name"));
      config.setSizeChoice(child.getString("paperSize"));
      config.setFitToPage(child.getFlag("landscape"));
      Double textZoom = child.getDouble("textZoom");
      if (textZoom != null)
        config.setScale(textZoom.floatValue()); 
      config.setExtraText(child.getString("customOptions"));
      config.setLayoutMode(child.getString("thermalPaperSize"));
      config.setDuplex(child.getString("pageType"));
      config.setCollated(child.getFlag("bookmarksVisible"));
    } 
  }

  @Override
  public int getOrder() {
    return 0;
  }

  // The selected named configuration, or the default one when none is selected.
  protected PageSetup getActiveConfiguration() {
    PageSetup config = this.currentConfig;
    return (config != null) ? config : this.defaultConfig;
  }

  protected Iterable<PageSetup> getConfigurations() {
    return this.configs;
  }

  public void removeConfiguration(PageSetup config) {
    // Clearing the selection first makes getActiveConfiguration fall back to the default instead
    // of pointing at a setup that is no longer in the list.
    if (this.currentConfig == config)
      this.currentConfig = null; 
    this.configs.remove(config);
  }

  @Override
  public void buildPage(Context2 parent, final Step phase) {
    // The active setup's own options appear first, above the list of named setups.
    getActiveConfiguration().addOptions(parent, phase, false);
    // Adds a new named configuration and opens it for editing.
    final Step onInsert = new RedirectStep(phase) {
          @Override
          protected Step resolveRedirect(Context2 ctx) {
            // The new setup is appended to configs as soon as the step resolves, before the editor
            // is shown, and gets the same persistence hook.
            PageSetup config = new PageSetup(true) {
                  @Override
                  protected void onChanged(AppSettings settings) {
                    writeSettings(settings);
                  }
                };
            PdfReportHandler.this.configs.add(config);
            return new ManagedStorage(phase, config, PdfReportHandler.this, false);
          }

          @Override
          protected IconCode getIcon() {
            return Icon2.ADD;
          }

          @Override
          protected Text getLabel() {
            return AddLabel.INSTANCE;
          }
        };
    parent.builder().root().addStep(new ListStep(phase, rootPhase) {
          @Override
          protected void collectChildren(Step phase, Context2 parent) {
            // Built from configs so the OrderedView can present the setups for reordering; each
            // item shows its paper line.
            SwappableList<PageSetup> collection = new SwappableList<PageSetup>(PdfReportHandler.this.configs);
            addChild(new OrderedView<PageSetup>(collection, FieldDefinitions.calculation) {
                  @Override
                  protected void applyToItem(Context2 ctx, PageSetup item) {
                    item.writePaperLine(ctx);
                  }
                }.wrapWithoutKey(phase));
            addChild(onInsert);
          }
        }).addText(Phrases.countOfIterable(getConfigurations(), PageSetup.PAPER_SECTION));
    // Each named setup gets its own editor item followed by its paper line, and the add step comes
    // last.
    for (PageSetup config : getConfigurations()) {
      parent.builder().addItem(new ManagedStorage(phase, config, this, false));
      config.writePaperLine(parent);
    } 
    parent.builder().addLast(onInsert);
  }

  @Override
  public String getHint() {
    // This feature provides no hint text.
    return null;
  }
}

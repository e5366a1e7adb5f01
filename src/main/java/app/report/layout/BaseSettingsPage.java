/*
 * Base class for a settings page that also drives step-based page building. It holds the display
 * settings (night mode, outlines, right-to-left, main tint, auto close, language) and registers
 * features that each add controls to a page. A step is queued with setPendingStep or navigateTo.
 * refresh then takes the lock and calls beginRefresh, buildLayout, output flush, applyTreeContext
 * and finishRefresh, in that order. buildLayout leaves the old path, executes the target step into
 * a fresh DocumentBuilder and TreeBuilder, and replaces the page with an error step on failure.
 * applyTreeContext works out how the new step relates to the previous one and walks the layout
 * tree through the abstract visitor methods that subclasses implement.
 */
package app.report.layout;

import app.license.BaseTask;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Feature;
import app.core.InvalidColorException;
import app.core.Language;
import app.core.MathUtils;
import app.locale.account.NullUser;
import app.locale.account.User;
import crypt.store.AesCipher;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.barcode.PixelGrid;
import h.b.d.io.FileTimestamps;
import h.b.d.io.StreamProvider;
import app.layout.element.BoxElement;
import app.layout.element.Element;
import app.layout.element.FieldElement;
import app.report.layout.element.FrameElement;
import app.layout.element.SpacerElement;
import app.layout.element.WrapElement;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.ValueHandler;
import app.menu.item.ChoiceItem;
import app.menu.item.CompoundItem;
import app.menu.item.DetailItem;
import app.menu.item.IconSpacing;
import app.menu.item.ItemGroup;
import app.menu.item.MenuNode;
import app.menu.item.RadioGroup;
import app.menu.item.SizeSelector;
import app.menu.item.Spacing;
import app.menu.item.ToolbarItem;
import app.layout.node.CalcNode;
import app.layout.node.ScaleNode;
import app.layout.node.TextRunNode;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.settings.Setting;
import app.settings.LicenceSettings;
import app.settings.TextSetting;
import app.text.phrase.LocalizedText;
import app.core.Coded;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.ColorText;
import app.ui.labels.EnglishLanguageLabels;
import app.ui.labels.ErrorMessage;
import app.ui.labels.TextLabel;
import app.calendar.DateMath;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.DebugUtil;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseSettingsPage extends TreeDelegate implements Context2, ContentDocument, NodeVisitor {
    public static final AgreementSource PAGE_WIDTH = Phrases.combined(FieldDefinitions.page, FieldDefinitions.width);
    /**
     * Each label pairs an English form with a French form; the "$n" markers are filled from the
     * extra arguments, and the French pattern may place them in a different order.
     */
    public static final Text autoCloseLabel = new PatternText("auto close", "fermeture automatique");
    public static final NullUser NULL_USER = new NullUser();
    public static final LocalizedText nightModeLabel = new LocalizedText("night mode", "mode nuit");
    public static final LocalizedText animationsLabel = new LocalizedText("animations", "animations");
    public static final LocalizedText outlinesLabel = new LocalizedText("outlines", "contours");
    /**
     * With right and the plural of text as arguments, the English form puts $1 before "aligned",
     * while the French form swaps the two placeholders.
     */
    public static final Text alignedLabel = new PatternText("$1 aligned $2", "$2 alignés à $1", FieldDefinitions.right, FieldDefinitions.text.plural());
    protected static final LocalizedText buttonsBarLabel = new LocalizedText("buttons bar", "barre de boutons");
    /**
     * Replaced on every applyTreeContext pass by the tree context's pending payload.
     */
    public ValueHandler valueHandler;
    protected Text mainText;
    protected Text secondaryText;
    /**
     * Set from the tree context after each build and on each applyTreeContext; goBack follows
     * primaryStep and goForward follows secondaryStep.
     */
    protected Step primaryStep;
    protected Step secondaryStep;
    /**
     * Stops reportError from re-entering while it rebuilds the error page, so an error raised
     * during that rebuild is only reported.
     */
    protected boolean inErrorHandler;
    /**
     * Nesting depth of rebuildLayoutLimited. Values 0 to 4 still allow one more nested build, so
     * at most five builds can nest before further requests are only reported.
     */
    protected int redrawDepth;
    /**
     * Created lazily by getPaddedBounds and then kept for the life of the page.
     */
    protected Bounds2 paddedBounds;
    /**
     * Reads the inherited content bounds on every call instead of copying them, so switching
     * right-to-left takes effect without rebuilding this object. With right-to-left on, the bottom
     * edge sits 20 pixels lower.
     */
    private final Bounds2 contentBounds = new Bounds2() {
        @Override
        public int getLeft() {
            return BaseSettingsPage.super.getContentBounds().getLeft();
        }

        @Override
        public int getTop() {
            return BaseSettingsPage.super.getContentBounds().getTop();
        }

        @Override
        public int getRight() {
            return BaseSettingsPage.super.getContentBounds().getRight();
        }

        @Override
        public int getBottom() {
            if (getRightToLeftSetting().getEnabled()) {
                return BaseSettingsPage.super.getContentBounds().getBottom() + 20;
            }

            return BaseSettingsPage.super.getContentBounds().getBottom();
        }
    };
    /**
     * Same live delegation as contentBounds, but over the inherited border bounds, again adding 20
     * to the bottom in right-to-left mode.
     */
    private final Bounds2 outerBounds = new Bounds2() {
        @Override
        public int getLeft() {
            return BaseSettingsPage.super.getBorderBounds().getLeft();
        }

        @Override
        public int getTop() {
            return BaseSettingsPage.super.getBorderBounds().getTop();
        }

        @Override
        public int getRight() {
            return BaseSettingsPage.super.getBorderBounds().getRight();
        }

        @Override
        public int getBottom() {
            if (getRightToLeftSetting().getEnabled()) {
                return BaseSettingsPage.super.getBorderBounds().getBottom() + 20;
            }

            return BaseSettingsPage.super.getBorderBounds().getBottom();
        }
    };
    /**
     * Auto-close controls. restore loads the delay and the screen-off flag. buildPage offers the
     * screen-off toggle only when the output reports screen-off support, then adds a minutes field
     * for the delay. Each edit is stored at once.
     */
    private final Feature securityFeature = new Feature() {
        @Override
        public FeatureType getType() {
            return FeatureType.SECURITY;
        }

        @Override
        public void restore(AppSettings settings) {
            settings.restoreSetting(autoCloseDelay);
            settings.restoreSetting(autoCloseScreenOff);
        }

        @Override
        public void buildPage(final Context2 context, Step step) {
            if (context.getOutput().supportsScreenOff()) {
                // The toggle label is built by substituting the auto-close label into "$1 if
                // screen off". This class's own supportsScreenOff returns false, so only outputs
                // that override it show this toggle.
                context.getDocument().addToggle(step, new PatternText("$1 if screen off", "$1 si écran éteint", autoCloseLabel), new BooleanHandler() {
                    @Override
                    public boolean getValue() {
                        return autoCloseScreenOff.getEnabled();
                    }

                    @Override
                    public void setValue(boolean enabled) {
                        autoCloseScreenOff.setEnabled(enabled);
                        // Stored straight after the change so the choice survives without a
                        // separate save step.
                        getSettings().storeSetting(autoCloseScreenOff);
                    }
                });
            }

            // Label reads "auto close delay" in English, and the suffix shows the plural of minute
            // after the field.
            context.getDocument().addLabel(new PatternText("$1 $2", "$2 de $1", autoCloseLabel, FieldDefinitions.delay)).setSuffix(FieldDefinitions.minute.plural());
            // The text "10" is handed to the field; that is the same figure getAutoCloseDelay
            // falls back to when no positive delay is stored.
            context.getDocument().addNumberField(new NullableNumberHandler(0) {
                @Override
                public Double getValue() {
                    Long value = autoCloseDelay.getLongValue();

                    // Null and non-positive stored values both show as an empty field, matching
                    // getAutoCloseDelay, which treats both as unset.
                    if (value == null) {
                        return null;
                    } else if (value <= 0L) {
                        return null;
                    } else {
                        return Double.valueOf(value.doubleValue());
                    }
                }

                @Override
                public void setValue(Double minutes) {
                    // Zero or negative input clears the setting. Fractions are cut by longValue,
                    // so entering 2.7 stores 2 and entering -3 stores null.
                    if (minutes != null && minutes <= 0.0D) {
                        minutes = null;
                    }

                    if (minutes != null) {
                        autoCloseDelay.setLongValue(minutes.longValue());
                    } else {
                        autoCloseDelay.setLongValue(null);
                    }

                    getSettings().storeSetting(autoCloseDelay);
                }
            }, String.valueOf(10));
        }

        @Override
        public int getOrder() {
            return 0;
        }
    };
    /**
     * Text and layout options. It always adds the text heading and the right-to-left toggle. It
     * adds an English-language toggle only when the language code is not English, and a log
     * section only when a log buffer exists.
     */
    private final Feature formatFeature = new Feature() {
        @Override
        public FeatureType getType() {
            return FeatureType.FORMAT;
        }

        @Override
        public void buildPage(final Context2 context, Step step) {
            context.getDocument().addHeading(TextLabel.INSTANCE);

            if (getLanguageFromCode() != Language.EN) {
                // Loaded before the toggle is built. getValue below reloads it on every read, so
                // the toggle reflects what is in the store.
                context.getStoredSettings().restoreSetting(localizationSetting);
                context.getDocument().addToggle(step, EnglishLanguageLabels.INSTANCE, new BooleanHandler() {
                    @Override
                    public boolean getValue() {
                        context.getStoredSettings().restoreSetting(localizationSetting);
                        return StringUtils.equalsNullSafe(localizationSetting.getValue(), Language.EN.getKey().getValue());
                    }

                    @Override
                    public void setValue(boolean enabled) {
                        // Switching on forces English through a language override and stores the
                        // English key. Switching off clears the override and stores null, so
                        // restoreSettings will not force English next time.
                        Language lang = null;

                        if (enabled) {
                            lang = Language.EN;
                        }

                        // setLanguageOverride also re-applies the main text, so the header is set
                        // again under the new language.
                        context.setLanguageOverride(lang);

                        if (lang != null) {
                            localizationSetting.setValue(lang.getKey().getValue());
                        } else {
                            localizationSetting.setValue(null);
                        }

                        context.getStoredSettings().storeSetting(localizationSetting);
                    }
                });
            }

            context.getDocument().addToggle(step, alignedLabel, new BooleanHandler() {
                @Override
                public boolean getValue() {
                    return getRightToLeftSetting().getEnabled();
                }

                @Override
                public void setValue(boolean enabled) {
                    getRightToLeftSetting().setEnabled(enabled);
                    context.getStoredSettings().storeSetting(getRightToLeftSetting());
                    // The content and border bounds depend on this flag, so the view is updated
                    // once the new value is stored.
                    updateView();
                }
            });

            // appendLog writes only into an existing buffer, so this section appears only when a
            // log buffer has been set up.
            if (logBuilder != null) {
                context.getDocument().addHeading(new PlainText("log"));
                context.getDocument().addParagraph().addPlainText(logBuilder.toString());
            }
        }

        @Override
        public int getOrder() {
            return 1;
        }

        @Override
        public void restore(AppSettings settings) {
        }
    };
    /**
     * Text size and colour pickers drawn on canvases. Each text scale except VERY_SMALL gets a
     * 40-pixel cell with a sample "A". The preset colours follow as 40×20 swatches with the
     * default blue first. Tapping a cell that is not current changes the scale or colour.
     */
    private final Feature basicFeature = new Feature() {
        @Override
        public FeatureType getType() {
            return FeatureType.BASIC;
        }

        @Override
        public void buildPage(final Context2 context, Step step) {
            final int size = 40;
            context.getDocument().addHeading(TextLabel.INSTANCE);
            context.getDocument().beginCanvas(200, 30);
            int offset = 0;
            TextScale[] sizes = TextScale.values();
            int sizesLen = sizes.length;

            for (int i = 0; i < sizesLen; ++i) {
                final TextScale scale = sizes[i];

                // VERY_SMALL takes no cell, so offsets advance only for the scales shown; with
                // four remaining scales the cells start at 0, 40, 80 and 120.
                if (scale != TextScale.VERY_SMALL) {
                    // The current scale is underlined and drawn in the darker colour and gets no
                    // hotspot, since choosing it again would change nothing.
                    if (scale == getTextScale()) {
                        // The underline runs from offset+10 to offset+30 at y 29, just under the
                        // letter drawn at y 24.
                        context.getDocument().drawLine(offset + 10, 29, offset + size - 10, 29, 2, PaletteColor.BLACK, false, 0.0F);
                        context.getDocument().drawText("A", offset + 20, 24, DocumentBuilder.lightStyle, HeadingLevel.NORMAL, scale.getFactor(), PaletteColor.BLACKEST);
                    } else {
                        context.getDocument().drawText("A", offset + 20, 24, DocumentBuilder.lightStyle, HeadingLevel.NORMAL, scale.getFactor(), PaletteColor.BLACK);
                        context.getDocument().addHotspot(offset, 0, offset + size, size, false, new ChainStep(step) {
                            @Override
                            protected void perform(Context2 context) {
                                setTextScale(scale);
                            }
                        });
                    }

                    offset += size;
                }
            }

            // The default blue is removed and re-inserted at index 0, so it leads the list and
            // appears only once.
            List<PaletteColor> paletteColors = new ArrayList<>();
            CollectionUtils2.addAll(paletteColors, PaletteColor.PRESETS);
            PaletteColor defaultColor = DocumentBuilder.BLUE;
            paletteColors.remove(defaultColor);
            paletteColors.add(0, defaultColor);
            context.getDocument().addHeading(ColorText.INSTANCE);
            context.getDocument().beginCanvas(200, 40);
            offset = 0;
            int y = 0;

            for (final PaletteColor paletteColor : paletteColors) {
                // Colours without a CSS name are skipped because the tint is stored and restored
                // by that name; such a colour could not be saved.
                if (PaletteColor.toCssName(paletteColor) == null) {
                    continue;
                }

                // Each swatch is inset by 2 pixels inside its 40×20 cell, leaving a gap between
                // neighbours.
                context.getDocument().fillRect(offset + 2, y + 2, offset + size - 2, y + 20 - 2, paletteColor, false, 0.0F, false);

                if (paletteColor == context.getMainColor()) {
                    // The current colour gets a white mark from offset+17 to offset+23 and from
                    // y+7 to y+13, a 6×6 square in the middle of the swatch, and no hotspot.
                    context.getDocument().fillRect(offset + 17, y + 7, offset + size - 17, y + 20 - 7, PaletteColor.WHITE, false, 0.0F, false);
                } else {
                    context.getDocument().addHotspot(offset, y, offset + size, y + 20, false, new ChainStep(step) {
                        @Override
                        protected void perform(Context2 context) {
                            selectColor(paletteColor);
                        }
                    });
                }

                offset += size;

                // wrap to the next row of swatches
                if (offset >= 200) {
                    offset = 0;
                    y += 20;
                }
            }
        }

        @Override
        public int getOrder() {
            return 0;
        }

        @Override
        public void restore(AppSettings settings) {
        }
    };
    /**
     * A copy-on-write list lets getFeatures and restoreSettings iterate while addFeature appends,
     * without a ConcurrentModificationException.
     */
    private final List<Feature> features = new CopyOnWriteArrayList<>();
    private final Coded coded;
    private final LicenceSettings licenceSettings;
    /**
     * Held by refresh for the whole build, flush and layout pass.
     */
    private final ReentrantLock lock;
    private String languageCode;
    private final TextSetting localizationSetting;
    private final BooleanSetting showMemorySetting;
    private final LongSetting autoCloseDelay;
    private final BooleanSetting autoCloseScreenOff;
    private final BooleanSetting nightModeSetting;
    protected final BooleanSetting contrastSetting;
    private final BooleanSetting rightToLeftSetting;
    protected final BooleanSetting buttonsBarHidden;
    private final TextSetting mainTint;
    /**
     * Null unless set up elsewhere; while it is null, appendLog ignores messages and the format
     * page shows no log.
     */
    private StringBuilder logBuilder;
    /**
     * Increased once per build attempt, just before the target step executes, and exposed through
     * getTimeStamp.
     */
    private long timeStamp;
    private String inputName;
    private StreamProvider inputStream;
    private FileTimestamps inputTimestamps;
    private TreeContext treeContext;
    /**
     * pendingStep is the step queued for the next build and is cleared when buildLayout takes it;
     * requestedStep is the step last built and shown.
     */
    private Step pendingStep;
    private Step requestedStep;
    /**
     * True when the build target is the step that was already requested, meaning the same page is
     * being rebuilt.
     */
    private boolean rootUnchanged;
    private Step previousRequested;
    /**
     * Filled in by applyTreeContext: direction is -1, 0 or 1, and offset is a 1-based path index
     * or 0.
     */
    private int siblingDirection;
    private int siblingOffset;
    /**
     * layoutTree counts the boxes it lays out here; reusedCount copies that count only when the
     * root step did not change.
     */
    private int layoutCounter;
    private int reusedCount;
    private Step previousRoot;
    private Step overlayStep;
    private DocumentBuilder builder;
    private User user;
    /**
     * Cache for getLanguageFromCode; setLanguageCode clears it so the next call parses again.
     */
    private Language parsedLanguage;
    private Language languageOverride;
    /**
     * Set by the first navigateTo; later calls are ignored until applyTreeContext clears the flag.
     */
    private boolean navigationPending;
    /**
     * True while layoutRows handles a box that has no parent; canPlace reads it.
     */
    private boolean rootLayout;
    /**
     * Null means no choice has been made; getMainColor then returns the default blue.
     */
    private PaletteColor selectedColor;

    /**
     * Sets up every setting under its storage key and registers the built-in features. addFeature
     * restores a feature only if getSettings already returns something, so restoreSettings later
     * restores all features again.
     */
    public BaseSettingsPage(Coded coded, String languageCode) {
        this.coded = coded;
        // settings store that keeps nothing
        this.licenceSettings = new LicenceSettings() {
            @Override
            public void restoreSetting(Setting setting) {
            }

            @Override
            public void storeSetting(Setting setting) {
            }

            @Override
            public void onLaunch() {
            }
        };
        this.lock = new ReentrantLock();
        this.languageCode = languageCode;
        this.localizationSetting = new TextSetting("localization");
        this.showMemorySetting = new BooleanSetting("showMemorySetting");
        this.autoCloseDelay = new LongSetting("autoCloseDelay");
        this.autoCloseScreenOff = new BooleanSetting("autoCloseScreenOff");
        this.nightModeSetting = new BooleanSetting("nightmode");
        this.contrastSetting = new BooleanSetting("contrast");
        this.rightToLeftSetting = new BooleanSetting("rightToLeft");
        this.buttonsBarHidden = new BooleanSetting("buttonsBarHidden");
        this.mainTint = new TextSetting("mainTint");
        this.addFeature(this.formatFeature);
        this.addFeature(this.securityFeature);
        this.addFeature(this.basicFeature);

        // The cipher feature is added only when AesCipher provides an instance.
        if (AesCipher.getInstance() != null) {
            this.addFeature(AesCipher.getInstance().aesFeature);
        }

    }

    /**
     * Replaces the page with an error step after a failure. The error step hangs under the
     * requested step's parent and keeps its command, and it renders the fallback message and the
     * cause details. During the leave phase requestedStep is still the old step; after execution
     * starts it is the target. The error is always reported, even when re-entry stops the rest.
     */
    private final void reportError(final Throwable error, final Text fallbackMessage, final String details, final TreeBuilder treeBuilder, final boolean openLogOnError) {
        ErrorReporter.report();

        if (inErrorHandler) {
            return;
        }

        inErrorHandler = true;
        final Text command = requestedStep.getCommand();
        Step errorStep = new WrappedStep(requestedStep.getParent()) {
            @Override
            protected Text computeCommand() {
                return command;
            }

            @Override
            protected void renderBody(Context2 context) {
                // Resets the builder that the failed build was using before the error text is
                // added.
                treeBuilder.reset();
                context.getDocument().addError(fallbackMessage);
                BaseSettingsPage page = BaseSettingsPage.this;
                page.addErrorDetails(page, this, error, details, openLogOnError);
            }
        };
        // Queued and built at once through the depth-limited rebuild; the flag is cleared only
        // afterwards, so a failure inside the error page only gets reported.
        setPendingStep(errorStep);
        rebuildLayoutLimited();
        inErrorHandler = false;
    }

    protected int getSiblingDirection() {
        return siblingDirection;
    }

    public Step getRequestedStep() {
        return requestedStep;
    }

    protected int measureHeadingLevel(HeadingLevel level) {
        // A null level falls back to the plain font size.
        return level == null ? getFontSize() : level.measure(this);
    }

    protected TextAlignment mirrorAlignment(TextAlignment alignment) {
        // Only left and right swap in right-to-left mode; any other alignment is returned
        // unchanged.
        if (getRightToLeftSetting().getEnabled()) {
            switch (alignment) {
                case LEFT:
                    return TextAlignment.RIGHT;
                case RIGHT:
                    return TextAlignment.LEFT;
                default:
                    break;
            }
        }

        return alignment;
    }

    protected BooleanSetting getNightModeSetting() {
        return nightModeSetting;
    }

    @Override
    public FileTimestamps getInputTimestamps() {
        return inputTimestamps;
    }

    /**
     * Walks the cause chain starting below the top error. It stops at a missing or
     * self-referencing cause and shows the first cause whose toString is not empty. For A caused
     * by B caused by C, B is shown. Because Throwable.toString includes the class name, that is
     * normally the direct cause. The details text, when given, follows in its own paragraph.
     */
    protected void addErrorDetails(Context2 context, Step step, Throwable error, String details, boolean suggestReportProblem) {
        // show the first cause that has a message
        Throwable cause;

        for (; error != null; error = cause) {
            cause = error.getCause();

            if (cause == null || cause == error) {
                break;
            }

            String message = cause.toString();

            if (!StringUtils.isNullOrEmpty(message)) {
                Text causeText = new PlainText(message);
                context.getDocument().addParagraph().addText(causeText);
                break;
            }
        }

        if (details != null) {
            context.getDocument().addParagraph().addText(new PlainText(details));
        }

    }

    /**
     * Scales baseValue against the current font size through MathUtils.scale and truncates the
     * result to an int.
     */
    public final int scaledSize(int baseValue) {
        return (int) MathUtils.scale(getFontSize(), baseValue);
    }

    @Override
    public final PaletteColor getMainColor() {
        PaletteColor color = selectedColor;
        return color == null ? DocumentBuilder.BLUE : color;
    }

    /**
     * Adds a link to a colour sub-page keyed and titled by the colour field. The sub-page lists
     * the swatches in the same order as the basic feature, marking the current one with a check
     * mark. Every other swatch is an action that selects it. The link itself shows the highlight
     * icon and the current colour.
     */
    protected void addColorPalette(final Context2 context, final Step step) {
        context.getDocument().beginLink(new WrappedStep(step) {
            @Override
            protected void renderBody(Context2 context) {
                List<PaletteColor> paletteColors = new ArrayList<>();
                CollectionUtils2.addAll(paletteColors, PaletteColor.PRESETS);
                PaletteColor defaultColor = DocumentBuilder.BLUE;
                paletteColors.remove(defaultColor);
                paletteColors.add(0, defaultColor);

                for (final PaletteColor paletteColor : paletteColors) {
                    if (PaletteColor.toCssName(paletteColor) == null) {
                        continue;
                    }

                    if (paletteColor == BaseSettingsPage.this.getMainColor()) {
                        context.getDocument().addCheckMark();
                        context.getDocument().addColorSwatch(paletteColor);
                    } else {
                        // The action chains to the sub-page's parent step, the page holding the
                        // link, after the colour is selected.
                        context.getDocument().beginAction(new ChainStep(this.getParent()) {
                            @Override
                            protected void perform(Context2 context) {
                                selectColor(paletteColor);
                            }
                        });
                        context.getDocument().addColorButton(paletteColor);
                    }
                }
            }

            @Override
            public Object getKey() {
                return FieldDefinitions.color;
            }

            @Override
            protected Text computeCommand() {
                return FieldDefinitions.color;
            }
        });
        context.getDocument().addIcon(Icon2.HIGHLIGHT).setLabel(FieldDefinitions.color);
        context.getDocument().addColorSwatch(getMainColor());
    }

    protected void addOutlinesToggle(final Context2 context, Step step) {
        context.getDocument().addToggle(step, outlinesLabel, new BooleanHandler() {
            @Override
            public boolean getValue() {
                return contrastSetting.getEnabled();
            }

            @Override
            public void setValue(boolean enabled) {
                contrastSetting.setEnabled(enabled);
                context.getStoredSettings().storeSetting(contrastSetting);
                // Outlines change how the page is drawn, so the view is updated once the new value
                // is stored.
                updateView();
            }
        });
    }

    protected BooleanSetting getRightToLeftSetting() {
        return rightToLeftSetting;
    }

    protected int getSiblingOffset() {
        return siblingOffset;
    }

    public final HeadingLevel getDefaultHeadingLevel() {
        return HeadingLevel.NORMAL;
    }

    /**
     * Checks the default locale country. For the matching country code it switches off the
     * analytics and update settings of the session through a BaseTask run on the store-nothing
     * licence settings.
     */
    protected void applyRegionalDefaults(Step step) {
        // Any failure while reading the locale or running the task is swallowed, so
        // applyTreeContext goes on to lay out the tree.
        try {
            String country = Locale.getDefault().getCountry();

            // for the RU country code both session options are switched off
            if (country != null && country.length() == 2 && country.charAt(1) == 'U' && country.charAt(0) == 'R') {
                (new BaseTask(licenceSettings) {
                    @Override
                    protected void onRun() {
                        this.getSession().getAnalyticsSetting().setEnabled(Boolean.FALSE);
                        this.getSession().getUpdateSetting().setEnabled(Boolean.FALSE);
                    }
                }).run();
            }
        } catch (Throwable ignored) {
        }

    }

    public Coded getCoded() {
        return coded;
    }

    /**
     * Lays out one box. Its row and each state above it are handled with depth 0, 1, 2 and so on,
     * then its choice items. rootLayout is set first so canPlace can tell whether the box is the
     * top one.
     */
    public void layoutRows(LayoutBox node, LayoutBox parentNode) {
        LayoutBox layoutBox = node.getParent();
        int depth = 0;
        rootLayout = layoutBox == null;

        for (LayerState layerState = node.getRow(); layerState != null; ++depth) {
            layoutRow(layerState, depth);
            layerState = layerState.getParentState();
        }

        if (!CollectionUtils.isEmpty(node.getNodes())) {
            for (ChoiceItem choice : node.getNodes()) {
                this.visitChoiceItem(choice);
            }
        }

    }

    public void layoutTree(TreeContext treeContext) {
        // Counts laid-out boxes from zero on each pass, so reusedCount never carries a count from
        // an earlier pass.
        layoutCounter = 0;

        LayoutBox currentBox = treeContext.getCurrentNode();

        // Walks from the current box up through its parents. A current box with two ancestors lays
        // out three boxes and leaves layoutCounter at 3.
        for (LayoutBox parentBox = null; currentBox != null; ++layoutCounter) {
            layoutRows(currentBox, parentBox);
            parentBox = currentBox;
            currentBox = currentBox.getParent();
        }

    }

    public BooleanSetting getShowMemorySetting() {
        return showMemorySetting;
    }

    public void layoutRow(LayerState row, int depth) {
        // Visible rows below depth 0 are preceded by a size selector carrying the row's locked
        // flag; the first row never gets one.
        if (depth > 0 && row.isVisible()) {
            visitSizeSelector(new SizeSelector(row.isLocked()));
        }

        for (MenuNode node = row.getHead(); node != null; node = node.getParent()) {
            layoutItem(node);
        }

    }

    /**
     * In night mode, null, BLACK and BLACKEST become WHITE and every other colour stays. In day
     * mode a given colour stays, and a null one is chosen to contrast with defaultColor: WHITE on
     * a non-white default, BLACK on a white one.
     */
    public final PaletteColor resolveColor(PaletteColor color, PaletteColor defaultColor) {
        if (this.isNightMode()) {
            if (color == null) {
                return PaletteColor.WHITE;
            }

            if (color == PaletteColor.BLACK) {
                return PaletteColor.WHITE;
            }

            if (color == PaletteColor.BLACKEST) {
                return PaletteColor.WHITE;
            }

            return color;
        } else if (color != null) {
            return color;
        } else {
            return !PaletteColor.isWhite(defaultColor) ? PaletteColor.WHITE : PaletteColor.BLACK;
        }
    }

    @Override
    public final Iterable<Feature> getFeatures(Feature.FeatureType type) {
        // Keeps only features of the requested type, then sorts them by ascending getOrder.
        // Collections.sort is stable, so features with equal order keep the order in which they
        // were added.
        List<Feature> matches = new ArrayList<>();

        for (Feature feature : features) {
            if (feature.getType() == type) {
                matches.add(feature);
            }
        }

        Collections.sort(matches, new Comparator<Feature>() {
            @Override
            public int compare(Feature first, Feature second) {
                return first.getOrder() - second.getOrder();
            }
        });
        return matches;
    }

    protected final TreeContext getTreeContext() {
        return treeContext;
    }

    @Override
    public void visitItemGroup(ItemGroup group) {
        // The hovered spacing, when present, is handled before the group's elements.
        if (group.getHovered() != null) {
            addSpacing(group.getHovered());
        }

        // Elements are visited from the first element onward by following getParent.
        for (Element child = group.getFirstElement(); child != null; child = child.getParent()) {
            child.accept(this);
        }

    }

    protected final Step getPendingStep() {
        return pendingStep;
    }

    protected final Bounds2 getPaddedBounds() {
        // Built once. The bottom edge adds the toolbar height and extraPadding to the content
        // bottom, all read on each call, so changes to any of them show at once. It goes through
        // the overridable getContentBounds, so it includes the right-to-left offset unless a
        // subclass changes that.
        if (paddedBounds == null) {
            paddedBounds = new Bounds2() {
                @Override
                public int getLeft() {
                    return BaseSettingsPage.this.getContentBounds().getLeft();
                }

                @Override
                public int getTop() {
                    return BaseSettingsPage.this.getContentBounds().getTop();
                }

                @Override
                public int getRight() {
                    return BaseSettingsPage.this.getContentBounds().getRight();
                }

                @Override
                public int getBottom() {
                    return BaseSettingsPage.this.getContentBounds().getBottom() + BaseSettingsPage.this.getToolbarHeight() + BaseSettingsPage.this.extraPadding();
                }
            };
        }

        return paddedBounds;
    }

    public Text getSecondaryText() {
        return secondaryText;
    }

    public boolean isAutoCloseScreenOff() {
        return autoCloseScreenOff.getEnabled();
    }

    protected boolean isButtonsBarHidden(LayoutBox box) {
        // The flag is page-wide; the box argument does not change the answer.
        return buttonsBarHidden.getEnabled();
    }

    protected boolean canPlace(CompoundItem item) {
        // Items can be placed only while the top box is being laid out, and only multiline ones.
        if (!rootLayout) {
            return false;
        } else {
            return item.isMultiline();
        }
    }

    protected final boolean isRootUnchanged() {
        return rootUnchanged;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Restores the stored tint and picks the first preset whose CSS name matches it. A stored
     * null, which is how blue is saved, or an unknown name matches nothing and leaves
     * selectedColor as it was.
     */
    protected void restoreSelectedColor() {
        getSettings().restoreSetting(mainTint);
        PaletteColor[] colors = PaletteColor.PRESETS;
        int colorsLen = colors.length;

        for (int i = 0; i < colorsLen; ++i) {
            PaletteColor color = colors[i];
            String id = PaletteColor.toCssName(color);

            if (id != null) {
                if (StringUtils.equalsNullSafe(mainTint.getValue(), id)) {
                    selectedColor = color;
                    return;
                }
            }
        }

    }

    protected final void initFeature(Feature feature) {
        // A feature whose restore throws is skipped, so the features after it in restoreSettings
        // still load.
        try {
            feature.restore(getSettings());
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void addFeature(Feature feature) {
        // Null features and ones already in the list are ignored; contains compares with equals.
        if (feature != null) {
            if (!features.contains(feature)) {
                features.add(feature);

                if (getSettings() != null) {
                    initFeature(feature);
                }

            }
        }
    }

    public void appendLog(String message) {
        if (logBuilder != null) {
            // Entries are joined with newlines and no trailing one: appending "a" and then "b"
            // gives "a\nb".
            if (logBuilder.length() > 0) {
                logBuilder.append('\n');
            }

            logBuilder.append(message);
        }
    }

    protected void layoutItem(MenuNode item) {
        item.accept(this);
    }

    public boolean goBack() {
        // Goes through navigateTo, so it returns true even when a navigation already pending makes
        // the request have no effect; the same holds for goForward.
        if (primaryStep != null) {
            navigateTo(primaryStep);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bounds2 getBorderBounds() {
        return outerBounds;
    }

    @Override
    public final void setLanguageCode(String languageCode) {
        // The cached parsed language is dropped so getLanguageFromCode parses the new code on its
        // next call.
        this.languageCode = languageCode;
        this.parsedLanguage = null;
    }

    public void goToRoot() {
        navigateToRoot();
    }

    @Override
    public DocumentBuilder getDocument() {
        return builder;
    }

    @Override
    public boolean isReady() {
        // Ready once a step has been built; refreshOnThread sets requestedStep back to null after
        // its pass.
        return requestedStep != null;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean goForward() {
        if (secondaryStep != null) {
            navigateTo(secondaryStep);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Language getLanguage() {
        // Precedence is the explicit override first, then the user's language when embedded, then
        // the language parsed from the code.
        if (languageOverride != null) {
            return languageOverride;
        }

        if (isEmbedded() && getUser() != null && getUser().getLanguage() != null) {
            return getUser().getLanguage();
        }

        return getLanguageFromCode();
    }

    public final void refresh() {
        // With nothing queued, the requested step is queued again so the current page is rebuilt.
        // beginRefresh runs after the lock is taken and the step is queued.
        getLock().lock();
        // Nothing queued (a service's result came in): the page shown is built again.
        if (pendingStep == null) {
            pendingStep = requestedStep;
        }
        beginRefresh();

        try {
            buildLayout();

            if (getOutput() != null) {
                getOutput().flush();
            }

            // Lays out the context that buildLayout just produced; this clears navigationPending,
            // so new navigation is accepted again.
            applyTreeContext(getTreeContext());
            // Setting the pending step again signals onStepChanged when a step was queued during
            // the build or layout.
            setPendingStep(getPendingStep());
        } finally {
            // finishRefresh and the unlock run even when the build or layout throws; finishRefresh
            // runs while the lock is still held.
            finishRefresh();
            getLock().unlock();
        }

    }

    @Override
    public User getUser() {
        return this.user == null ? NULL_USER : this.user;
    }

    public final void navigateToRoot() {
        // With nothing built yet there is no path to walk, so nothing is queued.
        Step node = requestedStep;

        if (node == null) {
            return;
        }

        // Climbs to the step with no parent and queues it.
        while (node.getParent() != null) {
            node = node.getParent();
        }

        setPendingStep(node);
    }

    @Override
    public StreamProvider takeInputStream() {
        // Hands the stream over only once; the next call returns null until setInput supplies
        // another.
        StreamProvider stream = inputStream;
        inputStream = null;
        return stream;
    }

    @Override
    public boolean isContrast() {
        return contrastSetting.getEnabled();
    }

    /**
     * Rebuilds from the top of the requested path on a new thread, then clears requestedStep. The
     * caller blocks in join until the thread ends. If the caller is interrupted, the method
     * returns without waiting further.
     */
    public final void refreshOnThread() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestedStep != null) {
                    Step root;

                    for (root = requestedStep; root.getParent() != null; root = root.getParent()) {
                    }

                    // The root is queued, so refresh does not fall back to the requested step
                    // itself.
                    pendingStep = root;
                    refresh();
                    requestedStep = null;
                }
            }
        });
        worker.start();

        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }

    }

    /**
     * Builds the queued step, clearing the queue first. If the new target is not the old step or
     * below it, the old steps not shared with the target run runBefore, from the bottom up. The
     * target then executes into a fresh builder; failures lead to an error page. Last, the tree
     * context and the back and forward steps are stored, and a following non-final step is built
     * in turn.
     */
    protected final void buildLayout() {
        Step target = getPendingStep();
        pendingStep = null;

        if (target == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        // Compared before requestedStep is replaced, so it tells whether the same page is being
        // rebuilt.
        rootUnchanged = target == requestedStep;
        getSettings().onLaunch();

        if (requestedStep != null) {
            boolean contained = false;

            // Checks whether the old step is the target or one of its ancestors; if so, moving to
            // the target leaves nothing.
            for (Step step = target; step != null; step = step.getParent()) {
                if (step == requestedStep) {
                    contained = true;
                    break;
                }
            }

            // leave the steps of the old path that the new target does not share
            if (!contained) {
                TreeBuilder leaveBuilder = new TreeBuilder(this);
                // Leaving uses its own builders, so anything runBefore writes does not land in the
                // new page.
                builder = new DocumentBuilder(this, leaveBuilder);

                for (Step currentStep = requestedStep; currentStep != null; currentStep = currentStep.getParent()) {
                    boolean shared = false;

                    for (Step step = target; step != null; step = step.getParent()) {
                        if (currentStep == step) {
                            shared = true;
                            break;
                        }
                    }

                    if (shared) {
                        break;
                    }

                    try {
                        // Frozen steps are passed over unless they are the target or one of its
                        // ancestors.
                        boolean skip = currentStep.isFrozen() && currentStep != target && !target.hasAncestor(currentStep);

                        if (!skip) {
                            currentStep.runBefore(this);
                        }
                    } catch (Throwable error) {
                        ErrorReporter.report();
                        reportError(error, ErrorMessage.INSTANCE, (String) null, leaveBuilder, false);
                        // The build stops here, so requestedStep still points at the old step and
                        // the error page hangs under the old step's parent.
                        return;
                    }
                }
            }
        }

        setTreeContext((TreeContext) null);
        // From here on the target counts as shown; a later failure builds the error page under the
        // target's parent.
        requestedStep = target;

        final TreeBuilder treeBuilder = new TreeBuilder(this);
        builder = new DocumentBuilder(this, treeBuilder);

        try {
            // The section opened with the main text is added before the step executes, so it comes
            // first in the page.
            CommandBuilder commandBuilder = new CommandBuilder();
            commandBuilder.addEntry(getMainText());
            getDocument().addSection(commandBuilder);
            ++timeStamp;
            target.execute(this);
            long elapsed = System.currentTimeMillis() - startTime;

            // Runs of 5 seconds or more, counted from before the leave phase, show a slow warning,
            // but only for a step with a default command.
            if (elapsed >= DateMath.secondsToMillis(5L)) {
                final Text command = target.getDefaultCommand();

                if (command != null) {
                    showSlowWarning(command);
                }
            }
        } catch (InvalidColorException error) {
            // A recoverable colour error only shows its message and keeps the partial build. Any
            // other colour error becomes an error page using the exception as the message, with
            // its details and flag.
            if (error.isRecoverable()) {
                ErrorReporter.report();
                showMessage(error.getMessageText());
            } else {
                reportError(error, error, error.getDetails(), treeBuilder, error.isFlagged());
            }

            return;
        } catch (Throwable error) {
            reportError(error, ErrorMessage.INSTANCE, (String) null, treeBuilder, false);
            return;
        }

        if (builder.getOwner() != null) {
            builder.getOwner().onEvent(this);
        }

        // The context is stored so refresh can hand it to applyTreeContext.
        setTreeContext(treeBuilder.getContext());
        primaryStep = treeBuilder.getContext().getStep();
        secondaryStep = treeBuilder.getContext().getNextStep();

        // pendingStep was cleared at the start, so a non-null value here was queued while the step
        // executed. Otherwise the tree builder's current step is taken.
        if (pendingStep == null) {
            pendingStep = treeBuilder.getCurrentStep();
        }

        Step nextStep = pendingStep;

        // A following step that is not final is built at once, within the nesting limit of
        // rebuildLayoutLimited.
        if (nextStep != null && !nextStep.isFinal()) {
            rebuildLayoutLimited();
        }

    }

    @Override
    public final String getLanguageCode() {
        return languageCode;
    }

    @Override
    public boolean isNightMode() {
        return nightModeSetting.getEnabled();
    }

    protected final void collectButtons(LayoutBox box, BaseSettingsPage.ButtonPosition position, List<ToolbarItem> buttons) {
        for (ToolbarItem item : box.getItems()) {
            if (buttonPosition(box, item) == position) {
                buttons.add(item);
            }
        }

        // CONFIRM moves first and MORE second, so when both exist MORE ends last and CONFIRM next
        // to last.
        this.moveToEnd(buttons, Icon2.CONFIRM);
        this.moveToEnd(buttons, Icon2.MORE);
    }

    protected void rebuildLayoutLimited() {
        // Stops runaway chains of steps queuing further steps: past depth 4 the attempt is only
        // reported and nothing more is built.
        if (redrawDepth > 4) {
            ErrorReporter.report();
        } else {
            ++redrawDepth;
            buildLayout();
            --redrawDepth;
        }

    }

    @Override
    public String getInputName() {
        return inputName;
    }

    protected final BaseSettingsPage.ButtonPosition buttonPosition(LayoutBox box, ToolbarItem item) {
        // The "more" item always goes on top, bottom-bar items go to the bottom and unhide-bar
        // items go on top. Other items sit in the middle when the box has a "more" item and on top
        // when it has none.
        ToolbarItem moreItem = box.getMoreItem();
        if (item == moreItem) {
            return BaseSettingsPage.ButtonPosition.TOP;
        } else if (item.isBottomBar()) {
            return BaseSettingsPage.ButtonPosition.BOTTOM;
        } else if (item.isUnhideBar()) {
            return BaseSettingsPage.ButtonPosition.TOP;
        } else {
            return moreItem != null ? BaseSettingsPage.ButtonPosition.MIDDLE : BaseSettingsPage.ButtonPosition.TOP;
        }
    }

    /**
     * Works out how the new step relates to the one shown before, then lays out the tree context
     * if there is one. It finishes the context, takes its back, forward, payload and fallback
     * steps, applies the regional defaults and walks the boxes. The root is recorded as previous
     * only when a current box exists.
     */
    protected void applyTreeContext(TreeContext treeContext) {
        Step current = requestedStep;
        previousRequested = current;
        Step previous = previousRoot;
        // Taken before previousRoot is updated further down; it decides whether reusedCount gets
        // the layout count.
        boolean sameRoot = previous == current;
        siblingDirection = 0;
        siblingOffset = 0;

        // work out how the new step relates to the one shown before
        if (current != null && previous != null) {
            Step previousHead = previous.findHead();

            if (previousHead != null) {
                Step headParent = previousHead.getParent();
                // -1 when the head of the new step equals the head of the old head's parent, and
                // +1 in the reverse case. When both hold, the +1 test runs second and wins.
                if (headParent != null && current.findHead() == headParent.findHead()) {
                    siblingDirection = -1;
                }
            }

            if (current.findHead() != null) {
                Step headParent = current.findHead().getParent();
                if (headParent != null && previousHead == headParent.findHead()) {
                    siblingDirection = 1;
                }
            }

            if (siblingDirection == 0) {
                // The path runs from the current step's head down to the step itself. The offset
                // is the 1-based index of the nearest ancestor-or-self of the previous step found
                // in it: with path [H, X, Y] and X above the previous step, the offset is 2. No
                // match leaves 0.
                List<Step> path = new ArrayList<>();

                for (Step step = current; step != null; step = step.getParent()) {
                    path.add(0, step);
                    if (step.findHead() == step) {
                        break;
                    }
                }

                for (Step step = previous; step != null; step = step.getParent()) {
                    int index = path.indexOf(step);

                    if (index >= 0) {
                        siblingOffset = index + 1;
                        break;
                    }
                }
            }
        }

        if (treeContext == null) {
            return;
        }

        // Clearing the context and the navigation flag here lets the next navigateTo be accepted.
        treeContext.finishAll();
        setTreeContext((TreeContext) null);
        navigationPending = false;
        primaryStep = treeContext.getStep();
        secondaryStep = treeContext.getNextStep();
        valueHandler = treeContext.getPendingPayload();
        overlayStep = treeContext.getFallbackStep();

        // Without a current box there is nothing to lay out, and previousRoot keeps its old value.
        if (treeContext.getCurrentNode() == null) {
            return;
        }

        Step root = requestedStep;
        previousRoot = root;
        if (root != null) {
            applyRegionalDefaults(root);
        }

        layoutTree(treeContext);
        reusedCount = 0;

        // When the root is unchanged, every box laid out in this pass counts as reused.
        if (sameRoot) {
            reusedCount = layoutCounter;
        }

        // onEmptyTree runs only if nothing was queued during the layout.
        if (pendingStep == null) {
            onEmptyTree();
        }

        DebugUtil.collect();
    }

    public Text getMainText() {
        return mainText;
    }

    @Override
    public final void setLanguageOverride(Language languageOverride) {
        this.languageOverride = languageOverride;
        // The main text is set again under the new language choice.
        setMainText(getMainText());
    }

    public long getAutoCloseDelay() {
        // Null and non-positive values fall back to 10, the same rule the delay field applies when
        // it shows the value.
        Long value = autoCloseDelay.getLongValue();

        if (value == null) {
            return 10L;
        } else {
            return value <= 0L ? 10L : value;
        }
    }

    protected final void moveToEnd(List<ToolbarItem> items, Icon2 type) {
        ToolbarItem match = null;

        // Only the first item of that type is moved; any later duplicates stay where they are.
        for (ToolbarItem item : items) {
            if (item.getType() == type) {
                match = item;
                break;
            }
        }

        if (match != null) {
            items.remove(match);
            items.add(match);
        }
    }

    protected int scaledHeight(PixelGrid source) {
        // The float factor keeps the division fractional before the cast truncates it: with the
        // default row height 45, width 30 and height 60 give 22.5, returned as 22.
        return (int) (defaultRowHeight(source) * 1.0F * source.getWidth() / source.getHeight());
    }

    public final void restoreRootIfEmpty() {
        // Queues the requested step only when nothing else is queued, so a pending navigation is
        // not overwritten.
        if (getPendingStep() == null) {
            setPendingStep(requestedStep);
        }

    }

    public void setMainText(Text text) {
        this.mainText = text;
    }

    protected final int spacingFor(BaseSettingsPage.ButtonPosition type) {
        // Base is 2.2 times the font size. TOP uses 1.6 times the base and MIDDLE or BOTTOM 1.1
        // times: at font size 10 the base is 22, giving 35 and 24 after truncation.
        float base = getFontSize() * 2.2F;
        float spacing;

        switch (type) {
            case TOP:
                spacing = base * 1.6F;
                break;
            case MIDDLE:
            case BOTTOM:
                spacing = base * 1.1F;
                break;
            default:
                return 0;
        }

        return (int) spacing;
    }

    public void setInput(String name, StreamProvider inputStream, FileTimestamps timestamps) {
        this.inputName = name;
        this.inputStream = inputStream;
        this.inputTimestamps = timestamps;
    }

    @Override
    public Bounds2 getContentBounds() {
        return contentBounds;
    }

    public final int largeSpacing() {
        // At font size 10 this gives 29.
        return (int) (getFontSize() * 2.9F);
    }

    public void selectColor(PaletteColor color) {
        selectedColor = color;
        String id = PaletteColor.toCssName(color);
        // Blue is stored as null, the same as no choice, so restoring it leaves the default in
        // place.
        if (color == DocumentBuilder.BLUE) {
            id = null;
        }

        mainTint.setValue(id);
        getSettings().storeSetting(mainTint);
        collapseAll();
    }

    /**
     * Returns the single item at the given position, or null when there are none or several. A top
     * item counts only if it is the "more" item. A typed item is returned as a new right-placed
     * button drawn as its type code in the main colour, keeping its enabled state; an untyped one
     * is returned unchanged.
     */
    protected final ToolbarItem findSingleButton(LayoutBox box, BaseSettingsPage.ButtonPosition position) {
        ToolbarItem match = null;

        for (ToolbarItem item : box.getItems()) {
            if (this.buttonPosition(box, item) == position) {
                if (match != null) {
                    return null;
                }

                match = item;
            }
        }

        if (match == null) {
            return null;
        } else if (position == ButtonPosition.TOP && match.getType() != Icon2.MORE) {
            return null;
        } else if (match.getType() != null) {
            ToolbarItem button = new ToolbarItem(match.getContext(), match.getColor(), match.getSecondaryColor(), match.getType(), match.isCompact(), match.getIcon(), match.isPinned(), match.getKind(), ToolbarPlacement.BUTTON_RIGHT, match.getSecondaryIcon(), match.getBadge(), match.isCollapsible());
            button.setFirstChild(new TextRunNode(getMainColor(), null, HeadingLevel.NORMAL, FontVariant.SYMBOL, TextDecoration.NORMAL, SpaceBreakMode.NONE, match.getType().getCode(), null, false, null, null, null, null));
            button.setEnabled(match.isEnabled());
            return button;
        } else {
            return match;
        }
    }

    public final void setNightMode(boolean nightMode) {
        nightModeSetting.setEnabled(nightMode);
    }

    public ColorStyle colorForPalette(PaletteColor color) {
        if (color == null) {
            // A missing colour gives no style instead of a default.
            return null;
        } else {
            return styleFor(color);
        }
    }

    public Lock getLock() {
        return lock;
    }

    public void setTreeContext(TreeContext treeContext) {
        this.treeContext = treeContext;
    }

    public final ColorStyle fallbackColor(ColorStyle primaryColor, boolean useSecondary) {
        // Any primary colour yields plain white. Otherwise it is grey, in night style during night
        // mode, when useSecondary is set, or else the plain main colour.
        if (primaryColor != null) {
            return plainStyle(PaletteColor.WHITE);
        } else if (useSecondary) {
            return this.isNightMode() ? nightStyle(DocumentBuilder.greyColor) : plainStyle(DocumentBuilder.greyColor);
        } else {
            return plainStyle(getMainColor());
        }
    }

    public void setPendingStep(Step pendingStep) {
        this.pendingStep = pendingStep;

        // Clearing the queue with null does not signal a step change.
        if (pendingStep != null) {
            onStepChanged();
        }
    }

    protected final int countButtons(LayoutBox box, BaseSettingsPage.ButtonPosition position) {
        int count = 0;
        // A null box counts as having no buttons.
        if (box == null) {
            return 0;
        } else {
            for (ToolbarItem item : box.getItems()) {
                if (buttonPosition(box, item) == position) {
                    ++count;
                }
            }

            return count;
        }
    }

    public void navigateTo(Step step) {
        // Only the first request is queued; later ones are dropped until applyTreeContext clears
        // the flag. setPendingStep, used directly, is not limited this way.
        if (!navigationPending) {
            navigationPending = true;
            setPendingStep(step);
        }
    }

    protected Step getOverlayStep() {
        return overlayStep;
    }

    public void setSecondaryText(Text text) {
        this.secondaryText = text;
    }

    public final Language getLanguageFromCode() {
        // Parsed once and cached until setLanguageCode replaces the code.
        if (parsedLanguage == null) {
            parsedLanguage = Language.parse(languageCode);
        }

        return parsedLanguage;
    }

    public void restoreSettings() {
        // Does nothing while the subclass supplies no settings store. A stored English key forces
        // the English override; any other stored value leaves the current override as it is.
        if (getSettings() != null) {
            getSettings().restoreSetting(localizationSetting);
            if (StringUtils.equalsNullSafe(localizationSetting.getValue(), Language.EN.getKey().getValue())) {
                setLanguageOverride(Language.EN);
            }

            getSettings().restoreSetting(showMemorySetting);
            getSettings().restoreSetting(nightModeSetting);
            getSettings().restoreSetting(contrastSetting);
            getSettings().restoreSetting(rightToLeftSetting);
            getSettings().restoreSetting(buttonsBarHidden);

            // Features are restored after the page settings, each on its own, so one failing
            // feature does not stop the rest.
            for (Feature feature : features) {
                this.initFeature(feature);
            }

        }
    }

    // Offset that keeps the item visible, centring it when it is not fully shown.
    public static double clampOffset(double currentOffset, double viewportSize, double contentSize, double itemStart, double itemSize) {
        // When the whole content fits in the viewport no scrolling is needed. Viewport 100 and
        // content 500 go on to the checks below.
        if (viewportSize >= contentSize) {
            return 0.0D;
        }

        // An item taller than the viewport is aligned by its start. A smaller one keeps the
        // current offset if it is already fully inside, otherwise it is centred: current 50, item
        // at 80 with size 30 keeps 50, while an item at 300 gives 15 + 300 - 50 = 265.
        if (!(itemSize > viewportSize)) {
            if (itemStart >= currentOffset && itemStart + itemSize < currentOffset + viewportSize) {
                itemStart = currentOffset;
            } else {
                itemStart = itemSize / 2.0D + itemStart - viewportSize / 2.0D;
            }
        }

        // The result is held between 0 and contentSize - viewportSize, which is 400 in the example
        // above.
        if (itemStart < 0.0D) {
            return 0.0D;
        }

        double maxOffset = contentSize - viewportSize;

        if (itemStart > maxOffset) {
            return maxOffset;
        }

        return itemStart;
    }

    protected int defaultRowHeight(PixelGrid source) {
        // Fixed default for scaledHeight; the source is not used here.
        return 45;
    }

    /**
     * Called from the finally block of refresh, after the build and layout and before the lock is
     * released.
     */
    protected abstract void finishRefresh();

    public abstract int getPreferredHeight();

    public abstract int adjustSize(int size);

    /**
     * May return null: addFeature and restoreSettings check for that, while other callers use it
     * directly.
     */
    public abstract AppSettings getSettings();

    public abstract void visitToolbarItem(ToolbarItem item);

    public abstract TextScale getTextScale();

    public abstract void addSpacing(Spacing item);

    public abstract void visitDetailItem(DetailItem item);

    protected int extraPadding() {
        // Extra space added to the bottom of the padded bounds; none unless overridden.
        return 0;
    }

    public abstract void visitIconSpacing(IconSpacing item);

    public abstract void visitSizeSelector(SizeSelector item);

    public abstract void visitRadioGroup(RadioGroup item);

    public abstract void visitCompoundItem(CompoundItem item);

    public abstract void visitChoiceItem(ChoiceItem choice);

    public abstract boolean canPlaceElement(ToolbarPlacement placement);

    public abstract void visitBox(BoxElement element);

    public abstract void visitWrap(WrapElement item);

    public abstract void visitSpacer(SpacerElement item);

    public boolean supportsDrag() {
        return false;
    }

    public abstract void visitField(FieldElement item);

    protected boolean isEmbedded() {
        // When true, getLanguage prefers the user's language over the language code.
        return false;
    }

    /**
     * Whether the platform tells when the screen goes off (the auto-close toggle needs it).
     */
    @Override
    public boolean supportsScreenOff() {
        return false;
    }

    public ColorStyle plainStyle(PaletteColor color) {
        return new ColorStyle(color, false);
    }

    public ColorStyle nightStyle(PaletteColor color) {
        return new ColorStyle(color, true);
    }

    public ColorStyle styleFor(PaletteColor color) {
        // The night style is chosen from the current night-mode flag at call time.
        return this.isNightMode() ? nightStyle(color) : plainStyle(color);
    }

    public abstract void addOtherElement(FrameElement item);

    public abstract void visitScale(ScaleNode item);

    public abstract void visitCalc(CalcNode item);

    /**
     * Called inside refresh after the lock is taken and the step queued, before the build starts.
     */
    protected abstract void beginRefresh();

    public abstract void visitTextRun(TextRunNode item);

    /**
     * Used by buildLayout for recoverable colour errors instead of an error page.
     */
    public abstract void showMessage(Text text);

    /**
     * Called by buildLayout when a build took 5 seconds or more.
     */
    public abstract void showSlowWarning(Text text);

    /**
     * Hook run by applyTreeContext when a layout pass leaves nothing queued.
     */
    protected void onEmptyTree() {
    }

    /**
     * Hook run by setPendingStep whenever a non-null step is queued.
     */
    protected abstract void onStepChanged();

    public final void refreshEmpty() {
    }

    /**
     * Called after the right-to-left and outline toggles change the stored setting.
     */
    protected abstract void updateView();

    /**
     * Called from the text-size hotspots of the basic feature.
     */
    public abstract void setTextScale(TextScale scale);

    /**
     * Where buttonPosition puts a toolbar item; spacingFor gives TOP more room than MIDDLE and
     * BOTTOM.
     */
    public enum ButtonPosition {
        TOP,
        MIDDLE,
        BOTTOM
    }
}

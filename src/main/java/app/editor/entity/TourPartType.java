/*
 * Enumerates three kinds of tour part, each carrying a key, an agreement source for its wording
 * and a menu editor built once when the constant is created. Each constant supplies its own editor
 * content and its level, grouping and expandability answers through constant-specific bodies. The
 * shared constructor stores the source before calling createEditor, so each editor can read the
 * plural forms of that source.
 */
package app.editor.entity;

import app.core.Coded;
import app.core.Identifier;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.query.plan.ScenarioKind;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.ui.menu.MenuNode;

public enum TourPartType implements Coded {
    /**
     * PART is the only expandable kind and is not grouped; its editor shows the form-part groups
     * tip and registers the tour form parts title.
     */
    PART(new Identifier("part"), Phrases.combinedSwap(AbstractItemNode.defaultStyle, FieldDefinitions.part)) {
        @Override
        protected MenuNode createEditor() {
            return new MenuNode(getSource().getPluralForms()) {
                @Override
                protected void build() {
                    addText(HelpTips.tipFormPartGroups);
                    ScenarioKind.TOUR_FORM_PARTS.registerTitle(this);
                }
            };
        }

        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public boolean isGrouped() {
            return false;
        }

        @Override
        public boolean isExpandable() {
            return true;
        }
    }, VARIETY(new Identifier("category"), FieldDefinitions.variety) {
        @Override
        protected MenuNode createEditor() {
            return new MenuNode(getSource().getPluralForms()) {
                @Override
                protected void build() {
                    addText(HelpTips.tipDistinguishForms);
                    addLabelled(HelpTips.tipPersonType);
                    ScenarioKind.TOUR_VARIETIES.registerTitle(this);
                }
            };
        }

        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public boolean isGrouped() {
            return true;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    }, CHOICE(new Identifier("choice"), Phrases.combinedSwap(FormElement.NAME_KEY, FieldDefinitions.choice)) {
        @Override
        protected MenuNode createEditor() {
            return new MenuNode(getSource().getPluralForms()) {
                @Override
                protected void build() {
                }
            };
        }

        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public boolean isGrouped() {
            return false;
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    };

    private final Identifier label;
    private final AgreementSource source;
    /**
     * Built by createEditor during construction, so each constant holds exactly one editor
     * instance for its lifetime.
     */
    private final MenuNode editor;

    @Override
    public Identifier getKey() {
        return label;
    }

    public AgreementSource getSource() {
        return source;
    }

    public MenuNode getEditor() {
        return editor;
    }

    TourPartType(Identifier label, AgreementSource source) {
        this.label = label;
        this.source = source;
        // createEditor runs inside the constructor, so it may rely only on label and source;
        // assigning source after this call would make getSource() return null inside each editor.
        this.editor = createEditor();
    }

    /**
     * All three constants return 1.
     */
    public abstract int getLevel();

    protected abstract MenuNode createEditor();

    public abstract boolean isGrouped();

    public abstract boolean isExpandable();
}

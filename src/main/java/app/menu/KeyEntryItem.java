/*
 * Each render rebuilds the form from state kept on the instance. It shows a current-key field
 * while the expected key is unmatched, then the new key, its confirmation and, unless manual, a
 * hint, plus a skip checkbox when a key exists. The handlers write into those fields and mark them
 * edited, so error notices appear only after the user has touched an input. isConfirmed and
 * isBlocking report whether the checks pass. handleSelect passes the outcome to the abstract
 * applyKey and the overridable applyHint.
 */
package app.menu;

import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text2.StringUtils;
import app.ui.labels.InvalidLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

/**
 * Changes a key. The current key must match getExpectedKey exactly before the new key, its
 * confirmation and the optional hint are shown. Setting skipKey clears the key instead.
 */
public abstract class KeyEntryItem extends ConfirmStep{

    /**
     * Each edited flag records whether a handler has ever set its paired value. This class never
     * resets them.
     */
    private String currentKey;
    private boolean currentKeyEdited;

    private String newKey;
    private boolean newKeyEdited;

    private String confirmedKey;
    private boolean confirmedKeyEdited;

    /**
     * Set only through the checkbox, which appears only when an expected key exists. When true,
     * both the key and the hint are cleared instead of set.
     */
    private boolean skipKey;
    private String hint;
    /**
     * Ensures loadHint runs at most once per instance, on the first non-manual render, so later
     * renders keep what the user typed into the hint.
     */
    private boolean hintLoaded;
    /**
     * In manual mode no hint is loaded, shown or applied, except the null hint written when
     * skipping.
     */
    private final boolean manual;

    protected KeyEntryItem(Step parent, boolean manual) {
		super(parent);
		this.manual = manual;
	}
    
    @Override
    protected MenuNode getPipeline() {
    	return MenuNode.withSubtitle(HelpTips.tipPassword);
    }

    @Override
    protected void onBeforeResolve(final Context2 ctx) {
    	if(!this.manual&&!this.hintLoaded) {
    		this.hint = loadHint();
    		this.hintLoaded = true;
    	}
    	// needsKeyInput is false when the expected key is null or empty, so the current-key field
    	// is skipped. The rest of the form still depends on isKeyValid below.
    	if(needsKeyInput()&&!isKeyValid()) {
    		ctx.getUi().startAndAddText(Phrases.current(FieldDefinitions.password).toText());
    		// The error appears only after the user has typed a current key that still fails to
    		// match.
    		if(this.currentKeyEdited&&!isKeyValid()) {
    			ctx.getUi().addStatusNotice(Severity.ERROR, InvalidLabel.INSTANCE);
    		}
    		ctx.getUi().addImageItem(new StringHandler(true){

				@Override
				public String getValue() {
					return KeyEntryItem.this.currentKey;
				}
				
				@Override
				public void setValue(String value) {
					KeyEntryItem.this.currentKey = value;
					KeyEntryItem.this.currentKeyEdited = true;
				}
				
			});
    	}
    	// Until the current key matches, nothing else is rendered and the step stays blocking.
    	if(!isKeyValid()) {
    		return;
    	}

        ctx.getUi().startAndAddText(Phrases.withNewPrefix(FieldDefinitions.password).toText());
        if(!this.skipKey) {
			ctx.getUi().addImageItem(new StringHandler(true){

				@Override
				public String getValue() {
					return KeyEntryItem.this.newKey;
				}

				@Override
				public void setValue(String value) {
					KeyEntryItem.this.newKey = value;
					KeyEntryItem.this.newKeyEdited = true;
				}
				
			});
			ctx.getUi().startAndAddText(Phrases.confirmText(Phrases.withNewPrefix(FieldDefinitions.password).toText()));
			// The mismatch notice waits until both new-key fields have been edited, so a
			// half-filled form shows no error.
			if(this.newKeyEdited&&this.confirmedKeyEdited&&!isNewKeyValid()) {
				ctx.getUi().addStatusNotice(Severity.ERROR, InvalidLabel.INSTANCE);
			}
			ctx.getUi().addImageItem(new StringHandler(true){

				@Override
				public String getValue() {
					return KeyEntryItem.this.confirmedKey;
				}
				
				@Override
				public void setValue(String value) {
					KeyEntryItem.this.confirmedKey = value;
					KeyEntryItem.this.confirmedKeyEdited = true;
				}
				
			});
			if(!this.manual) {
				ctx.getUi().startAndAddText(FieldDefinitions.hint);
				ctx.getUi().addImageItem(new StringHandler(){

					@Override
					public String getValue() {
						return KeyEntryItem.this.hint;
					}
					
					@Override
					public void setValue(String value) {
						KeyEntryItem.this.hint = value;
					}
					
				});
			}
        }
        if(!StringUtils.isNullOrEmpty(getExpectedKey())) {
        	// Ticking the box hides the new-key, confirmation and hint fields on the next render
        	// and makes isNewKeyValid pass without them.
        	ctx.getUi().startBlock().addCheckbox(KeyEntryItem.this, Phrases.negated(FieldDefinitions.password), new BooleanHandler(){

    			@Override
    			public boolean getValue() {
    				return KeyEntryItem.this.skipKey;
    			}

				@Override
				public void setValue(boolean value) {
					KeyEntryItem.this.skipKey = value;
				}

    		});
        }
        ctx.getUi().startBlock();

    }

	@Override
    protected boolean isConfirmed(Context2 context) {
    	// For example, with expected "abc", current "abc" and skipKey set, this returns true even
    	// though the new-key fields were never touched.
    	if(!isNewKeyValid()) {
    		return false;
    	}
    	if(!isKeyValid()) {
    		return false;
    	}
    	return true;
    }
	
	@Override
    protected boolean isBlocking() {
    	// Blocks only while a key exists and the typed current key does not match it.
    	return needsKeyInput()&&!isKeyValid();
    }
    
	@Override
    protected void handleSelect(Context2 ctx) {

		// Skipping clears both the key and the hint, even in manual mode, where applyHint is
		// otherwise never called.
		if(skipKey) {
			applyKey(ctx, null);
			applyHint(ctx, null);
		} else {
			applyKey(ctx, this.newKey);
			if(!manual) {
				applyHint(ctx, this.hint);
			}
		}

    }
	
	protected boolean needsKeyInput() {
		return !StringUtils.isNullOrEmpty(getExpectedKey());
	}

	@Override
    public IconCode computeState() {
    	return Icon2.KEY;
    }
	
	protected boolean isKeyValid() {
    	return StringUtils.equalsNullSafe(this.currentKey, getExpectedKey());
    }

	/**
	 * With skipKey set the new-key fields are ignored; otherwise both must be edited and equal,
	 * letter case included.
	 */
	protected boolean isNewKeyValid() {
    	if(this.skipKey) {
    		return true;
    	}
    	if(!this.newKeyEdited) {
    		return false;
    	}
    	if(!this.confirmedKeyEdited) {
    		return false;
    	}
    	return StringUtils.equalsNullSafe(this.newKey, this.confirmedKey);
    }
    
    protected abstract String getExpectedKey();

	/**
	 * Called only from onBeforeResolve in non-manual mode, at most once. The default leaves the
	 * hint null.
	 */
	protected String loadHint() {
		return null;
	}

	/**
	 * Receives null when skipping, otherwise the new key exactly as typed.
	 */
	protected abstract void applyKey(Context2 ctx, String key);

	protected void applyHint(Context2 ctx, String key) {
		// ignore by default
	}

}

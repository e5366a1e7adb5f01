/*
 * Keeps a watermark text and an opt-out flag for exported copies, offers a page to edit them only
 * when the license allows both PDF export and watermarks, and persists both values. The page's
 * checkbox and text field write straight into the same two fields that getText, hasText and
 * writeTo read. While the opt-out is set, the stored text is kept but getText returns null.
 */
package app.backup.transfer;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.NoLabel;
import h.b.d.io.FileFormat;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Watermark text that will appear on exported copies.
 */
public class WatermarkSettings implements Persister {
	private final AbstractExporter store;
	private String watermarkText;
	private boolean noWatermark;
	
	/**
	 * Creates a new instance.
	 * @param n The store.
	 */
	public WatermarkSettings(AbstractExporter n) {
		store = n;
	}
	
	/**
	 * Adds controls.
	 * @param q The context.
	 * @param s Return marker.
	 */
	public void addControls(final Context2 q, final Step s) {
		// Both license checks must pass, and if either fails no summary or page link is added at
		// all.
		if (q.getLicense().getPdfExport().isAllowed() == false) {
			return;
		}
		if (q.getLicense().getWatermark().isAllowed() == false) {
			return;
		}
		q.getDocument().addSummaryPlus(FieldDefinitions.export);
		q.getDocument().addHeaderAndAction(new WrappedStep(s) {
			@Override
			protected void renderBody(final Context2 q) {
				q.getDocument().startAndAddText(
					Phrases.combined(FieldDefinitions.watermark,
				FieldDefinitions.text).getForms()
				);
				q.getDocument().addCheckbox(this, NoLabel.INSTANCE,
					new BooleanHandler() {
					@Override
					public boolean getValue() {
						return noWatermark;
					}
					@Override
					public void setValue(boolean value) {
						noWatermark = value;
					}
				});
				// Once the opt-out is checked the text field is left off the page, so the stored
				// text stays as it was until the box is cleared.
				if (noWatermark) {
					return;
				}
				q.getDocument().addImageItem(new StringHandler() {
					@Override
					public String getText() {
						return watermarkText;
					}
					@Override
					public void setValue(String value) {
						watermarkText = value;
					}
					// Returns the same raw text as getText, which ignores the opt-out flag.
					@Override
					public String getValue() {
						return getText();
					}
				});
			}
			@Override
			protected Text getLabel() {
				return FileFormat.PDF;
			}
			@Override
			public IconCode getIcon() {
				return FileFormat.PDF.getCategory();
			}
		});
	}
	
	/**
	 * @return the watermark text or <code>null</code>
	 * if none.
	 */
	public String getText() {
		if (noWatermark) {
			return null;
		}
		return watermarkText;
	}
	
	/**
	 * @return <code>true</code> if the watermark is enabled but no text is set.
	 */
	public boolean hasText() {
		// Returns true only when the watermark is on and the text is null or empty; for example,
		// the flag off with text "" gives true, and the flag on gives false.
		if (noWatermark) {
			return false;
		}
		if (StringUtils.isNullOrEmpty(watermarkText) == false) {
			return false;
		}
		return true;
	}
	
	@Override
	public void readFrom(ValueReader r) {
		noWatermark = r.getFlag("no_watermark_text");
		watermarkText = r.getString("watermark_text");
	}

	@Override
	public void writeTo(ValueWriter root, boolean forText) {
		// Values are written only when set, so a cleared flag or an empty text produces no entry.
		if (noWatermark) {
			root.setBoolean("no_watermark_text", noWatermark);
		}
		if (StringUtils.isNullOrEmpty(watermarkText) == false) {
			root.setString("watermark_text", watermarkText);
		}
	}
	
}

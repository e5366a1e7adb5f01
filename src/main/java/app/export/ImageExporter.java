/*
 * Saves one pixel grid as a PNG or JPG file. The same flag picks the base exporter's file format
 * and tells the context's image writer how to encode. Export is offered only when there is an
 * image, the base checks pass and an image writer is available.
 */
package app.export;

import app.barcode.PixelGrid;
import app.commands.Action;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.text2.StringUtils;
import h.b.d.io.ByteSink;
import h.b.d.io.Storage;
import h.b.d.io.FileFormat;
import ui.layout.step.Step;

public class ImageExporter extends BaseExporter {
	private final PixelGrid image;
	private final String configuredName;
	private final boolean usePng;

	public ImageExporter(Step page, Storage target, PixelGrid image, String fileName, boolean usePng) {
		super(page, target, usePng ? FileFormat.PNG : FileFormat.JPG);
		this.image = image;
		this.configuredName = fileName;
		this.usePng = usePng;
	}

	protected PixelGrid getImage() {
		return image;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		if (getImage() == null) {
			return false;
		}

		if (!super.isEnabled(context)) {
			return false;
		}

		return context.getImageWriter() != null;
	}

	@Override
	protected String buildFileName(Context2 context) {
		// A null or empty configured name falls back to the picture field rendered in the current
		// context.
		if (!StringUtils.isNullOrEmpty(getConfiguredName())) {
			return getConfiguredName();
		}
		else {
			return FieldDefinitions.picture.render(context.getRenderContext());
		}
	}

	@Override
	protected Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected Step createExportRecords(Context2 context) {
		byte[] buf = context.getImageWriter().encode(getImage(), false, usePng);
		ByteSink stream = getCurrentFolder().openFile(getFileName());
		// If the file cannot be opened, the file-name title is written instead and no step is
		// returned.
		if (!stream.isOpen()) {
			this.writeFileNameTitle(context);
			return null;
		}
		stream.write(buf, buf.length);
		stream.close();
		return createStep();
	}

	protected String getConfiguredName() {
		return this.configuredName;
	}
}

/*
 * Adds a photo to a document field of type DOCUMENT, but only when a camera is present and the
 * field has no value yet. perform hands the camera a callback, and the camera calls it with the
 * captured image. The callback saves the document through the field store and builds a unique
 * local file name from the result. It writes the encoded image to that file, then records the path
 * as the field value and reloads the picture.
 */
package app.documents;

import app.core.Context2;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.Element;
import app.layout.handler.ValueBinding;
import app.barcode.PixelGrid;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.PictureLabel;
import h.b.d.io.ByteSink;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class CameraCapture extends ChainStep {

	/**
	 * Passed as the document path to buildCombinedName. When the saved document yields a name,
	 * only this value's extension is appended; otherwise the whole value is used.
	 */
	public static String cameraFileName = "camera.jpg";

	private final Element document;
	private final TextItem documentStore;

	public CameraCapture(Step parent, Element document, TextItem documentStore) {
		super(parent);

		this.document = document;
		this.documentStore = documentStore;
	}

	@Override
	protected void perform(Context2 context) {
		ValueBinding callback = new ValueBinding(4096, false) {

			@Override
			public void applyBinding(Context2 context, PixelGrid image) {
				// A null image ends the callback before anything is saved or written.
				if (image == null) {
					return;
				}

				DocumentNames documentNames = new DocumentNames(context.getStorage().getLocalStore());
				String documentPath = documentNames.buildCombinedName(getDocumentStore().saveDocument(context, getDocument()), cameraFileName);

				// image
				byte[] imageData = context.getCamera().encode(image, false, false);

				ByteSink outStream = context.getStorage().getLocalStore().createOutputStream(documentPath);
				// If the stream cannot be opened, the method returns before the field value is
				// set, so no path is recorded for an image that was never written.
				if (!outStream.isOpen()) {
					return;
				}

				// write
				outStream.write(imageData, imageData.length);
				outStream.close();

				// reflect
				getDocumentStore().storeValue(context, getDocument(), documentPath);
				getDocumentStore().loadPictureFromPath(context, getDocument());
			}

			@Override
			public PixelGrid createBinding(Context2 context) {
				// This binding supplies no initial image; all work happens in applyBinding.
				return null;
			}
		};

		context.getCamera().capture(callback);

	}

	protected Element getDocument() {
		return document;
	}

	protected TextItem getDocumentStore() {
		return documentStore;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Each check returns false on the first failure: no camera, camera unavailable, field not
		// of type DOCUMENT, or a value already stored. So a picture can be added only to an empty
		// document field.
		if (context.getCamera() == null) {
			return false;
		}

		if (!context.getCamera().isAvailable()) {
			return false;
		}

		if (getDocumentStore().getDefaultEstimation() != FieldType.DOCUMENT) {
			return false;
		}

		if (getDocumentStore().hasValueFor(context, getDocument())) {
			return false;
		}

		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(AddLabel.INSTANCE, PictureLabel.INSTANCE);
	}

}

/*
 * Imports an XML file through the given exporter. Before resolving, when no reader exists yet, the
 * file is scanned for a root exportDate attribute and, if there is none, scanned again to infer
 * field sets and fields from element and attribute names; a file with exportDate gets an error and
 * is never confirmed. On resolve, exportElement reads the file again, filling fields and linking
 * children to parents, then hands off to a task on the source.
 */
package app.sync.tasks;

import app.core.Context2;
import app.fields.StringAgreement;
import h.b.d.io.ByteStream;
import h.b.d.io.Document;
import h.b.d.io.FileFormat;
import h.b.d.io.StreamProvider;
import app.backup.transfer.AbstractExporter;
import app.data.field.FieldDefinition;
import app.data.field.FieldSet;
import app.data.field.FieldType;
import app.layout.filter.Element;
import app.ui.labels.FileAccessDeniedMessage;
import app.ui.menu.MenuNode;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.text2.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import static app.fields.FieldDefinitions.data;
import static app.text.phrase.Phrases.definiteArticle;
import static app.text.phrase.Phrases.exported;
import static app.text.phrase.Phrases.theOf;

public class XmlExportAction extends AbstractImportAction {
public XmlExportAction(Step parent, AbstractExporter reader, StreamProvider source, String tag) {
	super(parent, reader, tag, FileFormat.XML);
	sourceProvider = source;
}
/**
 * Hides the outermost element from the delegate. For <a x><b y/></a>: start a makes depth 1 and is
 * dropped, as is x; start b makes 2 and is forwarded, as is y; end b falls to 1 and is forwarded;
 * end a falls to 0 and is dropped.
 */
public static class DepthFilterHandler implements Document {
	public DepthFilterHandler(Document target) {
		delegate = target;
	}
	@Override
	public void endElement() {
		if (--depth == 0)
			return;
		getDelegate().endElement();
	}
	@Override
	public void startElement(String tagName) {
		if (++depth == 1)
			return;
		getDelegate().startElement(tagName);
	}
	@Override
	public void attribute(String name, String value) {
		if (depth == 1)
			return;
		getDelegate().attribute(name, value);
	}
	private int depth = 0;
	protected Document getDelegate() {
		return delegate;
	}
	private final Document delegate;
}
private boolean exportElement(Context2 context) {
	boolean ok = ensureSource(context);
	ByteStream stream = getSourceProvider().openStream();
	if (stream == null) {
		context.getBuilder().addError(FileAccessDeniedMessage.INSTANCE);
		return false;
	}
	Map choices = new HashMap<>();
	// The source is enabled only for this read and disabled afterwards; pending choices are
	// cleared before the read and choices after it.
	getSource().setEnabled(true);
	for (FieldSet set : getReader().getDefinitions())
		set.clearPendingChoice();
	stream.canHandle(
			new DepthFilterHandler(new Document() {
		Stack<FieldSet> stack = new Stack<>();
		@Override
		public void startElement(String name) {
			// Each element's set has its field state cleared before the element's attributes
			// arrive, and the set stays on the stack until the element closes.
			FieldSet set = getReader().definitionNamed(name);
			set.clearFieldState(context);
			stack.push(set);
		}
		@Override
		public void endElement() {
			FieldSet set = stack.pop();
			// Root-level elements and sets that resolve to null are not linked; otherwise the
			// child is linked to its parent's element through the enclosing set's PARENT field
			// that points at this child set, as created during inference.
			Element element = set.resolveChosen(context, getSource(), choices);
			if (element == null)
				return;
			if (stack.isEmpty())
				return;
			FieldSet parentSet = stack.peek();
			Element parent = parentSet.resolveChosen(context, getSource(), choices);
			for (FieldDefinition f : parentSet.getFields())
				if (f.getType() == FieldType.PARENT && f.getParent() == set) {
					FieldSet childSet = f.getParent();
					childSet.linkElements(context, parent, element);
					return;
				}
		}
		@Override
		public void attribute(String name, String value) {
			FieldSet g = stack.peek();
			FieldDefinition f = g.getField(name);
			f.setFormattedValue(value);
		}}
			));
	for (FieldSet set : getReader().getDefinitions())
		set.clearChoice();
	getSource().setEnabled(false);
	return ok;
}
@Override
protected void onBeforeResolve(Context2 context) {
	if (checkDuplicates(context))
		return;
	if (getReader() == null) {
		initReader();
		ByteStream stream = getSourceProvider().openStream();
		if (stream == null) {
			context.getBuilder().addError(FileAccessDeniedMessage.INSTANCE);
			return;
		}
		// The first scan checks only attributes of the root element, at depth 1, for exportDate,
		// ignoring case.
		stream.canHandle(new Document() {
			int depth;
			@Override
			public void endElement() { depth--; }
			@Override
			public void startElement(String tagName) { depth++; }
			@Override
			public void attribute(String name, String value) {
				if (depth == 1 && StringUtils.equalsIgnoreCaseNullSafe(name, "exportDate"))
					exportDateFound = true;
				}});
		// An exported file is refused on every pass of the page (below), not only the first.
		if (!exportDateFound) {
		stream = getSourceProvider().openStream();
		if (stream == null) {
			context.getBuilder().addError(FileAccessDeniedMessage.INSTANCE);
			return;
		}
		// The second scan infers the schema below the root: an unknown element name gets a new set
		// registered under that name, and a nested name also gets a PARENT field in its enclosing
		// set, keyed by the name and pointing at the child set.
		stream.canHandle(new DepthFilterHandler(new Document() {
			Stack<FieldSet> stack = new Stack<>();
			@Override
			public void startElement(String name) {
				FieldSet set = getReader().definitionNamed(name);
				if (set == null) {
					set = getReader().addDefinition();
					set.getCollector().mergeFrom(new StringAgreement(context, name));
					getReader().register(set, name);
				}
				if (!stack.isEmpty()) {
					FieldSet g = stack.peek();
					if (g.getField(name) == null) {
						FieldDefinition f = g.addField();
						g.rekey(f, name);
						f.setSingleType(FieldType.PARENT);
						f.setParent(set);
					}
				}
				stack.push(set);
			}
			@Override
			public void endElement() { stack.pop(); }
			@Override
			public void attribute(String name, String value) {
				FieldSet set = stack.peek();
				FieldDefinition field = set.getField(name);
				// Attributes become fields on the current set, created the first time each name is
				// seen, and each value is collected for its field.
				if (field == null) {
					field = set.addField();
					set.rekey(field, name);
					field.getFieldValues().mergeFrom(new StringAgreement(context, name));
				}
				field.collectValue(context, value);
			}}));
		}
	}
	if (exportDateFound) {
		context.getBuilder().addError(new PatternText(
				"$1 is forbidden in order to protect $2",
				"$1 est interdit afin de prot\u00e9ger $2",
				theOf(exported(data)),
				definiteArticle(AbstractExporter.defaultType)));
		return;
	}
	getReader().export(context, this, false);
}
@Override
protected boolean isConfirmed(Context2 context) {
	if (!super.isConfirmed(context))
		return false;
	return !exportDateFound;
}
@Override
protected Step selectTarget(Context2 context) {
	context.getBuilder().addFooter();
	Step parent = getParent();
	return new ResolveStep(parent) {
		@Override
		protected Step resolveNext(Context2 context) {
			if (exportElement(context))
				return new DelegatingTask(parent, XmlExportAction.this.getSource());
			return parent;
		}
		@Override
		public Text computeCommand() { return XmlExportAction.this.computeCommand(); }
		@Override
		public boolean isFinal() { return true; }};
}
protected StreamProvider getSourceProvider() {
	return sourceProvider;
}
private final StreamProvider sourceProvider;
@Override
protected boolean hasLoaded() {
	return true;
}
private boolean exportDateFound;
@Override
public boolean isFinal() { return true; }
public static final MenuNode rootHook = new MenuNode() {
	@Override
	protected void build() {
		addCommonTips(this);
	}};
@Override
protected final MenuNode getMenuNode() { return rootHook; }
} // end XmlExportAction

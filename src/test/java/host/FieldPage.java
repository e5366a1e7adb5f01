package host;

import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.favorite.PageMarker;
import app.favorite.ValueKind;

/** A visible page of one form's plain values, for building a formula node in a test as a form's page does. */
public final class FieldPage implements PageContext {
	private final EntityManager root;
	private final FormBase owner;

	public FieldPage(EntityManager root, FormBase owner) {
		this.root = root;
		this.owner = owner;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public boolean isFlat() {
		return false;
	}

	@Override
	public PageMarker getParent() {
		return null;
	}

	@Override
	public FormBase getOwner() {
		return owner;
	}

	@Override
	public ValueKind getKind() {
		return ValueKind.PRIMITIVE;
	}

	@Override
	public EntityManager getRoot() {
		return root;
	}
}

package app.location.tool;

import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.field.transform.OpenLocationCode;
import app.filter.core.AbstractNode;
import app.filter.core.LiteralPattern;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import app.maps.actions.AddressHolderAction;
import app.report.layout.TestPage;
import host.FieldPage;
import geo.GeoPoint;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Plus codes: a text field's "Open Location Code" turns a place into its code, a place field's tool turns a code back
 * into the centre of its area (with the served openlocationcode library).
 */
public class PlusCodeTest {

	private final EntityManager manager = new EntityManager(null);

	private PageContext page(FormBase owner) {
		return new FieldPage(manager, owner);
	}

	private <T extends TrackedStep> T apply(AbstractNode node, T result) {
		ScopeFrame frame = ScopeFrame.acquire();
		try {
			node.applyCondition(new TestPage(), frame, result);
		} finally {
			ScopeFrame.release(frame);
		}
		return result;
	}

	private String codeOf(GeoPoint place) {
		PageContext places = page(manager.getColors());
		OpenLocationCode code = new OpenLocationCode(page(manager.getItems()));
		LiteralPattern<GeoPoint> literal = new LiteralPattern<>(places);
		literal.setValue(place);
		code.getSortTerm().setNext(literal);
		return apply(code, new TextHolder(manager, true)).getText();
	}

	private GeoPoint placeOf(String code) {
		PageContext texts = page(manager.getItems());
		OpenLocationCodeTool tool = new OpenLocationCodeTool(page(manager.getColors()));
		LiteralPattern<String> literal = new LiteralPattern<>(texts);
		literal.setValue(code);
		tool.getSortTerm().setNext(literal);
		return apply(tool, new AddressHolderAction(manager)).fetchValue();
	}

	@Test
	public void aPlaceGivesItsCodeAndTheCodeGivesThePlaceBack() {
		GeoPoint louvre = new GeoPoint(48.86061, 2.33764);
		String code = codeOf(louvre);
		assertTrue(code, code.matches("8FW4V86Q\\+[2-9CFGHJMPQRVWX]{2}"));
		GeoPoint back = placeOf(code);
		assertTrue("within the code's 14 m area: " + GeoPoint.distanceMeters(louvre, back), GeoPoint.distanceMeters(louvre, back) < 10);
		// south and west of Greenwich
		GeoPoint back2 = placeOf(codeOf(new GeoPoint(-33.85678, 151.21530)));
		assertEquals(-33.85678, back2.getLatitude(), 0.0002);
		assertEquals(151.21530, back2.getLongitude(), 0.0002);
	}

	/** A short (local) code or a text that is no plus code gives no place. */
	@Test
	public void aCodeThatCannotBeDecodedGivesNoPlace() {
		assertNull(placeOf("V86Q+6X"));
		assertNull(placeOf("not a code"));
		assertNull(placeOf(""));
	}
}

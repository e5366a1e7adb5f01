/*
 * Exposes the pieces an entity view works with. These are a report session, a `Recorder` for
 * permission checks, throttle settings, the list of projects and a hidden flag. It also gives
 * field-type helpers for dates, numbers, pictures, durations, booleans, enumerations, text, places
 * and translations.
 */
package app.entities;

import h.b.d.io.Throttle;
import app.editor.rules.Project;
import app.ui.bool.BooleanType;
import app.calendar.recurrence.DateAttribute;
import app.numeric.measures.DurationAttribute;
import app.enumeration.field.EnumerationFieldType;
import app.calc.number.NumberType;
import app.picture.PictureTool;
import app.maps.actions.PlaceProvider;
import app.form.field.TextField;
import app.ui.translation.TranslationField;
import app.backup.transfer.ReportModel;

public interface EntityView {

	public ReportModel getSession();
	public Recorder getTier();
	public Throttle getSettings();
	public Iterable<Project> getEntities();
	public DateAttribute getView();
	public NumberType getPresenter();
	public PictureTool getStore();
	public DurationAttribute getLinks();
	public BooleanType getAdapter();
	public boolean isHidden();
	public EnumerationFieldType getBounds();
	public TextField getItems();
	public PlaceProvider getColors();
	public TranslationField getSource();
    
}

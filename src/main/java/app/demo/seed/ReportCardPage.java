/*
 * Seeds a report-card demo by building nine projects from label descriptors: subjects, courses,
 * competences, students, sessions, participations, subject evaluations, course evaluations and
 * competency assessments. Each gets fields, embedded tables and computed gauges, and then sample
 * records. The catalogue nests subject, course and competence, while marks nest student, subject
 * evaluation, course evaluation and competency assessment. Scores move upward: each assessment's
 * acquisition level becomes a score from 0 to 1, each course evaluation turns its scores into a
 * percent, each subject evaluation averages its course percents, and the student's level averages
 * the subject percents.
 */
package app.demo.seed;

import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calc.arithmetic.SumOperation;
import app.calendar.recurrence.ReminderPreset;
import app.editor.rules.Project;
import app.core.Context2;
import app.entities.EntityManager;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.ConditionalNode;
import app.filter.core.ConditionalPair;
import app.filter.core.CompositeNode;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.ExpressionMode;
import app.form.option.GaugeStyle;
import app.grid.cell.AbstractPrimitiveView;
import app.i18n.labels.CompetenceWordsFeminine;
import app.i18n.labels.CompetencyAssessment;
import app.i18n.labels.CourseTerms;
import app.i18n.labels.FeminineCourseEvaluationLabel;
import app.i18n.labels.ParticipationTerms;
import app.i18n.labels.SessionTerm;
import app.i18n.labels.StudentTerms;
import app.i18n.labels.SubjectEvaluationTerm;
import app.i18n.labels.SubjectLabels;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.report.layout.NamedColor;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.QuotedText;
import app.ui.labels.AddAllText;

public class ReportCardPage extends PlanBuilder {

    /**
     * Shared nouns holding English and French wording plus grammatical gender. attendanceTrait
     * names both the attendance count gauge and the presence choice, and levelTrait names all
     * three percent gauges.
     */
    public static final Noun attendanceTrait = new Noun("attendance", "présence", Noun.Gender.FEMININE)
            ;
    public static final Noun levelTrait = new Noun("level", "niveau", Noun.Gender.MASCULINE)
            ;
    public static final Noun acquisitionTrait = new Noun("acquisition", "acquisition", Noun.Gender.FEMININE)
            ;

    public ReportCardPage(Context2 context, EntityManager manager) {
        super(context, manager);
    }

    /**
     * Order matters throughout. Projects are created first, then fields and tables per project,
     * then linkFields and the computed formulas once every field they join exists, and sample
     * records last. Formulas refer to fields by the local variables kept from earlier steps.
     */
    @Override
    protected void initialize() {
        // All projects are created up front so that setTableNode and copyNodeMultiple can point at
        // projects whose fields are not built yet.
        Project subjectLabels = initPlanFromName(SubjectLabels.descriptor);
        Project courseTerms = initPlanFromName(CourseTerms.DESCRIPTOR);
        Project competenceWords = initPlanFromName(CompetenceWordsFeminine.instance);
        Project studentTerms = initPlanFromName(StudentTerms.instance);
        Project sessionTerm = initPlanFromName(SessionTerm.INSTANCE);
        Project participationTerms = initPlanFromName(ParticipationTerms.INSTANCE);
        Project subjectEvaluation = initPlanFromName(SubjectEvaluationTerm.INSTANCE);
        Project courseEvaluation = initPlanFromName(FeminineCourseEvaluationLabel.INSTANCE);
        Project competencyAssessment = initPlanFromName(CompetencyAssessment.instance);

        setPlan(subjectLabels);
        // The name field is cast to TextItem because the seeding loops later write text into it
        // with storeValue. It warns, without blocking, on duplicate names.
        TextItem nameSubjectField = (TextItem) fieldOf(FieldType.NAME)
                .setWarnPolicy().setWarnUnicity();
        AbstractPrimitiveView descriptionSubjectField = fieldOf(FieldType.DESCRIPTION);

        // Embeds a course table in subjects. courseValueField is used later to attach seeded
        // courses to their subject and for the course list editor.
        ValueField courseValueField = setTableNode(courseTerms);

        setPlan(courseTerms);
        TextItem nameCourseField = (TextItem) fieldOf(FieldType.NAME)
                .setWarnPolicy().setWarnUnicity();
        AbstractPrimitiveView descriptionCourseField = fieldOf(FieldType.DESCRIPTION);

        ValueField sessionValueField = setTableNode(sessionTerm);
        // Courses hold both a session table and a competence table. competenceValueField later
        // links each course to its competences.
        ValueField competenceValueField = setTableNode(competenceWords);

        setPlan(competenceWords);
        TextItem nameCompetenceField = (TextItem) fieldOf(FieldType.NAME)
                .setWarnPolicy().setWarnUnicity();
        competenceValueField.getOwner2().setWarnUnicity();  // Unicity integrity for key field (course)
        AbstractPrimitiveView commentCompetenceField = fieldOf(FieldType.DESCRIPTION);

        setPlan(studentTerms);
        // The fields returned by the shared contact template are kept, because the student seed
        // sets the title by id and writes the first and last names into them.
        SelectionField titleField = ContactFormTemplate.createTitleOptions(this);
        AbstractPrimitiveView firstNameField = ContactFormTemplate.createFirstNameField(this);
        AbstractPrimitiveView lastNameField = ContactFormTemplate.createUppercaseField(this);
        // participationTerms is embedded both here and in sessions at 177, so one participation
        // record can appear under a student and under a session.
        ValueField attendanceValueField = setTableNode(participationTerms);

        // This gauge is made read-only further down, where it becomes the count of present
        // participations.
        GaugeElement attendanceCountField = (GaugeElement) createGaugeElement(
                new Noun(Phrases.combinedOf(attendanceTrait, FieldDefinitions.number)), 0)
                .setFormPolicy();
        // A whole-number percent gauge shown as a range. It ends up as the average of the
        // student's subject percents.
        GaugeElement levelPercentField = (GaugeElement) gaugeOf(UnitType.PERCENTAGE, levelTrait).setFormPolicy();
        levelPercentField.setPrecision(0);
        levelPercentField.withGaugeStyle(GaugeStyle.RANGE);

        ValueField gradeValueField = setTableNode(subjectEvaluation);
        // Sets the group key hint on the subject evaluation table. In the pattern text, $1 is
        // filled with the quoted AddAllText label.
        setGroupKey(gradeValueField, new PatternText("use $1 on the menu", "utilisez $1 dans le menu", new QuotedText(AddAllText.INSTANCE)));
        // Both sort calls run after the student fields and tables exist, since they pick columns
        // by position.
        studentTerms.getSortModel().sortByColumnItem(getContext(), 1, 0);
        studentTerms.getSortModel().sortByColumnItem(getContext(), 2, 0);

        setPlan(sessionTerm);
        AbstractPrimitiveView dateOccurrenceField = recurrenceOf(ReminderPreset.TIME);
        ValueField sessionAttendanceField = setTableNode(participationTerms);

        setPlan(participationTerms);
        // A warn-policy choice without an editor for new items. Its options are only the two
        // params added below, each with its own background colour.
        SelectionField presenceStateField = (SelectionField) createFunction(attendanceTrait).setWarnPolicy();
        presenceStateField.withoutNewItemEditor();
        addParam(presenceStateField, new LocalizedText("present", "présent"))
                .setBackgroundFill(NamedColor.GREEN);
        addParam(presenceStateField, new LocalizedText("absent", "absent"))
                .setBackgroundFill(NamedColor.RED);

        // attendance = number of attendances whose state is "present"
        attendanceCountField.setReadOnly();
        // Counts the participation rows reached through attendanceValueField. The value filter of
        // the count's first pattern is narrowed to presence id 1.
        createSameEnumeration(createEntitiesCount(attendanceCountField.getChangeListener(), attendanceValueField)
                .getPattern().get(0).getValueFilter(), 1, presenceStateField);

        setPlan(subjectEvaluation);
        // Each subject evaluation links to one subject. subjectValueField is reused at 202 to tie
        // course evaluations to that subject's courses.
        ValueField subjectValueField = copyNodeMultiple(subjectLabels);
        GaugeElement groupPercentField = (GaugeElement) gaugeOf(UnitType.PERCENTAGE, levelTrait);
        groupPercentField.setPrecision(0);
        groupPercentField.withGaugeStyle(GaugeStyle.RANGE);

        // Course evaluations form a table inside subject evaluations. groupCoursesField is the
        // link the seed uses to group them.
        ValueField groupCoursesField = setTableNode(courseEvaluation);
        setPlan(courseEvaluation);
        ValueField evaluatedCourseField = copyNodeMultiple(courseTerms);
        evaluatedCourseField.getOwner2().setOwner();
        // Relates the evaluated course field to the group table, the subject link and the
        // subject-to-course table. This lines up a course evaluation's course with the subject of
        // its parent evaluation.
        addChildren(evaluatedCourseField, groupCoursesField.getOwner2(), subjectValueField, courseValueField);
        GaugeElement courseAverageFormField = (GaugeElement) gaugeOf(UnitType.PERCENTAGE, levelTrait);
        courseAverageFormField.setPrecision(0);
        courseAverageFormField.withGaugeStyle(GaugeStyle.RANGE);

        ValueField assessmentValueField = setTableNode(competencyAssessment);
        setPlan(competencyAssessment);
        // Same pattern one level down: each assessment links one competence, related through
        // addChildren to its course evaluation's course and that course's competence table.
        ValueField competenceAttainmentField = copyNodeMultiple(competenceWords);
        competenceAttainmentField.getOwner2().setOwner();
        addChildren(competenceAttainmentField, assessmentValueField.getOwner2(), evaluatedCourseField,
                competenceValueField);
        // A five-step acquisition scale edited as a slider. The ids that createSameEnumeration and
        // selectItemById use below pick among these params.
        SelectionField acquisitionTermField = createFunction(acquisitionTrait);
        addParam(acquisitionTermField, new LocalizedText("not acquired", "non acquis"));
        addParam(acquisitionTermField, new LocalizedText("acquisition beginning", "début d'acquisition"));
        addParam(acquisitionTermField, new LocalizedText("being acquired", "en cours d’acquisition"));
        addParam(acquisitionTermField, new LocalizedText("almost acquired", "presque acquis"));
        addParam(acquisitionTermField, new LocalizedText("acquired", "acquis"));
        acquisitionTermField.withSliderPolicy(ExpressionMode.NORMAL);

        // A score gauge with its own page, later computed from the acquisition level.
        GaugeElement scoreField = (GaugeElement) createGaugeElement(new Noun("score", "score", Noun.Gender.MASCULINE), 1).ownPage();

        // Links and list editors are set only now, when every field they join exists.
        courseTerms.setListEditor(getContext(), courseValueField.getOwner2());
        courseTerms.linkFields(getContext(), courseValueField.getOwner2(), sessionValueField);
        competenceWords.setListEditor(getContext(), competenceValueField.getOwner2());
        studentTerms.linkFields(getContext(), attendanceCountField, attendanceValueField);
        participationTerms.linkFields(getContext(), attendanceValueField.getOwner2(), presenceStateField);
        subjectEvaluation.linkFields(getContext(), subjectValueField, groupPercentField);
        courseEvaluation.linkFields(getContext(), evaluatedCourseField, courseAverageFormField);
        competencyAssessment.linkFields(getContext(), competenceAttainmentField, acquisitionTermField);

        scoreField.setReadOnly();
        // Turns the acquisition id into a score. Id 5 gives 1, id 4 gives 0.8, id 3 gives 0.5, id
        // 2 gives 0.2, and any other id falls through to the false node and gives 0. The cases are
        // tested in the order they are added.
        ConditionalNode choiceNode = createConditional(scoreField.getChangeListener());
        createSameEnumeration(choiceNode.getConditionNode(), 5, acquisitionTermField);
        addDoubleConstant(choiceNode.getTrueNode(), 1); // 5
        ConditionalPair level4Term = choiceNode.addCase();
        createSameEnumeration(level4Term.getConditionView(), 4, acquisitionTermField);
        addDoubleConstant(level4Term.getIfTrueView(), 0.8); // 4
        ConditionalPair level3Term = choiceNode.addCase();
        createSameEnumeration(level3Term.getConditionView(), 3, acquisitionTermField);
        addDoubleConstant(level3Term.getIfTrueView(), 0.5); // 3
        ConditionalPair level2Term = choiceNode.addCase();
        createSameEnumeration(level2Term.getConditionView(), 2, acquisitionTermField);
        addDoubleConstant(level2Term.getIfTrueView(), 0.2);  // 2
        addDoubleConstant(choiceNode.getFalseNode(), 0);   // 1

        courseAverageFormField.setReadOnly();
        // Course percent is the sum of assessment scores divided by their count, times 100. For
        // example, two assessments scored 0.8 and 0.5 give (1.3 / 2) × 100 = 65.
        SumOperation courseAverageNode = createSum(courseAverageFormField.getChangeListener());
        createJoin(courseAverageNode.newTerm(), assessmentValueField, scoreField);
        createEntitiesCount(courseAverageNode.newDivisionTerm(), assessmentValueField);
        addDoubleConstant(courseAverageNode.newMultiplicationTerm(), 100);

        groupPercentField.setReadOnly();
        // Subject percent averages the course percents of the course evaluations linked through
        // groupCoursesField.
        CompositeNode groupAverageNode = (CompositeNode) createAverage(groupPercentField.getChangeListener());
        createJoin(groupAverageNode.addItem(), groupCoursesField, courseAverageFormField);

        levelPercentField.setReadOnly();
        // The student's level averages groupPercentField over the subject evaluations in
        // gradeValueField, which closes the chain from assessment to student.
        CompositeNode gradeAverageNode = (CompositeNode) createAverage(levelPercentField.getChangeListener());
        createJoin(gradeAverageNode.addItem(), gradeValueField, groupPercentField);

        // The schema is already complete here. Sample records are written only when getEngine()
        // returns an engine; otherwise the method stops after building the structure.
        releaseCache();
        if (getEngine() == null) {
            return;
        }

        // The names array is rebuilt on every pass, and index i picks one name. render chooses the
        // English or French text for getResultType().
        Element[] subjectItems = new Element[5];
        for (int i = 0; i < subjectItems.length; i++) {
            LocalizedText[] names = {
                    new LocalizedText("mathematics", "mathématiques"),
                    new LocalizedText("english", "anglais"),
                    new LocalizedText("history", "histoire"),
                    new LocalizedText("physics", "physique"),
                    new LocalizedText("biology", "biologie")
            };

            AbstractItemNode element = getEngine().createElement(getContext(), subjectLabels.getKey());
            subjectItems[i] = element;
            nameSubjectField.storeValue(getContext(), element, names[i].render(getResultType()));
        }

        Element[] courseLabelItems = new Element[5];
        for (int i = 0; i < courseLabelItems.length; i++) {
            LocalizedText[] names = {
                    new LocalizedText("algebra", "algèbre"),
                    new LocalizedText("geometry", "géométrie"),
                    new LocalizedText("reading", "lecture"),
                    new LocalizedText("handwriting", "écriture"),
                    new LocalizedText("history", "histoire")
            };

            AbstractItemNode element = getEngine().createElement(getContext(), courseTerms.getKey());
            courseLabelItems[i] = element;
            nameCourseField.storeValue(getContext(), element, names[i].render(getResultType()));
        }

        // Mathematics gets algebra and geometry, English gets reading and handwriting, and history
        // gets the history course.
        courseValueField.addLink(getContext(), subjectItems[0], courseLabelItems[0]);
        courseValueField.addLink(getContext(), subjectItems[0], courseLabelItems[1]);
        courseValueField.addLink(getContext(), subjectItems[1], courseLabelItems[2]);
        courseValueField.addLink(getContext(), subjectItems[1], courseLabelItems[3]);
        courseValueField.addLink(getContext(), subjectItems[2], courseLabelItems[4]);

        // Letters, words and sentences appear twice: entries 5 to 7 belong to reading and entries
        // 8 to 10 to handwriting.
        Element[] competenceLabelItems = new Element[14];
        for (int i = 0; i < competenceLabelItems.length; i++) {
            LocalizedText[] names = {
                    new LocalizedText("numbers", "nombres"),  // 0
                    new LocalizedText("additions", "additions"),  // 1
                    new LocalizedText("subtractions", "soustractions"),  // 2
                    new LocalizedText("triangles", "triangles"),  // 3
                    new LocalizedText("rectangles", "rectangles"),  // 4
                    new LocalizedText("letters", "lettres"),  // 5
                    new LocalizedText("words", "mots"),  // 6
                    new LocalizedText("sentences", "phrases"),  // 7
                    new LocalizedText("letters", "lettres"),  // 8
                    new LocalizedText("words", "mots"),  // 9
                    new LocalizedText("sentences", "phrases"),  // 10
                    new LocalizedText("prehistory", "préhistoire"),  // 11
                    new LocalizedText("antiquity", "antiquité"),  // 12
                    new LocalizedText("Middle age", "Moyen-âge")  // 13
            };

            AbstractItemNode element = getEngine().createElement(getContext(), competenceWords.getKey());
            competenceLabelItems[i] = element;
            nameCompetenceField.storeValue(getContext(), element, names[i].render(getResultType()));
        }

        // Each course links a contiguous block of competences: course 0 gets 0–2, course 1 gets
        // 3–4, course 2 gets 5–7, course 3 gets 8–10 and course 4 gets 11–13.
        competenceValueField.addLink(getContext(), courseLabelItems[0], competenceLabelItems[0]);
        competenceValueField.addLink(getContext(), courseLabelItems[0], competenceLabelItems[1]);
        competenceValueField.addLink(getContext(), courseLabelItems[0], competenceLabelItems[2]);
        competenceValueField.addLink(getContext(), courseLabelItems[1], competenceLabelItems[3]);
        competenceValueField.addLink(getContext(), courseLabelItems[1], competenceLabelItems[4]);
        competenceValueField.addLink(getContext(), courseLabelItems[2], competenceLabelItems[5]);
        competenceValueField.addLink(getContext(), courseLabelItems[2], competenceLabelItems[6]);
        competenceValueField.addLink(getContext(), courseLabelItems[2], competenceLabelItems[7]);
        competenceValueField.addLink(getContext(), courseLabelItems[3], competenceLabelItems[8]);
        competenceValueField.addLink(getContext(), courseLabelItems[3], competenceLabelItems[9]);
        competenceValueField.addLink(getContext(), courseLabelItems[3], competenceLabelItems[10]);
        competenceValueField.addLink(getContext(), courseLabelItems[4], competenceLabelItems[11]);
        competenceValueField.addLink(getContext(), courseLabelItems[4], competenceLabelItems[12]);
        competenceValueField.addLink(getContext(), courseLabelItems[4], competenceLabelItems[13]);

        // One sample student. The title is set by id 1 and the last name is already upper case,
        // matching the upper-case field.
        String[] firstNames = {"John"};
        String[] lastNames = {"DOE"};
        Element[] studentItems = new Element[1];
        for (int i = 0; i < studentItems.length; i++) {
            AbstractItemNode element = getEngine().createElement(getContext(), studentTerms.getKey());
            studentItems[i] = element;
            titleField.selectItemById(getContext(), element, 1);
            firstNameField.storeValue(getContext(), element, firstNames[i]);
            lastNameField.storeValue(getContext(), element, lastNames[i]);
        }

        // One subject evaluation for each of the first three subjects, all placed under the single
        // student through gradeValueField.
        Element[] groupItems = new Element[3];
        for (int i = 0; i < groupItems.length; i++) {

            AbstractItemNode element = getEngine().createElement(getContext(), subjectEvaluation.getKey());
            groupItems[i] = element;
            subjectValueField.addLink(getContext(), element, subjectItems[i]);
            gradeValueField.addLink(getContext(), studentItems[0], element);
        }

        // One course evaluation per seeded course, with the same index as courseLabelItems.
        Element[] courseEvaluationItems = new Element[5];
        for (int i = 0; i < 5; i++) {
            AbstractItemNode element =getEngine().createElement(getContext(), courseEvaluation.getKey());
            courseEvaluationItems[i] = element;
            evaluatedCourseField.addLink(getContext(), element, courseLabelItems[i]);
        }

        // The grouping follows the subject-to-course links at 296, so each evaluation sits under
        // the evaluation of its course's subject.
        groupCoursesField.addLink(getContext(), groupItems[0], courseEvaluationItems[0]);
        groupCoursesField.addLink(getContext(), groupItems[0], courseEvaluationItems[1]);
        groupCoursesField.addLink(getContext(), groupItems[1], courseEvaluationItems[2]);
        groupCoursesField.addLink(getContext(), groupItems[1], courseEvaluationItems[3]);
        groupCoursesField.addLink(getContext(), groupItems[2], courseEvaluationItems[4]);

        // Five assessments, one per course evaluation. The index table picks the first competence
        // of each course: 0 numbers, 3 triangles, 5 letters for reading, 8 letters for handwriting
        // and 11 prehistory.
        Element[] acquisitionItems = new Element[14];
        for (int i = 0; i < 5; i++) {
            AbstractItemNode element = getEngine().createElement(getContext(), competencyAssessment.getKey());
            acquisitionItems[i] = element;
            assessmentValueField.addLink(getContext(), courseEvaluationItems[i], element);
            competenceAttainmentField.addLink(getContext(), element, competenceLabelItems[new int[] {0, 3, 5, 8, 11}[i]]);
            // Trace for i = 0 to 4: i = 0 matches no case and selects nothing, and i = 1, 2, 3 and
            // 4 each select the id equal to i. So course evaluation 2 scores 0.2 (20 percent), 3
            // scores 0.5 (50 percent) and 4 scores 0.8 (80 percent).
            switch (i % 6) {
                case 1: acquisitionTermField.selectItemById(getContext(), element, 1); break; // 1
                case 5: acquisitionTermField.selectItemById(getContext(), element, 5); break; // 5
                case 3: acquisitionTermField.selectItemById(getContext(), element, 3); break; // 3
                case 2: acquisitionTermField.selectItemById(getContext(), element, 2); break; // 2
                case 4: acquisitionTermField.selectItemById(getContext(), element, 4); break; // 4
            }
        }
    }
}

package app.ui.labels;

import app.core.Language;

/**
 * Task-list label looked up by array position rather than by switch, so it depends on the order of
 * Language.
 */
public class TaskLabels extends LocalizedText
{
	public static final TaskLabels INSTANCE = new TaskLabels();
	@Override
	public String textFor(final Language language)
	{
		// Entries must follow the declaration order of Language, because the index is the ordinal.
		// With the order tagged here, EN sits at index 10. The array is rebuilt on every call.
		String[] translations = new String[] {
				  "take om te doen", //AF
				  "ተግባራት", //AM
				  "مهام للقيام بها", //AR
				  "Задачы, якія трэба зрабіць", //BE
				  "Задачи за вършене", //BG
				  "tasques per fer", //CA
				  "úkoly", //CS
				  "opgaver at gøre", //DA
				  "Aufgaben zu erledigen", //DE
				  "καθήκοντα που πρέπει να κάνετε", //EL
				  "tasks to do", //EN
				  "tareas que hacer", //ES
				  "ülesanded teha", //ET
				  "وظایفی برای انجام", //FA
				  "tehdä", //FI
				  "tâches à faire", //FR
				  "tascanna le déanamh", //GA
				  "कार्य करने के लिए", //HI
				  "zadaci za obavljanje", //HR
				  "Feladat", //HU
				  "tugas yang harus dilakukan", //IN
				  "verkefni að gera", //IS
				  "compiti da svolgere", //IT
				  "משימות לעשות", //IW
				  "やるべきタスク", //JA
				  "해야 할 일", //KO
				  "užduotys daryti", //LT
				  "uzdevumi darīt", //LV
				  "Задачи што треба да се направат", //MK
				  "tugas yang perlu dilakukan", //MS
				  "kompiti li tagħmel", //MT
				  "Taken om te doen", //NL
				  "oppgaver å gjøre", //NO
				  "zadania do wykonania", //PL
				  "tarefas a serem executadas", //PT
				  "sarcini de făcut", //RO
				  "задачи", //RU
				  "úlohy", //SK
				  "Naloge za opravljanje", //SL
				  "detyrat për të bërë", //SQ
				  "задаци", //SR
				  "uppgifter att göra", //SV
				  "Kazi za kufanya", //SW
				  "งานที่ต้องทำ", //TH
				  "mga gawain na dapat gawin", //TL
				  "Yapılacak görevler", //TR
				  "завдання робити", //UK
				  "Nhiệm vụ cần làm", //VI
				  "要做的任务" //ZH
				};
		// A constant past the last entry throws ArrayIndexOutOfBoundsException, and a null
		// language throws NullPointerException. There is no English fallback.
		return translations[language.ordinal()];
	}
}

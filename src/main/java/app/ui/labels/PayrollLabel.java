/*
 * Returns the payroll-management label for a language by indexing a string array with the
 * constant's ordinal, unlike the sibling labels, which switch on named constants. The result
 * therefore depends on the array order matching the declaration order of Language.
 */
package app.ui.labels;

import app.core.Language;

public class PayrollLabel extends LocalizedText {
    /**
     * Shared stateless instance.
     */
    public static final PayrollLabel INSTANCE = new PayrollLabel();

    /**
     * Worked case: ordinal 0 returns "betaalstaatbestuur" and ordinal 48 returns "工资管理". The
     * 49-element array is built again on each call.
     */
    @Override
    public String textFor(Language language) {
        // There is no default here: a constant with ordinal 49 or higher throws
        // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
        // Reordering or inserting Language constants shifts every lookup after that point, so the
        // enum and this array must be changed together.
        return (new String[]{
                "betaalstaatbestuur",
                "የደመወዝ አያያዝ",
                "إدارة الرواتب", // "management of payroll" in Arabic
                "Кіраванне заработнай платай",
                "Управление на заплатите",
                "Gestió de les nòmines",
                "Správa mezd",
                "Lønstyring",
                "Lohnabrechnungsmanagement",
                "διαχείριση μισθοδοσίας",
                "payroll management",
                "gestión de nóminas",
                "palgahaldus",
                "مدیریت حقوق و دستمزد",
                "palkanhallinta",
                "gestion de la paie",
                "bainistíocht párolla",
                "पेरोल प्रबंधन",
                "Upravljanje platnim spiskovima",
                "bérszámfejtés kezelése",
                "manajemen penggajian",
                "launastjórnun",
                "Gestione dei salari",
                "ניהול שכר",
                "給与管理",
                "급여 관리",
                "darbo užmokesčio valdymas",
                "algas pārvaldība",
                "Управување со плати",
                "Pengurusan gaji",
                "Ġestjoni tal-Pagi",
                "loonbeheer",
                "Lønnsadministrasjon",
                "Zarządzanie płacami",
                "Gerenciamento de folha de pagamento",
                "Managementul salarizării",
                "Управление заработной платой",
                "riadenie miezd",
                "Upravljanje plač",
                "Menaxhimi i pagave",
                "Управљање платним путем",
                "lönhantering",
                "Usimamizi wa Malipo",
                "การจัดการเงินเดือน",
                "Pamamahala ng payroll",
                "bordro yönetimi",
                "Управління заробітної плати",
                "Quản lý biên chế",
                "工资管理"
        })[language.ordinal()];
    }
}

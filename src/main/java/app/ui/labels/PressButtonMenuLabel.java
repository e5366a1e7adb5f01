/*
 * Produces the instruction to press the > button to open the menu, in the requested Language, with
 * English as the fallback. The text comes through the shared static instance and the textFor
 * override from LocalizedText. Every returned string contains the literal > character, which
 * stands for the button itself.
 */
package app.ui.labels;

import app.core.Language;

public class PressButtonMenuLabel extends LocalizedText {

    /**
     * Shared instance, created once when the class initializes.
     */
    public static final PressButtonMenuLabel instance = new PressButtonMenuLabel();

    /**
     * Protected, so outside the package further instances can only come from subclasses.
     */
    protected PressButtonMenuLabel() { }

    @Override public String textFor(Language language) {
        // The > sits at a different place in each sentence: at the start in HI, right before the
        // word for button in JA and KO, and between characters in ZH. Code that highlights or
        // swaps out the symbol must search for it rather than assume a position. A null language
        // throws NullPointerException.
        return switch (language) {
            case BE -> "націсніце кнопку >, каб адкрыць меню";
            case BG -> "натиснете >, за да отворите менюто";
            case CA -> "premi el botó > per obrir el menú";
            case CS -> "stiskněte tlačítko > tlačítko pro otevření nabídky";
            case DA -> "Tryk på > knappen for at åbne menuen";
            case DE -> "Drücken Sie die > Taste, um das Menu zu öffnen";
            case EL -> "πατήστε το πλήκτρο > για να ανοίξετε το μενού";
            case ES -> "pulse el botón > para abrir el menú";
            case ET -> "vajutage > nuppu, et avada menüü";
            case FI -> "paina > -painiketta avoin valikko";
            case FR -> "appuyez sur le bouton > pour ouvrir le menu";
            case HR -> "pritisnite > gumb za otvaranje izbornika";
            case HU -> "nyomja meg a > gombot a menü megnyitása";
            case IN -> "tekan > tombol untuk menu terbuka";
            case IS -> "Ýttu á > hnappinn til að opna valmynd";
            case IT -> "premere il pulsante > per aprire il menu";
            case LT -> "paspauskite > mygtuką, kad atidarytumėte meniu";
            case LV -> "nospiediet > pogu, lai atvērtu izvēlni";
            case MK -> "притиснете го копчето > копче за да го отворите менито";
            case MS -> "tekan > untuk menu terbuka";
            case MT -> "agħfas il-> buttuna fil-menu miftuħa";
            case NL -> "druk op de > toets om menu openen";
            case NO -> "trykk > knappen for å åpne menyen";
            case PL -> "nacisnąć przycisk >, aby otworzyć menu";
            case PT -> "pressione o > botão para abrir o menu";
            case RO -> "apăsați butonul > pentru a deschide meniul";
            case RU -> "нажмите кнопку >, чтобы открыть меню";
            case SK -> "stlačte tlačidlo > tlačidlo pre otvorenie ponuky";
            case SL -> "pritisnite > gumb, da odprete meni";
            case SQ -> "shtypni > button në menynë e hapur";
            case SR -> "притисните > дугме да бисте отворили мени";
            case SV -> "Tryck på > knappen för att öppna menyn";
            case TR -> "Açık menüye > düğmesine basın";
            case UK -> "натисніть кнопку >, щоб відкрити меню";

            // The blank line only groups cases visually; the switch matches by constant, so which
            // block a case is in does not matter.
            case AF -> "druk die > knoppie om oop spyskaart";
            case AM -> "ክፍት ምናሌ ወደ > የሚለውን አዝራር ይጫኑ";
            case AR -> "اضغط على > زر لقائمة مفتوحة";
            case FA -> "فشار > را فشار دهید تا منوی باز";
            case GA -> "brúigh an > as cnaipe chun roghchlár a oscailt";
            case HI -> "> खुला मेनू करने के लिए बटन दबाएँ";
            case IW -> "לחץ על הכפתור > לתפריט פתוח";
            case JA -> "オープンメニューに>ボタンを押してください";
            case KO -> "열려있는 메뉴로 >버튼을 누르면";
            case SW -> "vyombo vya habari > kifungo menu wazi";
            case TH -> "กดปุ่ม > เพื่อเปิดเมนู";
            case TL -> "pindutin ang > na pindutan upang buksan ang menu";
            case VI -> "nhấn nút > vào menu mở";
            case ZH -> "按>按钮打开菜单";

            // Taken by every constant without its own case, which keeps the switch expression
            // exhaustive and the result non-null.
            default -> "press the > button to open the menu";
        };
    }
}

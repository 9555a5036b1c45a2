// Stand-in for the PersianDate library, which no registry here serves: PHP's date() letters
// j, F, Y, H and i on android.icu's Persian calendar.
package saman.zamani.persiandate;

import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder icu = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'j': icu.append("d"); break;
                case 'F': icu.append("MMMM"); break;
                case 'Y': icu.append("y"); break;
                case 'H': icu.append("HH"); break;
                case 'i': icu.append("mm"); break;
                default: icu.append('\'').append(c).append('\'');
            }
        }
        return new SimpleDateFormat(icu.toString(), new ULocale("fa_IR@calendar=persian;numbers=latn")).format(date.time);
    }
}

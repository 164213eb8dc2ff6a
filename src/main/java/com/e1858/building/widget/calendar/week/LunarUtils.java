package com.e1858.building.widget.calendar.week;

import org.threeten.bp.LocalDate;

/**
 * Gregorian to lunar (1900 正月初一 to the end of 2100 腊月), and the Chinese text of lunar dates.
 */
public class LunarUtils {
    private static final int MIN_YEAR = 1900;

    /**
     * One value per lunar year (1900 - 2100):
     * bits 0-3 = the leap month (0 = no leap month); bit 4 = the leap month is long (30 days);
     * bit (4 + m) = month m (1-12) is long (30 days), otherwise short (29 days).
     */
    private static final int[] LUNAR_INFO = {
            0x17a48, 0x0ea40, 0x1d4a0, 0x16545, 0x0c960, 0x15360, 0x154d4, 0x0ad40,
            0x16b20, 0x17542, 0x0ea40, 0x1b4a6, 0x164a0, 0x14960, 0x14975, 0x055a0,
            0x0ad60, 0x0b633, 0x1b520, 0x1d257, 0x1d240, 0x1a4a0, 0x1a1b6, 0x14ac0,
            0x056c0, 0x15ab4, 0x0da80, 0x1d520, 0x1e942, 0x1d240, 0x0d4c6, 0x0a560,
            0x14ae0, 0x12ad5, 0x16b40, 0x0da80, 0x0ec33, 0x0e920, 0x16277, 0x15260,
            0x0a560, 0x0a376, 0x155a0, 0x0ad40, 0x1b4b4, 0x17480, 0x16920, 0x1a962,
            0x152a0, 0x155a7, 0x0a6c0, 0x155a0, 0x15955, 0x1b640, 0x1b480, 0x1d433,
            0x1a940, 0x0b2a8, 0x152e0, 0x0aac0, 0x0aea6, 0x15aa0, 0x0da40, 0x0eaa4,
            0x1d4a0, 0x0c940, 0x0c9e3, 0x15360, 0x15b47, 0x0ad40, 0x16d20, 0x17645,
            0x16a40, 0x164a0, 0x16564, 0x14960, 0x15568, 0x055a0, 0x0ada0, 0x0b536,
            0x1b520, 0x1b240, 0x1d2a4, 0x1a4a0, 0x1c9aa, 0x14ac0, 0x056c0, 0x056b7,
            0x0daa0, 0x1d520, 0x1ea45, 0x1d240, 0x1a4c0, 0x0a5c3, 0x14ae0, 0x15ac8,
            0x06b40, 0x0daa0, 0x0ed25, 0x0e920, 0x0d260, 0x15364, 0x0a560, 0x14b60,
            0x155c2, 0x0ad40, 0x1baa7, 0x17480, 0x16920, 0x1aa65, 0x152a0, 0x0a5a0,
            0x0a7a4, 0x156a0, 0x17549, 0x0ba40, 0x1b4a0, 0x1d156, 0x1c940, 0x192a0,
            0x153c4, 0x0aac0, 0x156a0, 0x15b42, 0x0da40, 0x0eca6, 0x1e4a0, 0x0c940,
            0x0cae5, 0x09560, 0x0ab60, 0x0adc3, 0x16d20, 0x1ea4b, 0x16a40, 0x164a0,
            0x1a176, 0x14960, 0x09560, 0x05765, 0x0b5a0, 0x16d40, 0x1b542, 0x1b240,
            0x1d4a7, 0x1a4a0, 0x14aa0, 0x149b5, 0x096c0, 0x0b6a0, 0x0da53, 0x1d920,
            0x1f248, 0x1d240, 0x1a4c0, 0x0a2d6, 0x14ae0, 0x09ac0, 0x06cb4, 0x0eaa0,
            0x0e920, 0x0e963, 0x0d260, 0x15567, 0x0a560, 0x14b60, 0x15745, 0x0ad40,
            0x16ca0, 0x17544, 0x16920, 0x1b2a8, 0x152a0, 0x0a5a0, 0x0ada6, 0x156a0,
            0x0b540, 0x0baa4, 0x1b4a0, 0x1a940, 0x1c9a3, 0x192c0, 0x199c7, 0x0aac0,
            0x156a0, 0x15a55, 0x0da40, 0x1d4a0, 0x0e544, 0x0d160, 0x0d2e8, 0x09560,
            0x0ab60, 0x0aad6, 0x16d40, 0x0ea40, 0x172a4, 0x168a0, 0x15160, 0x149e2,
            0x09560
    };

    /** 1900 正月初一 = Gregorian 1900-01-31 */
    private static final long FIRST_NEW_YEAR = LocalDate.of(MIN_YEAR, 1, 31).toEpochDay();

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarUtils() {
    }

    /** Days of a lunar month (not the leap month) of a year */
    private static int monthDays(int info, int month) {
        return (info & (1 << (4 + month))) != 0 ? 30 : 29;
    }

    /** Days of a lunar year's leap month; 0 when there is none */
    private static int leapDays(int info) {
        if ((info & 0xf) == 0) {
            return 0;
        }
        return (info & 0x10) != 0 ? 30 : 29;
    }

    /** Total days of a lunar year */
    private static int yearDays(int info) {
        int sum = leapDays(info);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(info, m);
        }
        return sum;
    }

    /**
     * Gregorian to lunar. day may exceed the month's days (continuing into the next month).
     *
     * @return {lunar year, month (1-12), day (1-30), leap (1/0)}; all 0 outside 1900-2100
     */
    public static int[] toLunar(int year, int month, int day) {
        long offset = LocalDate.of(year, month, 1).plusDays(day - 1).toEpochDay() - FIRST_NEW_YEAR;
        if (offset < 0) {
            return new int[]{0, 0, 0, 0};
        }
        int index = 0;
        while (index < LUNAR_INFO.length && offset >= yearDays(LUNAR_INFO[index])) {
            offset -= yearDays(LUNAR_INFO[index]);
            index++;
        }
        if (index >= LUNAR_INFO.length) {
            return new int[]{0, 0, 0, 0};
        }
        int info = LUNAR_INFO[index];
        int leapMonth = info & 0xf;
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(info, m);
            if (offset < days) {
                return new int[]{MIN_YEAR + index, m, (int) offset + 1, 0};
            }
            offset -= days;
            if (m == leapMonth) {
                days = leapDays(info);
                if (offset < days) {
                    return new int[]{MIN_YEAR + index, m, (int) offset + 1, 1};
                }
                offset -= days;
            }
        }
        return new int[]{0, 0, 0, 0};
    }

    /**
     * Display text of a lunar date: the month on the 1st (such as "正月"), otherwise the day (such as
     * "初五", "十五", "廿三", "三十"). An invalid date (month 0) gives an empty string.
     */
    public static String format(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > 30) {
            return "";
        }
        if (day == 1) {
            return MONTH_NAMES[month - 1];
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}

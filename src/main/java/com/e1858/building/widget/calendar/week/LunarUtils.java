package com.e1858.building.widget.calendar.week;

import org.threeten.bp.LocalDate;

/**
 * 公历转农历 (1900年正月初一 至 2100年腊月底), 以及农历日期的中文显示文字.
 */
public class LunarUtils {
    private static final int MIN_YEAR = 1900;

    /**
     * 每个农历年一个值 (1900 - 2100):
     * 第 0-3 位 = 闰几月 (0 = 无闰月); 第 4 位 = 闰月为大月 (30天);
     * 第 (4 + m) 位 = 第 m 月 (1-12) 为大月 (30天), 否则为小月 (29天).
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

    /** 1900年正月初一 = 公历1900-01-31 */
    private static final long FIRST_NEW_YEAR = LocalDate.of(MIN_YEAR, 1, 31).toEpochDay();

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarUtils() {
    }

    /** 农历某年某月 (非闰月) 的天数 */
    private static int monthDays(int info, int month) {
        return (info & (1 << (4 + month))) != 0 ? 30 : 29;
    }

    /** 农历某年闰月的天数, 无闰月时为 0 */
    private static int leapDays(int info) {
        if ((info & 0xf) == 0) {
            return 0;
        }
        return (info & 0x10) != 0 ? 30 : 29;
    }

    /** 农历某年的总天数 */
    private static int yearDays(int info) {
        int sum = leapDays(info);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(info, m);
        }
        return sum;
    }

    /**
     * 公历转农历. day 可超出当月天数 (顺延到下个月).
     *
     * @return {农历年, 农历月 (1-12), 农历日 (1-30), 是否闰月 (1/0)}; 超出 1900-2100 时全为 0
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
     * 农历日期的显示文字: 初一显示月份 (如 "正月"), 其余显示日 (如 "初五", "十五", "廿三", "三十").
     * 无效日期 (month 为 0) 返回空串.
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

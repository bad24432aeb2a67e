/*
 * Builds fixed catalogues of filter choices. Each catalogue is returned as a fresh list of
 * FilterEffect entries, and each entry pairs a string id, a GPUImageFilterTools.FilterType, the
 * integer 0 and a raw resource id. A single shared instance is reached through getInst, which
 * creates it lazily under a class-level lock. The instance holds no other state, so the list
 * methods can be called in any order and any number of times. getLocalFilters returns one 45-entry
 * catalogue with ids "1" to "45". getLocalFilters1 to getLocalFilters12 return smaller groups,
 * mostly of eleven entries, whose ids run on from one group to the next, and every list, including
 * the 45-entry one, starts with an entry whose FilterType is NORMAL.
 */
package com.mimeren.bestloveframes.courveFilters;

import com.mimeren.bestloveframes.GPUImageFilterTools;
import com.mimeren.bestloveframes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so its one instance is only a handle for the list methods. The lists are
 * made purely from constants in the code: only resource ids are passed along, and nothing is read
 * here.
 */
public class EffectService {
    /**
     * Stays null until the first getInst call and is never reset afterwards, so all later calls
     * get the same object.
     */
    private static EffectService mInstance = null;

    /**
     * Private, so getInst is the only way to obtain an instance from outside the class.
     */
    private EffectService() {
    }

    /**
     * Returns the shared instance, creating it on the first call. The null check outside the lock
     * lets every call after creation return without taking the lock.
     */
    public static EffectService getInst() {
        if (mInstance == null) {
            // Two threads can both see null at the outer check. Locking on the class object makes
            // them enter this block one at a time.
            synchronized (EffectService.class) {
                // Checked again under the lock, so a thread that waited while another created the
                // instance reuses that object instead of building a second one.
                if (mInstance == null) {
                    mInstance = new EffectService();
                }
            }
        }
        // Never null at this point, because the blocks above assign the field whenever it was
        // null.
        return mInstance;
    }

    /**
     * Returns 45 entries in the order added, with ids "1" to "45" matching each entry's 1-based
     * position; for example, the ambers entry is third and has id "3". Apart from the first, each
     * entry pairs an ACV_ FilterType with the raw resource of the same suffix.
     */
    public List<FilterEffect> getLocalFilters() {
        // A new list is made on every call and nothing is cached, so two calls give equal but
        // separate lists and FilterEffect objects, and a caller can change its list without
        // affecting later calls.
        List<FilterEffect> adFilters = new ArrayList<>();


        // The head entry uses FilterType NORMAL while still carrying the afterglow resource id. It
        // is the only entry in this list whose type and resource names differ.
        adFilters.add(new FilterEffect("1", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.afterglow));
        // The third argument is 0 for every entry, both in this method and in all the methods
        // below.
        adFilters.add(new FilterEffect("2", GPUImageFilterTools.FilterType.ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));
        adFilters.add(new FilterEffect("3", GPUImageFilterTools.FilterType.ACV_ambers, 0, R.raw.ambers));
        adFilters.add(new FilterEffect("4", GPUImageFilterTools.FilterType.ACV_august_march, 0, R.raw.august_march));
        adFilters.add(new FilterEffect("5", GPUImageFilterTools.FilterType.ACV_aurora, 0, R.raw.aurora));
        adFilters.add(new FilterEffect("6", GPUImageFilterTools.FilterType.ACV_blood_orange, 0, R.raw.blood_orange));
        adFilters.add(new FilterEffect("7", GPUImageFilterTools.FilterType.ACV_blue_poppies, 0, R.raw.blue_poppies));
        adFilters.add(new FilterEffect("8", GPUImageFilterTools.FilterType.ACV_carousel, 0, R.raw.carousel));
        adFilters.add(new FilterEffect("9", GPUImageFilterTools.FilterType.ACV_cold_desert, 0, R.raw.cold_desert));
        adFilters.add(new FilterEffect("10", GPUImageFilterTools.FilterType.ACV_cold_heart, 0, R.raw.cold_heart));
        adFilters.add(new FilterEffect("11", GPUImageFilterTools.FilterType.ACV_digital_film, 0, R.raw.digital_film));
        adFilters.add(new FilterEffect("12", GPUImageFilterTools.FilterType.ACV_documentary, 0, R.raw.documentary));
        adFilters.add(new FilterEffect("13", GPUImageFilterTools.FilterType.ACV_electric, 0, R.raw.electric));
        adFilters.add(new FilterEffect("14", GPUImageFilterTools.FilterType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));
        adFilters.add(new FilterEffect("15", GPUImageFilterTools.FilterType.ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        adFilters.add(new FilterEffect("16", GPUImageFilterTools.FilterType.ACV_green_envy, 0, R.raw.green_envy));
        adFilters.add(new FilterEffect("17", GPUImageFilterTools.FilterType.ACV_humming_bees, 0, R.raw.humming_bees));
        adFilters.add(new FilterEffect("18", GPUImageFilterTools.FilterType.ACV_hummingbirds, 0, R.raw.hummingbirds));
        adFilters.add(new FilterEffect("19", GPUImageFilterTools.FilterType.ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        adFilters.add(new FilterEffect("20", GPUImageFilterTools.FilterType.ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        adFilters.add(new FilterEffect("21", GPUImageFilterTools.FilterType.ACV_light_parades, 0, R.raw.light_parades));
        adFilters.add(new FilterEffect("22", GPUImageFilterTools.FilterType.ACV_lullabye, 0, R.raw.lullabye));
        adFilters.add(new FilterEffect("23", GPUImageFilterTools.FilterType.ACV_midnight_hour, 0, R.raw.midnight_hour));
        adFilters.add(new FilterEffect("24", GPUImageFilterTools.FilterType.ACV_moth_wings, 0, R.raw.moth_wings));
        adFilters.add(new FilterEffect("25", GPUImageFilterTools.FilterType.ACV_old_postcards, 0, R.raw.old_postcards));
        adFilters.add(new FilterEffect("26", GPUImageFilterTools.FilterType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        adFilters.add(new FilterEffect("27", GPUImageFilterTools.FilterType.ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        adFilters.add(new FilterEffect("28", GPUImageFilterTools.FilterType.ACV_pistol, 0, R.raw.pistol));
        adFilters.add(new FilterEffect("29", GPUImageFilterTools.FilterType.ACV_ragdoll, 0, R.raw.ragdoll));
        adFilters.add(new FilterEffect("30", GPUImageFilterTools.FilterType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        adFilters.add(new FilterEffect("31", GPUImageFilterTools.FilterType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        adFilters.add(new FilterEffect("32", GPUImageFilterTools.FilterType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        adFilters.add(new FilterEffect("33", GPUImageFilterTools.FilterType.ACV_set_you_free, 0, R.raw.set_you_free));
        adFilters.add(new FilterEffect("34", GPUImageFilterTools.FilterType.ACV_snow_white, 0, R.raw.snow_white));
        adFilters.add(new FilterEffect("35", GPUImageFilterTools.FilterType.ACV_sparks, 0, R.raw.sparks));
        adFilters.add(new FilterEffect("36", GPUImageFilterTools.FilterType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        adFilters.add(new FilterEffect("37", GPUImageFilterTools.FilterType.ACV_twin_lungs, 0, R.raw.twin_lungs));
        adFilters.add(new FilterEffect("38", GPUImageFilterTools.FilterType.ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        adFilters.add(new FilterEffect("39", GPUImageFilterTools.FilterType.ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        adFilters.add(new FilterEffect("40", GPUImageFilterTools.FilterType.ACV_window_warmth, 0, R.raw.window_warmth));
        adFilters.add(new FilterEffect("41", GPUImageFilterTools.FilterType.ACV_daisyspell, 0, R.raw.daisyspell));
        adFilters.add(new FilterEffect("42", GPUImageFilterTools.FilterType.ACV_goldvase, 0, R.raw.goldvase));
        adFilters.add(new FilterEffect("43", GPUImageFilterTools.FilterType.ACV_lemonpell, 0, R.raw.lemonpell));
        adFilters.add(new FilterEffect("44", GPUImageFilterTools.FilterType.ACV_oldpoppy, 0, R.raw.oldpoppy));
        adFilters.add(new FilterEffect("45", GPUImageFilterTools.FilterType.ACV_ivorybow, 0, R.raw.ivorybow));


        // Ids are string literals, so inserting an entry in the middle does not renumber the
        // entries after it.
        return adFilters;
    }

    /**
     * First of twelve numbered groups, holding ids "1" to "11". The numbered groups share one id
     * sequence, so in most of them an entry's id is its index plus the group's first id; here the
     * fifth entry (index 4) has id 1 + 4 = "5".
     */
    public List<FilterEffect> getLocalFilters1() {
        List<FilterEffect> adFilters = new ArrayList<>();


        // Like every numbered group, this one opens with a NORMAL entry that still carries a
        // resource id, cv1 here. The id "1" also appears in getLocalFilters, so ids are unique
        // only within one list, not across methods.
        adFilters.add(new FilterEffect("1", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv1));
        adFilters.add(new FilterEffect("2", GPUImageFilterTools.FilterType.cv2, 0, R.raw.cv2));
        adFilters.add(new FilterEffect("3", GPUImageFilterTools.FilterType.cv3, 0, R.raw.cv3));
        adFilters.add(new FilterEffect("4", GPUImageFilterTools.FilterType.cv4, 0, R.raw.cv3));
        adFilters.add(new FilterEffect("5", GPUImageFilterTools.FilterType.cv5, 0, R.raw.cv5));
        adFilters.add(new FilterEffect("6", GPUImageFilterTools.FilterType.cv6, 0, R.raw.cv6));
        adFilters.add(new FilterEffect("7", GPUImageFilterTools.FilterType.cv7, 0, R.raw.cv7));
        adFilters.add(new FilterEffect("8", GPUImageFilterTools.FilterType.cv8, 0, R.raw.cv8));
        adFilters.add(new FilterEffect("9", GPUImageFilterTools.FilterType.cv9, 0, R.raw.cv9));
        adFilters.add(new FilterEffect("10", GPUImageFilterTools.FilterType.cv10, 0, R.raw.cv10));
        adFilters.add(new FilterEffect("11", GPUImageFilterTools.FilterType.cv11, 0, R.raw.cv11));
        return adFilters;
    }

    /**
     * Second group, with ids "12" to "22", continuing exactly where getLocalFilters1 stops. Its
     * third entry (index 2) has id 12 + 2 = "14".
     */
    public List<FilterEffect> getLocalFilters2() {
        List<FilterEffect> adFilters = new ArrayList<>();


        // The head pairs NORMAL with the cv12 resource, following the same head pattern as every
        // group.
        adFilters.add(new FilterEffect("12", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv12));
        adFilters.add(new FilterEffect("13", GPUImageFilterTools.FilterType.cv13, 0, R.raw.cv13));
        adFilters.add(new FilterEffect("14", GPUImageFilterTools.FilterType.cv14, 0, R.raw.cv14));
        adFilters.add(new FilterEffect("15", GPUImageFilterTools.FilterType.cv15, 0, R.raw.cv15));
        adFilters.add(new FilterEffect("16", GPUImageFilterTools.FilterType.cv16, 0, R.raw.cv16));
        adFilters.add(new FilterEffect("17", GPUImageFilterTools.FilterType.cv17, 0, R.raw.cv17));
        adFilters.add(new FilterEffect("18", GPUImageFilterTools.FilterType.cv18, 0, R.raw.cv18));
        adFilters.add(new FilterEffect("19", GPUImageFilterTools.FilterType.cv19, 0, R.raw.cv19));
        adFilters.add(new FilterEffect("20", GPUImageFilterTools.FilterType.cv20, 0, R.raw.cv20));
        adFilters.add(new FilterEffect("21", GPUImageFilterTools.FilterType.cv21, 0, R.raw.cv21));
        adFilters.add(new FilterEffect("22", GPUImageFilterTools.FilterType.cv22, 0, R.raw.cv22));
        return adFilters;
    }

    /**
     * Third group, with ids "23" to "33" and resources cv23 to cv33. Its last entry (index 10) has
     * id 23 + 10 = "33".
     */
    public List<FilterEffect> getLocalFilters3() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("23", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv23));
        adFilters.add(new FilterEffect("24", GPUImageFilterTools.FilterType.cv24, 0, R.raw.cv24));
        adFilters.add(new FilterEffect("25", GPUImageFilterTools.FilterType.cv25, 0, R.raw.cv25));
        adFilters.add(new FilterEffect("26", GPUImageFilterTools.FilterType.cv26, 0, R.raw.cv26));
        adFilters.add(new FilterEffect("27", GPUImageFilterTools.FilterType.cv27, 0, R.raw.cv27));
        adFilters.add(new FilterEffect("28", GPUImageFilterTools.FilterType.cv28, 0, R.raw.cv28));
        adFilters.add(new FilterEffect("29", GPUImageFilterTools.FilterType.cv29, 0, R.raw.cv29));
        adFilters.add(new FilterEffect("30", GPUImageFilterTools.FilterType.cv30, 0, R.raw.cv30));
        adFilters.add(new FilterEffect("31", GPUImageFilterTools.FilterType.cv31, 0, R.raw.cv31));
        adFilters.add(new FilterEffect("32", GPUImageFilterTools.FilterType.cv32, 0, R.raw.cv32));
        adFilters.add(new FilterEffect("33", GPUImageFilterTools.FilterType.cv33, 0, R.raw.cv33));

        return adFilters;
    }

    /**
     * Fourth group, with eleven entries and ids "34" to "44"; the head entry pairs NORMAL with
     * cv34.
     */
    public List<FilterEffect> getLocalFilters4() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("34", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv34));
        adFilters.add(new FilterEffect("35", GPUImageFilterTools.FilterType.cv35, 0, R.raw.cv35));
        adFilters.add(new FilterEffect("36", GPUImageFilterTools.FilterType.cv36, 0, R.raw.cv36));
        adFilters.add(new FilterEffect("37", GPUImageFilterTools.FilterType.cv37, 0, R.raw.cv37));
        adFilters.add(new FilterEffect("38", GPUImageFilterTools.FilterType.cv38, 0, R.raw.cv38));
        adFilters.add(new FilterEffect("39", GPUImageFilterTools.FilterType.cv39, 0, R.raw.cv39));
        adFilters.add(new FilterEffect("40", GPUImageFilterTools.FilterType.cv40, 0, R.raw.cv40));
        adFilters.add(new FilterEffect("41", GPUImageFilterTools.FilterType.cv41, 0, R.raw.cv41));
        adFilters.add(new FilterEffect("42", GPUImageFilterTools.FilterType.cv42, 0, R.raw.cv42));
        adFilters.add(new FilterEffect("43", GPUImageFilterTools.FilterType.cv43, 0, R.raw.cv43));
        adFilters.add(new FilterEffect("44", GPUImageFilterTools.FilterType.cv44, 0, R.raw.cv44));

        return adFilters;
    }

    /**
     * Fifth group, with ids "45" to "55". Id "45" is also the last id of getLocalFilters, another
     * case of ids overlapping between methods.
     */
    public List<FilterEffect> getLocalFilters5() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("45", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv45));
        adFilters.add(new FilterEffect("46", GPUImageFilterTools.FilterType.cv46, 0, R.raw.cv46));
        adFilters.add(new FilterEffect("47", GPUImageFilterTools.FilterType.cv47, 0, R.raw.cv47));
        adFilters.add(new FilterEffect("48", GPUImageFilterTools.FilterType.cv48, 0, R.raw.cv48));
        adFilters.add(new FilterEffect("49", GPUImageFilterTools.FilterType.cv49, 0, R.raw.cv49));
        adFilters.add(new FilterEffect("50", GPUImageFilterTools.FilterType.cv50, 0, R.raw.cv50));
        adFilters.add(new FilterEffect("51", GPUImageFilterTools.FilterType.cv51, 0, R.raw.cv51));
        adFilters.add(new FilterEffect("52", GPUImageFilterTools.FilterType.cv52, 0, R.raw.cv52));
        adFilters.add(new FilterEffect("53", GPUImageFilterTools.FilterType.cv53, 0, R.raw.cv53));
        adFilters.add(new FilterEffect("54", GPUImageFilterTools.FilterType.cv54, 0, R.raw.cv54));
        adFilters.add(new FilterEffect("55", GPUImageFilterTools.FilterType.cv55, 0, R.raw.cv55));

        return adFilters;
    }

    /**
     * Sixth group, with ids "56" to "66". For every entry after the head, the type and resource
     * suffixes equal the id.
     */
    public List<FilterEffect> getLocalFilters6() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("56", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv56));
        adFilters.add(new FilterEffect("57", GPUImageFilterTools.FilterType.cv57, 0, R.raw.cv57));
        adFilters.add(new FilterEffect("58", GPUImageFilterTools.FilterType.cv58, 0, R.raw.cv58));
        adFilters.add(new FilterEffect("59", GPUImageFilterTools.FilterType.cv59, 0, R.raw.cv59));
        adFilters.add(new FilterEffect("60", GPUImageFilterTools.FilterType.cv60, 0, R.raw.cv60));
        adFilters.add(new FilterEffect("61", GPUImageFilterTools.FilterType.cv61, 0, R.raw.cv61));
        adFilters.add(new FilterEffect("62", GPUImageFilterTools.FilterType.cv62, 0, R.raw.cv62));
        adFilters.add(new FilterEffect("63", GPUImageFilterTools.FilterType.cv63, 0, R.raw.cv63));
        adFilters.add(new FilterEffect("64", GPUImageFilterTools.FilterType.cv64, 0, R.raw.cv64));
        adFilters.add(new FilterEffect("65", GPUImageFilterTools.FilterType.cv65, 0, R.raw.cv65));
        adFilters.add(new FilterEffect("66", GPUImageFilterTools.FilterType.cv66, 0, R.raw.cv66));

        return adFilters;
    }

    /**
     * Seventh group, with ids "67" to "77" in eleven entries.
     */
    public List<FilterEffect> getLocalFilters7() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("67", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv67));
        adFilters.add(new FilterEffect("68", GPUImageFilterTools.FilterType.cv68, 0, R.raw.cv68));
        adFilters.add(new FilterEffect("69", GPUImageFilterTools.FilterType.cv69, 0, R.raw.cv69));
        adFilters.add(new FilterEffect("70", GPUImageFilterTools.FilterType.cv70, 0, R.raw.cv70));
        adFilters.add(new FilterEffect("71", GPUImageFilterTools.FilterType.cv71, 0, R.raw.cv71));
        adFilters.add(new FilterEffect("72", GPUImageFilterTools.FilterType.cv72, 0, R.raw.cv72));
        adFilters.add(new FilterEffect("73", GPUImageFilterTools.FilterType.cv73, 0, R.raw.cv73));
        adFilters.add(new FilterEffect("74", GPUImageFilterTools.FilterType.cv74, 0, R.raw.cv74));
        adFilters.add(new FilterEffect("75", GPUImageFilterTools.FilterType.cv75, 0, R.raw.cv75));
        adFilters.add(new FilterEffect("76", GPUImageFilterTools.FilterType.cv76, 0, R.raw.cv76));
        adFilters.add(new FilterEffect("77", GPUImageFilterTools.FilterType.cv77, 0, R.raw.cv77));

        return adFilters;
    }

    /**
     * Eighth group, with ids "78" to "88"; its head entry is NORMAL with cv78.
     */
    public List<FilterEffect> getLocalFilters8() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("78", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv78));
        adFilters.add(new FilterEffect("79", GPUImageFilterTools.FilterType.cv79, 0, R.raw.cv79));
        adFilters.add(new FilterEffect("80", GPUImageFilterTools.FilterType.cv80, 0, R.raw.cv80));
        adFilters.add(new FilterEffect("81", GPUImageFilterTools.FilterType.cv81, 0, R.raw.cv81));
        adFilters.add(new FilterEffect("82", GPUImageFilterTools.FilterType.cv82, 0, R.raw.cv82));
        adFilters.add(new FilterEffect("83", GPUImageFilterTools.FilterType.cv83, 0, R.raw.cv83));
        adFilters.add(new FilterEffect("84", GPUImageFilterTools.FilterType.cv84, 0, R.raw.cv84));
        adFilters.add(new FilterEffect("85", GPUImageFilterTools.FilterType.cv85, 0, R.raw.cv85));
        adFilters.add(new FilterEffect("86", GPUImageFilterTools.FilterType.cv86, 0, R.raw.cv86));
        adFilters.add(new FilterEffect("87", GPUImageFilterTools.FilterType.cv87, 0, R.raw.cv87));
        adFilters.add(new FilterEffect("88", GPUImageFilterTools.FilterType.cv88, 0, R.raw.cv88));

        return adFilters;
    }

    /**
     * Ninth group, with twelve entries, one more than most groups: it puts a copy of the id "1"
     * entry from getLocalFilters1 in front, then ids "89" to "99". Index 0 and index 1 therefore
     * both carry FilterType NORMAL. The id at index i is 88 + i only from index 1 on; for example,
     * index 3 has id "91".
     */
    public List<FilterEffect> getLocalFilters9() {
        List<FilterEffect> adFilters = new ArrayList<>();


        // Has the same id, type and resource as the head of getLocalFilters1, but is a separate
        // FilterEffect object built on this call.
        adFilters.add(new FilterEffect("1", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv1));
        // A second NORMAL entry, paired with cv89, and the start of this group's own id run.
        adFilters.add(new FilterEffect("89", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv89));
        adFilters.add(new FilterEffect("90", GPUImageFilterTools.FilterType.cv90, 0, R.raw.cv90));
        adFilters.add(new FilterEffect("91", GPUImageFilterTools.FilterType.cv91, 0, R.raw.cv91));
        adFilters.add(new FilterEffect("92", GPUImageFilterTools.FilterType.cv92, 0, R.raw.cv92));
        adFilters.add(new FilterEffect("93", GPUImageFilterTools.FilterType.cv93, 0, R.raw.cv93));
        adFilters.add(new FilterEffect("94", GPUImageFilterTools.FilterType.cv94, 0, R.raw.cv94));
        adFilters.add(new FilterEffect("95", GPUImageFilterTools.FilterType.cv95, 0, R.raw.cv95));
        adFilters.add(new FilterEffect("96", GPUImageFilterTools.FilterType.cv96, 0, R.raw.cv96));
        adFilters.add(new FilterEffect("97", GPUImageFilterTools.FilterType.cv97, 0, R.raw.cv97));
        adFilters.add(new FilterEffect("98", GPUImageFilterTools.FilterType.cv98, 0, R.raw.cv98));
        adFilters.add(new FilterEffect("99", GPUImageFilterTools.FilterType.cv99, 0, R.raw.cv99));

        return adFilters;
    }

    /**
     * Tenth group, with ten entries whose ids are not consecutive: "100" and "101", then "113" to
     * "120". Ids "102" to "112" come from getLocalFilters11 instead, so position no longer gives
     * the id here; for example, index 2 holds "113", not "102".
     */
    public List<FilterEffect> getLocalFilters10() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("100", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv100));
        adFilters.add(new FilterEffect("101", GPUImageFilterTools.FilterType.cv101, 0, R.raw.cv101));
        // The id sequence jumps from "101" to "113" at this entry.
        adFilters.add(new FilterEffect("113", GPUImageFilterTools.FilterType.cv113, 0, R.raw.cv113));
        adFilters.add(new FilterEffect("114", GPUImageFilterTools.FilterType.cv114, 0, R.raw.cv114));
        adFilters.add(new FilterEffect("115", GPUImageFilterTools.FilterType.cv115, 0, R.raw.cv115));
        adFilters.add(new FilterEffect("116", GPUImageFilterTools.FilterType.cv116, 0, R.raw.cv116));
        adFilters.add(new FilterEffect("117", GPUImageFilterTools.FilterType.cv117, 0, R.raw.cv117));
        adFilters.add(new FilterEffect("118", GPUImageFilterTools.FilterType.cv118, 0, R.raw.cv118));
        adFilters.add(new FilterEffect("119", GPUImageFilterTools.FilterType.cv119, 0, R.raw.cv119));
        adFilters.add(new FilterEffect("120", GPUImageFilterTools.FilterType.cv120, 0, R.raw.cv120));

        return adFilters;
    }

    /**
     * Eleventh group, with eleven consecutive ids "102" to "112" that fill the gap left in
     * getLocalFilters10. Its ids are therefore smaller than those of the group before it.
     */
    public List<FilterEffect> getLocalFilters11() {
        List<FilterEffect> adFilters = new ArrayList<>();


        // Head entry, which pairs NORMAL with cv102 as in the other groups.
        adFilters.add(new FilterEffect("102", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv102));
        adFilters.add(new FilterEffect("103", GPUImageFilterTools.FilterType.cv103, 0, R.raw.cv103));
        adFilters.add(new FilterEffect("104", GPUImageFilterTools.FilterType.cv104, 0, R.raw.cv104));
        adFilters.add(new FilterEffect("105", GPUImageFilterTools.FilterType.cv105, 0, R.raw.cv105));
        adFilters.add(new FilterEffect("106", GPUImageFilterTools.FilterType.cv106, 0, R.raw.cv106));
        adFilters.add(new FilterEffect("107", GPUImageFilterTools.FilterType.cv107, 0, R.raw.cv107));
        adFilters.add(new FilterEffect("108", GPUImageFilterTools.FilterType.cv108, 0, R.raw.cv108));
        adFilters.add(new FilterEffect("109", GPUImageFilterTools.FilterType.cv109, 0, R.raw.cv109));
        adFilters.add(new FilterEffect("110", GPUImageFilterTools.FilterType.cv110, 0, R.raw.cv110));
        adFilters.add(new FilterEffect("111", GPUImageFilterTools.FilterType.cv111, 0, R.raw.cv111));
        adFilters.add(new FilterEffect("112", GPUImageFilterTools.FilterType.cv112, 0, R.raw.cv112));

        return adFilters;
    }

    /**
     * Last group, with nine entries and ids "121" to "129", following on from "120" at the end of
     * getLocalFilters10. Across the twelve numbered groups every id from "1" to "129" occurs, and
     * "1" occurs twice.
     */
    public List<FilterEffect> getLocalFilters12() {
        List<FilterEffect> adFilters = new ArrayList<>();


        adFilters.add(new FilterEffect("121", GPUImageFilterTools.FilterType.NORMAL, 0, R.raw.cv121));
        adFilters.add(new FilterEffect("122", GPUImageFilterTools.FilterType.cv122, 0, R.raw.cv122));
        adFilters.add(new FilterEffect("123", GPUImageFilterTools.FilterType.cv123, 0, R.raw.cv123));
        adFilters.add(new FilterEffect("124", GPUImageFilterTools.FilterType.cv124, 0, R.raw.cv124));
        adFilters.add(new FilterEffect("125", GPUImageFilterTools.FilterType.cv125, 0, R.raw.cv125));
        adFilters.add(new FilterEffect("126", GPUImageFilterTools.FilterType.cv126, 0, R.raw.cv126));
        adFilters.add(new FilterEffect("127", GPUImageFilterTools.FilterType.cv127, 0, R.raw.cv127));
        adFilters.add(new FilterEffect("128", GPUImageFilterTools.FilterType.cv128, 0, R.raw.cv128));
        adFilters.add(new FilterEffect("129", GPUImageFilterTools.FilterType.cv129, 0, R.raw.cv129));

        // Returned as a mutable ArrayList in the order added, for the caller to keep or change.
        return adFilters;
    }


}

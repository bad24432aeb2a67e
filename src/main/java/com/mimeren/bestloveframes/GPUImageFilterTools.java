package com.mimeren.bestloveframes;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Filter names for the curve lists (courveFilters.EffectService) and the slider adjusters of the
 * final editor.
 */
public class GPUImageFilterTools {

    /**
     * NORMAL is the plain choice; the ACV_ and cv names each stand for one tone-curve file.
     */
    public enum FilterType {
        NORMAL,
        ACV_alice_in_wonderland, ACV_ambers, ACV_august_march, ACV_aurora, ACV_blood_orange,
        ACV_blue_poppies, ACV_carousel, ACV_cold_desert, ACV_cold_heart, ACV_digital_film,
        ACV_documentary, ACV_electric, ACV_ghosts_in_your_head, ACV_good_luck_charm,
        ACV_green_envy, ACV_humming_bees, ACV_hummingbirds, ACV_kiss_kiss,
        ACV_left_hand_blues, ACV_light_parades, ACV_lullabye, ACV_midnight_hour,
        ACV_moth_wings, ACV_old_postcards, ACV_old_postcards_ii, ACV_peacock_feathers,
        ACV_pistol, ACV_ragdoll, ACV_rivers_and_rain, ACV_rose_thorns_one,
        ACV_rose_thorns_two, ACV_set_you_free, ACV_snow_white, ACV_sparks,
        ACV_toes_in_the_ocean, ACV_twin_lungs, ACV_tz_curves_s, ACV_wild_at_heart,
        ACV_window_warmth, ACV_daisyspell, ACV_goldvase, ACV_lemonpell, ACV_oldpoppy,
        ACV_ivorybow,
        cv2, cv3, cv4, cv5, cv6, cv7, cv8, cv9, cv10, cv11, cv13, cv14, cv15, cv16, cv17,
        cv18, cv19, cv20, cv21, cv22, cv24, cv25, cv26, cv27, cv28, cv29, cv30, cv31, cv32,
        cv33, cv35, cv36, cv37, cv38, cv39, cv40, cv41, cv42, cv43, cv44, cv46, cv47, cv48,
        cv49, cv50, cv51, cv52, cv53, cv54, cv55, cv57, cv58, cv59, cv60, cv61, cv62, cv63,
        cv64, cv65, cv66, cv68, cv69, cv70, cv71, cv72, cv73, cv74, cv75, cv76, cv77, cv79,
        cv80, cv81, cv82, cv83, cv84, cv85, cv86, cv87, cv88, cv90, cv91, cv92, cv93, cv94,
        cv95, cv96, cv97, cv98, cv99, cv101, cv103, cv104, cv105, cv106, cv107, cv108,
        cv109, cv110, cv111, cv112, cv113, cv114, cv115, cv116, cv117, cv118, cv119, cv120,
        cv122, cv123, cv124, cv125, cv126, cv127, cv128, cv129
    }

    /**
     * Maps a 0..100 slider position onto the value range of the filter it was made for. 50 is the
     * neutral value of brightness (0), contrast (1) and saturation (1); for the vignette the
     * position moves where the darkening starts (100 = at the edge, 0 = at the centre). A filter
     * of any other kind is left alone.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}

/*
 * Holds one mask layer's settings as raw strings, exactly as given. Each filter has a status, and
 * some have a value; each blend mode has a status, an opacity and a default file name. Values go
 * in through the setters and come out through the getters or the fields themselves. Nothing is
 * parsed, checked or defaulted here, so every value stays null until its setter runs.
 */
package com.mimeren.bestloveframes.bean;

/**
 * One mask layer of a frame's def.json (pdef.json/sdef.json for magic effects): the mask name and
 * the text values of each filter and blend block. A block missing from the JSON leaves its fields
 * null, so callers compare with "ON" inside a try.
 */
public class PosterizeBeans {
    /**
     * This field is public and has only a setter, so readers take the mask name directly from the
     * field.
     */
    public String MaskName;
    /**
     * The other fields have no access modifier, so classes in this package can read or write them
     * directly without the accessors; each one starts as null.
     */
    String BlurStatus, BlurValue, PixelationStatus, PixelationValue;
    String SepiaStatus, GrayscaleStatus, SketchStatus, PosterizeStatus;
    /**
     * The blend modes follow one pattern: a Status switch, an Opacity kept as text, and a
     * DefaultFile name.
     */
    String PosterizeValue, BlendDifferenceStatus, BlendDifferenceOpacity, BlendDifferenceDefaultFile;
    String BlendColorBurnStatus, BlendColorBurnOpacity, BlendColorBurnDefaultFile, BlendDodgeStatus;
    String BlendDodgeOpacity, BlendDodgeDefaultFile, BlendDarkenStatus, BlendDarkenOpacity;
    String BlendDarkenDefaultFile, BlendDisolveStatus, BlendDisolveOpacity, BlendDisolveDefaultFile;
    String BlendExclusionStatus, BlendExclusionOpacity, BlendExclusionDefaultFile, BlendHeardLightStatus;
    String BlendHeardLightOpacity, BlendHeardLightDefaultFile, BlendLightenStatus, BlendLightenOpacity;
    String BlendLightenDefaultFile, BlendAddStatus, BlendAddOpacity, BlendAddDefaultFile;
    String BlendDivideStatus, BlendDivideOpacity, BlendDivideDefaultFile, BlendMultiplyStatus;
    String BlendMultiplyOpacity, BlendMultiplyDefaultFile, BlendOverlayStatus, BlendOverlayOpacity;
    String BlendOverlayDefaultFile, BlendScreenStatus, BlendScreenOpacity, BlendScreenDefaultFile;
    String BlendColorStatus, BlendColorOpacity, BlendColorDefaultFile, BlendHueStatus;
    String BlendHueOpacity, BlendHueDefaultFile, BlendSaturationStatus, BlendSaturationOpacity;
    String BlendSaturationDefaultFile, BlendLuminosityStatus, BlendLuminosityOpacity, BlendLuminosityDefaultFile;
    String BlendLinearBurnStatus, BlendLinearBurnOpacity, BlendLinearBurnDefaultFile, BlendSoftLightStatus;
    String BlendSoftLightOpacity, BlendSoftLightDefaultFile, BlendSubtractStatus, BlendSubtractOpacity;
    /**
     * Monochrome has only a status, and Curve has a status and a file name; like the BlendAlpha
     * fields below, they have setters but no getters.
     */
    String BlendSubtractDefaultFile, MonochromeStatus, CurveStatus, CurveDefaultFile;
    String BlendAlphaStatus, BlendAlphaOpacity, BlendAlphaDefaultFile;

    /**
     * Stores the name as given: a later call overwrites it, and null is accepted.
     */
    public void setMaskName(String maskName) {
        MaskName = maskName;
    }

    /**
     * Returns null if the blur block was missing and the setter never ran.
     */
    public String getBlurStatus() {
        return BlurStatus;
    }

    /**
     * No trimming or case change is applied, so the stored text is exactly what was passed in.
     */
    public void setBlurStatus(String blurStatus) {
        this.BlurStatus = blurStatus;
    }

    /**
     * Kept as text; nothing here checks that it holds a number, so a reader must parse it and
     * handle a null.
     */
    public String getBlurValue() {
        return BlurValue;
    }

    public void setBlurValue(String blurValue) {
        this.BlurValue = blurValue;
    }

    /**
     * Pixelation mirrors blur: a status plus a value, both stored unchanged and null until set.
     */
    public String getPixelationStatus() {
        return PixelationStatus;
    }

    public void setPixelationStatus(String pixelationStatus) {
        this.PixelationStatus = pixelationStatus;
    }

    public String getPixelationValue() {
        return PixelationValue;
    }

    public void setPixelationValue(String pixelationValue) {
        this.PixelationValue = pixelationValue;
    }

    /**
     * Sepia, grayscale and sketch each have a status only, with no strength value.
     */
    public String getSepiaStatus() {
        return SepiaStatus;
    }

    public void setSepiaStatus(String sepiaStatus) {
        this.SepiaStatus = sepiaStatus;
    }

    public String getGrayscaleStatus() {
        return GrayscaleStatus;
    }

    public void setGrayscaleStatus(String grayscaleStatus) {
        this.GrayscaleStatus = grayscaleStatus;
    }

    public String getSketchStatus() {
        return SketchStatus;
    }

    public void setSketchStatus(String sketchStatus) {
        this.SketchStatus = sketchStatus;
    }

    /**
     * Unlike sepia, posterize carries a value beside its status, held as text like BlurValue.
     */
    public String getPosterizeStatus() {
        return PosterizeStatus;
    }

    public void setPosterizeStatus(String posterizeStatus) {
        this.PosterizeStatus = posterizeStatus;
    }

    public String getPosterizeValue() {
        return PosterizeValue;
    }

    public void setPosterizeValue(String posterizeValue) {
        this.PosterizeValue = posterizeValue;
    }

    /**
     * First of the blend triples; each mode from here through Subtract has the same three getter
     * and setter pairs.
     */
    public String getBlendDifferenceStatus() {
        return BlendDifferenceStatus;
    }

    public void setBlendDifferenceStatus(String blendDifferenceStatus) {
        this.BlendDifferenceStatus = blendDifferenceStatus;
    }

    /**
     * Opacity stays a string; a reader that scales by it must parse it first, and null here means
     * no opacity was given.
     */
    public String getBlendDifferenceOpacity() {
        return BlendDifferenceOpacity;
    }

    /**
     * The setters are independent, so a status can be set while its opacity stays null; a reader
     * must check each field separately.
     */
    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) {
        this.BlendDifferenceOpacity = blendDifferenceOpacity;
    }

    /**
     * Stored as a plain name string; nothing here turns it into a file or checks that the file
     * exists.
     */
    public String getBlendDifferenceDefaultFile() {
        return BlendDifferenceDefaultFile;
    }

    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) {
        this.BlendDifferenceDefaultFile = blendDifferenceDefaultFile;
    }

    /**
     * The color burn triple is separate from the difference fields, so one bean can have several
     * blend statuses set at once.
     */
    public String getBlendColorBurnStatus() {
        return BlendColorBurnStatus;
    }

    public void setBlendColorBurnStatus(String blendColorBurnStatus) {
        this.BlendColorBurnStatus = blendColorBurnStatus;
    }

    public String getBlendColorBurnOpacity() {
        return BlendColorBurnOpacity;
    }

    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) {
        this.BlendColorBurnOpacity = blendColorBurnOpacity;
    }

    public String getBlendColorBurnDefaultFile() {
        return BlendColorBurnDefaultFile;
    }

    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) {
        this.BlendColorBurnDefaultFile = blendColorBurnDefaultFile;
    }

    /**
     * Dodge triple; each setter replaces only its own field.
     */
    public String getBlendDodgeStatus() {
        return BlendDodgeStatus;
    }

    public void setBlendDodgeStatus(String blendDodgeStatus) {
        this.BlendDodgeStatus = blendDodgeStatus;
    }

    public String getBlendDodgeOpacity() {
        return BlendDodgeOpacity;
    }

    public void setBlendDodgeOpacity(String blendDodgeOpacity) {
        this.BlendDodgeOpacity = blendDodgeOpacity;
    }

    public String getBlendDodgeDefaultFile() {
        return BlendDodgeDefaultFile;
    }

    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) {
        this.BlendDodgeDefaultFile = blendDodgeDefaultFile;
    }

    /**
     * Darken triple, stored unchanged like the others.
     */
    public String getBlendDarkenStatus() {
        return BlendDarkenStatus;
    }

    public void setBlendDarkenStatus(String blendDarkenStatus) {
        this.BlendDarkenStatus = blendDarkenStatus;
    }

    public String getBlendDarkenOpacity() {
        return BlendDarkenOpacity;
    }

    public void setBlendDarkenOpacity(String blendDarkenOpacity) {
        this.BlendDarkenOpacity = blendDarkenOpacity;
    }

    public String getBlendDarkenDefaultFile() {
        return BlendDarkenDefaultFile;
    }

    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) {
        this.BlendDarkenDefaultFile = blendDarkenDefaultFile;
    }

    /**
     * The Disolve spelling is part of these accessor names, so a caller must use the names exactly
     * as they stand.
     */
    public String getBlendDisolveStatus() {
        return BlendDisolveStatus;
    }

    public void setBlendDisolveStatus(String blendDisolveStatus) {
        this.BlendDisolveStatus = blendDisolveStatus;
    }

    public String getBlendDisolveOpacity() {
        return BlendDisolveOpacity;
    }

    public void setBlendDisolveOpacity(String blendDisolveOpacity) {
        this.BlendDisolveOpacity = blendDisolveOpacity;
    }

    public String getBlendDisolveDefaultFile() {
        return BlendDisolveDefaultFile;
    }

    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) {
        this.BlendDisolveDefaultFile = blendDisolveDefaultFile;
    }

    /**
     * Exclusion triple, shaped like the difference triple.
     */
    public String getBlendExclusionStatus() {
        return BlendExclusionStatus;
    }

    public void setBlendExclusionStatus(String blendExclusionStatus) {
        this.BlendExclusionStatus = blendExclusionStatus;
    }

    public String getBlendExclusionOpacity() {
        return BlendExclusionOpacity;
    }

    public void setBlendExclusionOpacity(String blendExclusionOpacity) {
        this.BlendExclusionOpacity = blendExclusionOpacity;
    }

    public String getBlendExclusionDefaultFile() {
        return BlendExclusionDefaultFile;
    }

    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) {
        this.BlendExclusionDefaultFile = blendExclusionDefaultFile;
    }

    /**
     * HeardLight is spelled this way in both the field and the accessor names, so any lookup by
     * name must use it as is.
     */
    public String getBlendHeardLightStatus() {
        return BlendHeardLightStatus;
    }

    public void setBlendHeardLightStatus(String blendHeardLightStatus) {
        this.BlendHeardLightStatus = blendHeardLightStatus;
    }

    public String getBlendHeardLightOpacity() {
        return BlendHeardLightOpacity;
    }

    public void setBlendHeardLightOpacity(String blendHeardLightOpacity) {
        this.BlendHeardLightOpacity = blendHeardLightOpacity;
    }

    public String getBlendHeardLightDefaultFile() {
        return BlendHeardLightDefaultFile;
    }

    public void setBlendHeardLightDefaultFile(String blendHeardLightDefaultFile) {
        this.BlendHeardLightDefaultFile = blendHeardLightDefaultFile;
    }

    /**
     * Lighten triple; its getters return null until the matching setter runs.
     */
    public String getBlendLightenStatus() {
        return BlendLightenStatus;
    }

    public void setBlendLightenStatus(String blendLightenStatus) {
        this.BlendLightenStatus = blendLightenStatus;
    }

    public String getBlendLightenOpacity() {
        return BlendLightenOpacity;
    }

    public void setBlendLightenOpacity(String blendLightenOpacity) {
        this.BlendLightenOpacity = blendLightenOpacity;
    }

    public String getBlendLightenDefaultFile() {
        return BlendLightenDefaultFile;
    }

    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) {
        this.BlendLightenDefaultFile = blendLightenDefaultFile;
    }

    /**
     * Add triple; its opacity is text like every other opacity field.
     */
    public String getBlendAddStatus() {
        return BlendAddStatus;
    }

    public void setBlendAddStatus(String blendAddStatus) {
        this.BlendAddStatus = blendAddStatus;
    }

    public String getBlendAddOpacity() {
        return BlendAddOpacity;
    }

    public void setBlendAddOpacity(String blendAddOpacity) {
        this.BlendAddOpacity = blendAddOpacity;
    }

    public String getBlendAddDefaultFile() {
        return BlendAddDefaultFile;
    }

    public void setBlendAddDefaultFile(String blendAddDefaultFile) {
        this.BlendAddDefaultFile = blendAddDefaultFile;
    }

    /**
     * Divide triple, stored as given.
     */
    public String getBlendDivideStatus() {
        return BlendDivideStatus;
    }

    public void setBlendDivideStatus(String blendDivideStatus) {
        this.BlendDivideStatus = blendDivideStatus;
    }

    public String getBlendDivideOpacity() {
        return BlendDivideOpacity;
    }

    public void setBlendDivideOpacity(String blendDivideOpacity) {
        this.BlendDivideOpacity = blendDivideOpacity;
    }

    public String getBlendDivideDefaultFile() {
        return BlendDivideDefaultFile;
    }

    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) {
        this.BlendDivideDefaultFile = blendDivideDefaultFile;
    }

    /**
     * Multiply triple, with the same null-until-set rule.
     */
    public String getBlendMultiplyStatus() {
        return BlendMultiplyStatus;
    }

    public void setBlendMultiplyStatus(String blendMultiplyStatus) {
        this.BlendMultiplyStatus = blendMultiplyStatus;
    }

    public String getBlendMultiplyOpacity() {
        return BlendMultiplyOpacity;
    }

    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) {
        this.BlendMultiplyOpacity = blendMultiplyOpacity;
    }

    public String getBlendMultiplyDefaultFile() {
        return BlendMultiplyDefaultFile;
    }

    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) {
        this.BlendMultiplyDefaultFile = blendMultiplyDefaultFile;
    }

    /**
     * Overlay triple.
     */
    public String getBlendOverlayStatus() {
        return BlendOverlayStatus;
    }

    public void setBlendOverlayStatus(String blendOverlayStatus) {
        this.BlendOverlayStatus = blendOverlayStatus;
    }

    public String getBlendOverlayOpacity() {
        return BlendOverlayOpacity;
    }

    public void setBlendOverlayOpacity(String blendOverlayOpacity) {
        this.BlendOverlayOpacity = blendOverlayOpacity;
    }

    public String getBlendOverlayDefaultFile() {
        return BlendOverlayDefaultFile;
    }

    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) {
        this.BlendOverlayDefaultFile = blendOverlayDefaultFile;
    }

    /**
     * Screen triple.
     */
    public String getBlendScreenStatus() {
        return BlendScreenStatus;
    }

    public void setBlendScreenStatus(String blendScreenStatus) {
        this.BlendScreenStatus = blendScreenStatus;
    }

    public String getBlendScreenOpacity() {
        return BlendScreenOpacity;
    }

    public void setBlendScreenOpacity(String blendScreenOpacity) {
        this.BlendScreenOpacity = blendScreenOpacity;
    }

    public String getBlendScreenDefaultFile() {
        return BlendScreenDefaultFile;
    }

    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) {
        this.BlendScreenDefaultFile = blendScreenDefaultFile;
    }

    /**
     * The color blend triple is separate from BlendColorBurn; the two share a prefix but no
     * fields.
     */
    public String getBlendColorStatus() {
        return BlendColorStatus;
    }

    public void setBlendColorStatus(String blendColorStatus) {
        this.BlendColorStatus = blendColorStatus;
    }

    public String getBlendColorOpacity() {
        return BlendColorOpacity;
    }

    public void setBlendColorOpacity(String blendColorOpacity) {
        this.BlendColorOpacity = blendColorOpacity;
    }

    public String getBlendColorDefaultFile() {
        return BlendColorDefaultFile;
    }

    public void setBlendColorDefaultFile(String blendColorDefaultFile) {
        this.BlendColorDefaultFile = blendColorDefaultFile;
    }

    /**
     * Hue triple.
     */
    public String getBlendHueStatus() {
        return BlendHueStatus;
    }

    public void setBlendHueStatus(String blendHueStatus) {
        this.BlendHueStatus = blendHueStatus;
    }

    public String getBlendHueOpacity() {
        return BlendHueOpacity;
    }

    public void setBlendHueOpacity(String blendHueOpacity) {
        this.BlendHueOpacity = blendHueOpacity;
    }

    public String getBlendHueDefaultFile() {
        return BlendHueDefaultFile;
    }

    public void setBlendHueDefaultFile(String blendHueDefaultFile) {
        this.BlendHueDefaultFile = blendHueDefaultFile;
    }

    /**
     * These three fields belong to the saturation blend; the bean has no separate saturation
     * filter field.
     */
    public String getBlendSaturationStatus() {
        return BlendSaturationStatus;
    }

    public void setBlendSaturationStatus(String blendSaturationStatus) {
        this.BlendSaturationStatus = blendSaturationStatus;
    }

    public String getBlendSaturationOpacity() {
        return BlendSaturationOpacity;
    }

    public void setBlendSaturationOpacity(String blendSaturationOpacity) {
        this.BlendSaturationOpacity = blendSaturationOpacity;
    }

    public String getBlendSaturationDefaultFile() {
        return BlendSaturationDefaultFile;
    }

    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) {
        this.BlendSaturationDefaultFile = blendSaturationDefaultFile;
    }

    /**
     * Luminosity triple.
     */
    public String getBlendLuminosityStatus() {
        return BlendLuminosityStatus;
    }

    public void setBlendLuminosityStatus(String blendLuminosityStatus) {
        this.BlendLuminosityStatus = blendLuminosityStatus;
    }

    public String getBlendLuminosityOpacity() {
        return BlendLuminosityOpacity;
    }

    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) {
        this.BlendLuminosityOpacity = blendLuminosityOpacity;
    }

    public String getBlendLuminosityDefaultFile() {
        return BlendLuminosityDefaultFile;
    }

    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) {
        this.BlendLuminosityDefaultFile = blendLuminosityDefaultFile;
    }

    /**
     * Linear burn triple.
     */
    public String getBlendLinearBurnStatus() {
        return BlendLinearBurnStatus;
    }

    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) {
        this.BlendLinearBurnStatus = blendLinearBurnStatus;
    }

    public String getBlendLinearBurnOpacity() {
        return BlendLinearBurnOpacity;
    }

    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) {
        this.BlendLinearBurnOpacity = blendLinearBurnOpacity;
    }

    public String getBlendLinearBurnDefaultFile() {
        return BlendLinearBurnDefaultFile;
    }

    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) {
        this.BlendLinearBurnDefaultFile = blendLinearBurnDefaultFile;
    }

    /**
     * Soft light triple.
     */
    public String getBlendSoftLightStatus() {
        return BlendSoftLightStatus;
    }

    public void setBlendSoftLightStatus(String blendSoftLightStatus) {
        this.BlendSoftLightStatus = blendSoftLightStatus;
    }

    public String getBlendSoftLightOpacity() {
        return BlendSoftLightOpacity;
    }

    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) {
        this.BlendSoftLightOpacity = blendSoftLightOpacity;
    }

    public String getBlendSoftLightDefaultFile() {
        return BlendSoftLightDefaultFile;
    }

    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) {
        this.BlendSoftLightDefaultFile = blendSoftLightDefaultFile;
    }

    /**
     * Subtract is the last triple with getters; the settings after it can be written through
     * methods but read only through the fields.
     */
    public String getBlendSubtractStatus() {
        return BlendSubtractStatus;
    }

    public void setBlendSubtractStatus(String blendSubtractStatus) {
        this.BlendSubtractStatus = blendSubtractStatus;
    }

    public String getBlendSubtractOpacity() {
        return BlendSubtractOpacity;
    }

    public void setBlendSubtractOpacity(String blendSubtractOpacity) {
        this.BlendSubtractOpacity = blendSubtractOpacity;
    }

    public String getBlendSubtractDefaultFile() {
        return BlendSubtractDefaultFile;
    }

    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) {
        this.BlendSubtractDefaultFile = blendSubtractDefaultFile;
    }

    /**
     * There is no getter, so this value can be read only through the package-private field.
     */
    public void setMonochromeStatus(String monochromeStatus) {
        this.MonochromeStatus = monochromeStatus;
    }

    /**
     * The curve status and its file name are set separately, so either one can be present without
     * the other.
     */
    public void setCurveStatus(String curveStatus) {
        this.CurveStatus = curveStatus;
    }

    /**
     * The name is stored unchanged; null or empty text is kept as given.
     */
    public void setCurveDefaultFile(String curveDefaultFile) {
        this.CurveDefaultFile = curveDefaultFile;
    }

    /**
     * BlendAlpha has the blend-triple shape but, like curve, only setters.
     */
    public void setBlendAlphaStatus(String blendAlphaStatus) {
        this.BlendAlphaStatus = blendAlphaStatus;
    }

    public void setBlendAlphaOpacity(String blendAlphaOpacity) {
        this.BlendAlphaOpacity = blendAlphaOpacity;
    }

    /**
     * Last setter in the bean; like every other setter here, it stores the value with no checks.
     */
    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) {
        this.BlendAlphaDefaultFile = blendAlphaDefaultFile;
    }
}

/*
 * Gson model of a nutrient map keyed by code: each field takes the Nutrient under its
 * @SerializedName key, so a Java name may differ from the key; for example, ENERCKCAL reads
 * "ENERC_KCAL" and VITARAE reads "VITA_RAE". Every field has a getter, so public and private
 * fields can be read the same way. Every field is a Nutrient, which keeps the class Serializable.
 * Recipe holds two of these, so a change here affects both the totals and the daily values.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Nutrient amounts of a recipe keyed by nutrient code (totals, or percent of daily value); a missing code is null. The codes the recipe rows read are public fields. */
public class TotalNutrients implements Serializable {
    /**
     * Renaming a Java field leaves parsing unchanged as long as the annotation keeps its key;
     * changing the key string makes that field null for every recipe.
     */
    @SerializedName("ENERC_KCAL")
    public Nutrient ENERCKCAL;
    /**
     * Read through getfATRN, whose name follows this field's lower-case first letter.
     */
    @SerializedName("FATRN")
    private Nutrient fATRN;
    @SerializedName("FAT")
    public Nutrient FAT;
    @SerializedName("FASAT")
    public Nutrient FASAT;
    @SerializedName("FAMS")
    public Nutrient FAMS;
    @SerializedName("FAPU")
    public Nutrient FAPU;
    @SerializedName("CHOCDF")
    public Nutrient CHOCDF;
    @SerializedName("FIBTG")
    public Nutrient FIBTG;
    @SerializedName("SUGAR")
    public Nutrient SUGAR;
    @SerializedName("PROCNT")
    public Nutrient PROCNT;
    @SerializedName("CHOLE")
    public Nutrient CHOLE;
    @SerializedName("NA")
    public Nutrient NA;
    @SerializedName("CA")
    public Nutrient CA;
    @SerializedName("K")
    public Nutrient K;
    @SerializedName("FE")
    public Nutrient FE;
    /**
     * ZN and P, and the fields from THIA down, are private and reach callers only through their
     * getters.
     */
    @SerializedName("ZN")
    private Nutrient ZN;
    @SerializedName("P")
    private Nutrient P;
    @SerializedName("VITA_RAE")
    public Nutrient VITARAE;
    @SerializedName("VITC")
    public Nutrient VITC;
    @SerializedName("THIA")
    private Nutrient THIA;
    @SerializedName("RIBF")
    private Nutrient RIBF;
    @SerializedName("NIA")
    private Nutrient NIA;
    @SerializedName("VITB6A")
    private Nutrient VITB6A;
    @SerializedName("FOLFD")
    private Nutrient FOLFD;
    @SerializedName("VITB12")
    private Nutrient VITB12;
    @SerializedName("VITD")
    private Nutrient VITD;
    @SerializedName("TOCPHA")
    private Nutrient TOCPHA;
    @SerializedName("VITK1")
    private Nutrient VITK1;

    /**
     * Each getter returns the field as parsed, with no copy and no default. A caller gets null for
     * a code absent from the reply and must check for it before reading the quantity.
     */
    public Nutrient getENERCKCAL() {
        return ENERCKCAL;
    }

    public Nutrient getFAT() {
        return FAT;
    }

    public Nutrient getFASAT() {
        return FASAT;
    }

    public Nutrient getFAMS() {
        return FAMS;
    }

    public Nutrient getFAPU() {
        return FAPU;
    }

    public Nutrient getCHOCDF() {
        return CHOCDF;
    }

    public Nutrient getFIBTG() {
        return FIBTG;
    }

    public Nutrient getSUGAR() {
        return SUGAR;
    }

    public Nutrient getPROCNT() {
        return PROCNT;
    }

    public Nutrient getCHOLE() {
        return CHOLE;
    }

    public Nutrient getNA() {
        return NA;
    }

    public Nutrient getCA() {
        return CA;
    }

    public Nutrient getK() {
        return K;
    }

    public Nutrient getFE() {
        return FE;
    }

    public Nutrient getZN() {
        return ZN;
    }

    public Nutrient getP() {
        return P;
    }

    public Nutrient getVITARAE() {
        return VITARAE;
    }

    public Nutrient getVITC() {
        return VITC;
    }

    public Nutrient getTHIA() {
        return THIA;
    }

    public Nutrient getRIBF() {
        return RIBF;
    }

    public Nutrient getNIA() {
        return NIA;
    }

    public Nutrient getVITB6A() {
        return VITB6A;
    }

    public Nutrient getFOLFD() {
        return FOLFD;
    }

    public Nutrient getVITB12() {
        return VITB12;
    }

    public Nutrient getVITD() {
        return VITD;
    }

    public Nutrient getTOCPHA() {
        return TOCPHA;
    }

    public Nutrient getVITK1() {
        return VITK1;
    }

    public Nutrient getfATRN() {
        return fATRN;
    }
}
